// Stand-in for Minecraft's FriendlyByteBuf: a Netty heap buffer with the game's var-int codes.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 64, Integer.MAX_VALUE);
    }

    /** writeVarInt(value): seven bits a byte, low bits first. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            this.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        this.writeByte(value);
        return this;
    }

    /** readVarInt(): reads what writeVarInt wrote. */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte part;
        do {
            part = this.readByte();
            value |= (part & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((part & 128) != 0);
        return value;
    }
}
