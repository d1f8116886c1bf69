package com.talviria.beggars.network.packets;

import com.talviria.beggars.events.BeggingHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.network.NetworkEvent;

public class BeggingStartPacket {
    /**
     * The numeric id of the entity the client aims at.
     */
    private final int entityId;

    public BeggingStartPacket(int entityId) {
        this.entityId = entityId;
    }

    public BeggingStartPacket(FriendlyByteBuf buf) {
        // Must read exactly what encode writes: one int.
        this.entityId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Runs later on the server thread; the id comes from the client, so it may name no entity
        // at all.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // Only a mob can be begged from; any other entity, or none, is ignored.
            if (sender != null && sender.m_9236_().m_6815_(entityId) instanceof Mob mob) {
                BeggingHandler.startBegging(sender, mob);
            }
        });
        // Marked handled at once; the queued work runs on a later server tick.
        context.setPacketHandled(true);
    }
}
