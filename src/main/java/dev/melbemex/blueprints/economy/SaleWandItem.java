/*
 * Item that, used on a container block, prices each stack without component changes from the
 * player's sellable price table. A crouching player only gets an estimate; otherwise the priced
 * slots are emptied and the total is credited. onItemUseFirst does all of this on the server.
 * containerAt resolves single and double chests as well as other container block entities, and
 * restore puts the removed items back if the credit is refused.
 */
package dev.melbemex.blueprints.economy;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.shop.EconomyApi;
import dev.melbemex.blueprints.shop.ShopManager;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Bâton de vente : un clic droit sur un conteneur rachète tout son contenu
 * vendable au joueur.
 *
 * <p>Accroupi = estimation, debout = vente. Les items portant des composantes
 * modifiées sont exclus.
 */
public class SaleWandItem extends Item {

    public SaleWandItem(Properties properties) {
        super(properties);
    }

    /** Clic droit sur un conteneur : estimation ou vente de son contenu. */
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.getLevel();
        // Checked before the side test, so client and server agree on whether the click is taken
        // or passed on.
        if (containerAt(level, context.getClickedPos()) == null) {
            // Pas un conteneur : l'usage ordinaire du bâton ne change pas.
            return InteractionResult.PASS;
        }
        // The client only consumes the click; pricing and any changes to the container happen on
        // the server.
        if (level.isClientSide || !(context.getPlayer() instanceof ServerPlayer player)) {
            return InteractionResult.CONSUME;
        }

        Container container = containerAt(level, context.getClickedPos());
        // Prices are keyed by item registry id strings such as "minecraft:wheat".
        Map<String, Long> prices = ShopManager.sellablePrices(player);
        boolean preview = player.isShiftKeyDown();

        long revenue = 0L;
        int sold = 0;
        Map<String, Integer> perItem = new LinkedHashMap<>();
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            ItemStack s = container.getItem(slot);
            // Any component patch (a custom name, enchantments, damage) excludes the stack, so
            // only plain items are sold.
            if (s.isEmpty() || !s.getComponentsPatch().isEmpty()) continue;
            String id = BuiltInRegistries.ITEM.getKey(s.getItem()).toString();
            Long unit = prices.get(id);
            if (unit == null) continue;
            int count = s.getCount();
            // Unit price times count, added up in long arithmetic; for example, 40 items at 3 each
            // add 120.
            revenue += unit * count;
            sold += count;
            // Totals per id, kept in slot order; this map is the only record restore uses to
            // rebuild the container.
            perItem.merge(id, count, Integer::sum);
            // Slots are emptied during the loop, before the credit is attempted, so a refused
            // credit has to be undone through restore.
            if (!preview) container.setItem(slot, ItemStack.EMPTY);
        }

        if (sold == 0) {
            player.displayClientMessage(Component.literal(
                    "§7[Consortium] Rien de rachetable ici. §8Les articles modifies et les sections non debloquees sont exclus."), false);
            return InteractionResult.CONSUME;
        }

        if (preview) {
            player.displayClientMessage(Component.literal(String.format(Locale.FRANCE,
                    "§7[Consortium] Estimation : §f%d article(s)§7 sur §a%,d $§7. §8Clic droit sans s'accroupir pour vendre.",
                    sold, revenue)), false);
            return InteractionResult.CONSUME;
        }

        // Si le crédit échoue, les articles retirés sont remis dans le coffre.
        if (!EconomyApi.credit(player, revenue)) {
            restore(container, perItem);
            player.displayClientMessage(Component.literal(
                    "§c[Consortium] Guichet indisponible — vente annulee, coffre intact."), false);
            return InteractionResult.CONSUME;
        }

        // The container is marked changed only after a successful credit; the failure path marks
        // it inside restore.
        container.setChanged();
        // A null player means the sound is sent to every nearby player, including the seller.
        level.playSound(null, context.getClickedPos(), SoundEvents.VILLAGER_YES, SoundSource.BLOCKS, 0.6F, 1.2F);
        MelbemexBlueprints.LOGGER.info("Baton de vente : {} vend {} article(s) pour {} $",
                player.getScoreboardName(), sold, revenue);
        player.displayClientMessage(Component.literal(String.format(Locale.FRANCE,
                "§7[Consortium] Rachat de §f%d article(s)§7. §a+%,d $", sold, revenue)), false);
        return InteractionResult.CONSUME;
    }

    /** Remise en place des items retirés dans les cases vides du coffre. */
    private static void restore(Container container, Map<String, Integer> perItem) {
        for (Map.Entry<String, Integer> e : perItem.entrySet()) {
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(e.getKey()));
            int remaining = e.getValue();
            for (int slot = 0; slot < container.getContainerSize() && remaining > 0; slot++) {
                if (!container.getItem(slot).isEmpty()) continue;
                int size = Math.min(remaining, item.getDefaultMaxStackSize());
                container.setItem(slot, new ItemStack(item, size));
                remaining -= size;
            }
        }
        container.setChanged();
    }

    /** Le conteneur visé : gère les doubles coffres comme les coffres simples. */
    private static Container containerAt(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof ChestBlock chest) {
            // With false, a chest whose lid is blocked returns null here, and the wand then passes
            // like on any other block.
            return ChestBlock.getContainer(chest, state, level, pos, false);
        }
        BlockEntity be = level.getBlockEntity(pos);
        // Any other block entity that implements Container, such as a barrel or a hopper, is used
        // as is; anything else gives null.
        return be instanceof Container c ? c : null;
    }
}
