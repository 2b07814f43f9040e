/*
 * Packs two lists of ids, completed quests and claimed rewards, into one payload. STREAM_CODEC
 * pairs write with the private buffer constructor. Each list travels as a VarInt count followed by
 * that many UTF strings, so an empty list costs a single zero byte.
 */
package dev.melbemex.blueprints.net;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server → client: completed quests and claimed rewards. */
public record QuestSyncPayload(List<String> completed, List<String> claimed) implements CustomPacketPayload {
    public static final Type<QuestSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melbemex", "quest_sync"));

    public static final StreamCodec<FriendlyByteBuf, QuestSyncPayload> STREAM_CODEC =
            CustomPacketPayload.codec(QuestSyncPayload::write, QuestSyncPayload::new);

    private QuestSyncPayload(FriendlyByteBuf buf) {
        this(buf.readList(FriendlyByteBuf::readUtf), buf.readList(FriendlyByteBuf::readUtf));
    }

    private void write(FriendlyByteBuf buf) {
        // The constructor reads completed first and claimed second, so swapping these two writes
        // would silently swap the lists on the receiving side.
        buf.writeCollection(this.completed, FriendlyByteBuf::writeUtf);
        buf.writeCollection(this.claimed, FriendlyByteBuf::writeUtf);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
