/*
 * Carries a chapter id string to the client, encoded and decoded through the stream codec built
 * from write and the buffer constructor.
 */
package dev.melbemex.blueprints.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: open the quest book at a chapter. */
public record QuestOpenPayload(String chapterId) implements CustomPacketPayload {

    public static final Type<QuestOpenPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "quest_open"));
    public static final StreamCodec<FriendlyByteBuf, QuestOpenPayload> STREAM_CODEC =
            CustomPacketPayload.codec(QuestOpenPayload::write, QuestOpenPayload::new);

    private QuestOpenPayload(FriendlyByteBuf buf) {
        // readUtf applies the buffer's default maximum string length, so an overly long chapter id
        // fails to decode.
        this(buf.readUtf());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeUtf(chapterId);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
