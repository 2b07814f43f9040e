// Stand-in for net.minecraft.world.level.storage.loot.LootContext (Minecraft 1.21.1 / NeoForge 21.1): a loot roll's
// parameters, random source and (NeoForge) queried table id, not the real code.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

import org.jetbrains.annotations.Nullable;

public class LootContext {
    private static final ResourceLocation UNKNOWN_LOOT_TABLE = ResourceLocation.fromNamespaceAndPath("neoforge", "unknown_loot_table");

    private final LootParams params;
    private final RandomSource random;
    private ResourceLocation queriedLootTableId;

    LootContext(LootParams params, RandomSource random, @Nullable ResourceLocation queriedLootTableId) {
        this.params = params;
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public RandomSource getRandom() { return random; }

    public ServerLevel getLevel() { return params.getLevel(); }

    public float getLuck() { return params.getLuck(); }

    public boolean hasParam(LootContextParam<?> param) { return params.hasParam(param); }

    @Nullable
    public <T> T getParamOrNull(LootContextParam<T> param) { return params.getOptionalParameter(param); }

    public void setQueriedLootTableId(ResourceLocation id) {
        if (queriedLootTableId == null) queriedLootTableId = id;
    }

    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId == null ? UNKNOWN_LOOT_TABLE : queriedLootTableId; }

    public static class Builder {
        private final LootParams params;
        private RandomSource random;
        private ResourceLocation queriedLootTableId;

        public Builder(LootParams params) {
            this.params = params;
        }

        public Builder withOptionalRandomSeed(long seed) {
            if (seed != 0L) random = RandomSource.create(seed);
            return this;
        }

        public Builder withQueriedLootTableId(ResourceLocation id) {
            this.queriedLootTableId = id;
            return this;
        }

        public ServerLevel getLevel() { return params.getLevel(); }

        public LootContext create(Optional<ResourceLocation> randomSequence) {
            // The randomSequence argument is ignored. Vanilla uses the seeded random, else the
            // level's named sequence when one is given, else the level's random; this stub falls
            // back to a new random source.
            return new LootContext(params, random != null ? random : RandomSource.create(), queriedLootTableId);
        }
    }
}
