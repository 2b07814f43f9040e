/*
 * Carries a long balance and a list of sections. Each section has display strings, an unlock flag,
 * a required tier, a hint and item entries, and each entry has a stack size and per-unit buy and
 * sell prices. write emits every field in a fixed order, and the private constructor with
 * readSections reads them back in that same order, with a VarInt count before each list.
 * STREAM_CODEC joins the two for the network layer.
 */
package dev.melbemex.blueprints.net;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * serveur -> client : ouvre le panneau du shop. Contient le
 * solde et les sections (verrouillage, palier requis, indice)
 * avec leurs entrees et prix unitaires d'achat/vente.
 */
public record ShopOpenPayload(long balance, List<Section> sections) implements CustomPacketPayload {

    public record Section(String id, String title, String iconItemId,
                          boolean unlocked, String requiredTier, String lockedHint,
                          List<Entry> entries) {
    }

    public record Entry(String itemId, int stack, long unitBuy, long unitSell) {
    }

    public static final Type<ShopOpenPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "shop_open"));

    public static final StreamCodec<FriendlyByteBuf, ShopOpenPayload> STREAM_CODEC =
            CustomPacketPayload.codec(ShopOpenPayload::write, ShopOpenPayload::new);

    /**
     * Java evaluates arguments left to right, so the balance VarLong is consumed before
     * readSections reads the rest of the buffer.
     */
    private ShopOpenPayload(FriendlyByteBuf buf) {
        this(buf.readVarLong(), readSections(buf));
    }

    private static List<Section> readSections(FriendlyByteBuf buf) {
        // This count is the VarInt that write emits below. A section list with no entries arrives
        // as a count of 0.
        int sectionCount = buf.readVarInt();
        List<Section> sections = new ArrayList<>(sectionCount);
        for (int i = 0; i < sectionCount; i++) {
            String id = buf.readUtf();
            String title = buf.readUtf();
            String icon = buf.readUtf();
            boolean unlocked = buf.readBoolean();
            String requiredTier = buf.readUtf();
            String lockedHint = buf.readUtf();
            int entryCount = buf.readVarInt();
            List<Entry> entries = new ArrayList<>(entryCount);
            for (int j = 0; j < entryCount; j++) {
                // The reads follow write's order: item id, stack, unit buy price, then unit sell
                // price, evaluated left to right.
                entries.add(new Entry(buf.readUtf(), buf.readVarInt(),
                        buf.readVarLong(), buf.readVarLong()));
            }
            sections.add(new Section(id, title, icon, unlocked, requiredTier, lockedHint, entries));
        }
        return sections;
    }

    private void write(FriendlyByteBuf buf) {
        // A VarLong takes fewer bytes for small values: a balance of 100 fits in one byte, while
        // any negative value takes the full ten.
        buf.writeVarLong(this.balance);
        buf.writeVarInt(this.sections.size());
        for (Section section : this.sections) {
            buf.writeUtf(section.id());
            buf.writeUtf(section.title());
            buf.writeUtf(section.iconItemId());
            buf.writeBoolean(section.unlocked());
            buf.writeUtf(section.requiredTier());
            buf.writeUtf(section.lockedHint());
            buf.writeVarInt(section.entries().size());
            for (Entry entry : section.entries()) {
                buf.writeUtf(entry.itemId());
                buf.writeVarInt(entry.stack());
                buf.writeVarLong(entry.unitBuy());
                buf.writeVarLong(entry.unitSell());
            }
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
