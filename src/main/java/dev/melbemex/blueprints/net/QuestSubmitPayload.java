/*
 * Holds a single quest id as a custom payload. write and the private buffer constructor form
 * STREAM_CODEC, so the payload is one length-prefixed UTF string on the wire. type() hands back
 * TYPE, keyed by the quest_submit path, so the receiving side can pick the right handler.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** The client submits the completion of a quest. */
public record QuestSubmitPayload(String questId) implements CustomPacketPayload {
    public static final Type<QuestSubmitPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "quest_submit"));

    public static final StreamCodec<FriendlyByteBuf, QuestSubmitPayload> STREAM_CODEC =
            CustomPacketPayload.codec(QuestSubmitPayload::write, QuestSubmitPayload::new);

    private QuestSubmitPayload(FriendlyByteBuf buf) {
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
