/*
 * Wraps one quest id in a custom network payload. STREAM_CODEC joins write with the private buffer
 * constructor, so the id goes out as a single length-prefixed UTF string and comes back the same
 * way. type() returns TYPE, keyed by the quest_refused path, which the network layer uses to route
 * the payload.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** The server tells the client that it rejected a quest submission. */
public record QuestRefusedPayload(String questId) implements CustomPacketPayload {
    public static final Type<QuestRefusedPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "quest_refused"));

    public static final StreamCodec<FriendlyByteBuf, QuestRefusedPayload> STREAM_CODEC =
            CustomPacketPayload.codec(QuestRefusedPayload::write, QuestRefusedPayload::new);

    private QuestRefusedPayload(FriendlyByteBuf buf) {
        this(buf.readUtf());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeUtf(this.questId);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
