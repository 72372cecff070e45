// Stand-in for Forge's SimpleChannel: a message is written with its id, then read back by id, decoded and
// handed to its consumer on the receiving side, which is this process's client.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SimpleChannel {
    private final Map<Integer, MessageBuilder<?>> messages = new HashMap<>();

    public <MSG> MessageBuilder<MSG> messageBuilder(Class<MSG> type, int id) {
        return new MessageBuilder<>(type, id);
    }

    /**
     * The target is ignored, and the message is decoded and handled at once on the calling thread;
     * Forge sends it over the connection to that player.
     */
    public void send(Object message, PacketDistributor.PacketTarget target) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        for (MessageBuilder<?> sent : messages.values()) {
            if (sent.type == message.getClass()) {
                buffer.writeVarInt(sent.id);
                sent.encode(message, buffer);
            }
        }
        messages.get(buffer.readVarInt()).receive(buffer);
    }

    public final class MessageBuilder<MSG> {
        private final Class<MSG> type;
        private final int id;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, CustomPayloadEvent.Context> consumer;

        private MessageBuilder(Class<MSG> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.put(id, this);
        }

        private void encode(Object message, FriendlyByteBuf buffer) {
            encoder.accept(type.cast(message), buffer);
        }

        private void receive(FriendlyByteBuf buffer) {
            consumer.accept(decoder.apply(buffer), new CustomPayloadEvent.Context());
        }
    }
}
