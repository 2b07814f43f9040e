/*
 * Carries the outcome of a shop transaction as a success flag, a message string and the resulting
 * balance. STREAM_CODEC binds write to the private buffer constructor, and type() returns TYPE
 * under the shop_result path for routing.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** serveur -> client : resultat d'une transaction. */
public record ShopResultPayload(boolean success, String message, long newBalance)
        implements CustomPacketPayload {

    public static final Type<ShopResultPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "shop_result"));

    public static final StreamCodec<FriendlyByteBuf, ShopResultPayload> STREAM_CODEC =
            CustomPacketPayload.codec(ShopResultPayload::write, ShopResultPayload::new);

    private ShopResultPayload(FriendlyByteBuf buf) {
        // The fields are read in the order write sends them: boolean, UTF string, then the balance
        // as a VarLong.
        this(buf.readBoolean(), buf.readUtf(), buf.readVarLong());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBoolean(this.success);
        buf.writeUtf(this.message);
        buf.writeVarLong(this.newBalance);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
