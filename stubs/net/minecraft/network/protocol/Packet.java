// Stand-in for Minecraft's Packet: a message for a connection's listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
