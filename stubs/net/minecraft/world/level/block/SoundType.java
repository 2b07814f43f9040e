// Stand-in for net.minecraft.world.level.block.SoundType (Minecraft 1.21.1): a block's sounds, registered as
// minecraft:block.<name>.<break|step|place|hit|fall>, not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    /**
     * Vanilla's EMPTY plays the shared SoundEvents.EMPTY for all five sounds instead of
     * registering its own block.empty events.
     */
    public static final SoundType EMPTY = of("empty");
    public static final SoundType WOOD = of("wood");
    public static final SoundType GRAVEL = of("gravel");
    public static final SoundType GRASS = of("grass");
    public static final SoundType STONE = of("stone");
    public static final SoundType METAL = of("metal");
    public static final SoundType GLASS = of("glass");
    public static final SoundType WOOL = of("wool");
    public static final SoundType SAND = of("sand");
    public static final SoundType DEEPSLATE = of("deepslate");
    public static final SoundType NETHERRACK = of("netherrack");
    public static final SoundType ANCIENT_DEBRIS = of("ancient_debris");

    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    /**
     * Vanilla's constructor also takes a volume and a pitch ahead of the five sounds; this stub
     * keeps neither.
     */
    public SoundType(SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound,
                     SoundEvent hitSound, SoundEvent fallSound) {
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private static SoundType of(String name) {
        return new SoundType(sound(name, "break"), sound(name, "step"), sound(name, "place"), sound(name, "hit"), sound(name, "fall"));
    }

    private static SoundEvent sound(String name, String kind) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", "block." + name + "." + kind);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    public SoundEvent getPlaceSound() { return placeSound; }
}
