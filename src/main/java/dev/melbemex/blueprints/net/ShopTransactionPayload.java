/*
 * Carries an item id, a count and a flag choosing sell over buy, as a custom payload. STREAM_CODEC
 * pairs write with the private buffer constructor, and type() returns TYPE under the
 * shop_transaction path so the receiving side can dispatch it.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** client -> serveur : achat ou vente d'un item du catalogue. */
public record ShopTransactionPayload(String itemId, int count, boolean sell)
        implements CustomPacketPayload {

    public static final Type<ShopTransactionPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "shop_transaction"));

    public static final StreamCodec<FriendlyByteBuf, ShopTransactionPayload> STREAM_CODEC =
            CustomPacketPayload.codec(ShopTransactionPayload::write, ShopTransactionPayload::new);

    private ShopTransactionPayload(FriendlyByteBuf buf) {
        // The read order matches write. The count is a VarInt, so a small value such as 64 takes
        // one byte, while a negative one takes five.
        this(buf.readUtf(), buf.readVarInt(), buf.readBoolean());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeUtf(this.itemId);
        buf.writeVarInt(this.count);
        buf.writeBoolean(this.sell);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
