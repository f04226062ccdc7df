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

    /** writeUtf(text): its UTF-8 length as a var-int, then the bytes. */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        this.m_130130_(bytes.length);
        this.writeBytes(bytes);
        return this;
    }

    /** readUtf(): reads what writeUtf wrote, at most 32767 characters. */
    public String m_130277_() {
        int length = this.m_130242_();
        if (length < 0 || length > 32767 * 3) {
            throw new RuntimeException("The received encoded string buffer length is out of bounds: " + length);
        }
        String text = this.toString(this.readerIndex(), length, java.nio.charset.StandardCharsets.UTF_8);
        this.readerIndex(this.readerIndex() + length);
        if (text.length() > 32767) {
            throw new RuntimeException("The received string is longer than allowed: " + text.length());
        }
        return text;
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
