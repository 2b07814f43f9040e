/*
 * Carries a price quote for one nonce as two doubles, two var-int type counts, a list of banned
 * block strings and an error string. The list goes out as a count followed by that many strings,
 * and readStrings rebuilds it in the same order.
 */
package dev.melbemex.blueprints.net;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: the price quote for one {@code nonce}, or an error. */
public record BlueprintQuotePayload(
        int nonce,
        double price,
        double balance,
        int unpricedTypes,
        int unknownTypes,
        List<String> bannedBlocks,
        String error)
        implements CustomPacketPayload {

    public static final Type<BlueprintQuotePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "quote"));
    public static final StreamCodec<FriendlyByteBuf, BlueprintQuotePayload> STREAM_CODEC =
            CustomPacketPayload.codec(BlueprintQuotePayload::write, BlueprintQuotePayload::new);

    private BlueprintQuotePayload(FriendlyByteBuf buf) {
        this(buf.readVarInt(), buf.readDouble(), buf.readDouble(), buf.readVarInt(), buf.readVarInt(), readStrings(buf), buf.readUtf());
    }

    /**
     * Reads the var-int count first and presizes the list with it; a list of "a" and "b" arrives
     * as 2, "a", "b" and comes back as a two-element list in that order.
     */
    private static List<String> readStrings(FriendlyByteBuf buf) {
        int count = buf.readVarInt();
        List<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(buf.readUtf());
        }
        return list;
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(nonce);
        buf.writeDouble(price);
        buf.writeDouble(balance);
        buf.writeVarInt(unpricedTypes);
        buf.writeVarInt(unknownTypes);
        // The size prefix must precede the entries so readStrings knows how many strings to
        // consume before the trailing error string.
        buf.writeVarInt(bannedBlocks.size());
        for (String banned : bannedBlocks) {
            buf.writeUtf(banned);
        }
        buf.writeUtf(error);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
