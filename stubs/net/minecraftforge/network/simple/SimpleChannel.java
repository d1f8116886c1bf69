// Stand-in for Forge 47: SimpleChannel, a mod's messages from the client to the integrated server.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Class<?>, Integer> indexes = new HashMap<>();
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        indexes.put(type, index);
        messages.put(index, new Message<>(encoder, decoder, handler));
    }

    /** Writes the message with its index, reads it back and hands it to its handler for the client's ServerPlayer. */
    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        int index = indexes.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf().writeInt(index);
        ((Message<M>) messages.get(index)).encoder.accept(message, buffer);
        // Unlike Forge, which sends over the connection, this stub decodes and handles the message
        // at once, in this thread, with the client player's serverPlayer as sender.
        receive(buffer, new NetworkEvent.Context(Minecraft.m_91087_().f_91074_.serverPlayer));
    }

    private <M> void receive(FriendlyByteBuf buffer, NetworkEvent.Context context) {
        @SuppressWarnings("unchecked")
        Message<M> message = (Message<M>) messages.get(buffer.readInt());
        message.handler.accept(message.decoder.apply(buffer), () -> context);
    }
}
