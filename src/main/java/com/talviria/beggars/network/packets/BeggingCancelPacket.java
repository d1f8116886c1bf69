/*
 * This message carries no payload: its arrival alone asks the server to end the sender's current
 * beg. The handler does that on the server's main thread.
 */
package com.talviria.beggars.network.packets;

import com.talviria.beggars.events.BeggingHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class BeggingCancelPacket {

    public BeggingCancelPacket() {
    }

    public BeggingCancelPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The handler is called off the main thread, so the cancel is queued to run there. A null
        // sender is skipped.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) {
                BeggingHandler.cancelBegging(sender);
            }
        });
        context.setPacketHandled(true);
    }
}
