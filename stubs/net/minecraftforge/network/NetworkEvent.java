// Stand-in for Forge's NetworkEvent: what a packet handler is told about the packet it got.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class NetworkEvent {
    public static class Context {
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** Stand-in only: a packet from that player's client, or from the server when null. */
        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player whose client sent the packet; null for a packet sent to the client. */
        @Nullable
        public ServerPlayer getSender() {
            return this.sender;
        }

        /** Runs the work on the game thread; the stand-in's packets arrive on it, so now. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
