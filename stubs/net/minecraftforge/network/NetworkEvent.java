// Stand-in for Forge 47: NetworkEvent.Context, the sender of a packet and its server's thread.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work on the server thread. */
        public void enqueueWork(Runnable work) {
            ((ServerLevel) sender.m_9236_()).m_7654_().execute(work);
        }

        /**
         * Only stored here, unlike Forge, which reads it.
         */
        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
