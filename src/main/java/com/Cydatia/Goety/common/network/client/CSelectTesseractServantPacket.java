package com.Cydatia.Goety.common.network.client;

import com.Cydatia.Goety.common.items.magic.EsotericTesseract;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** From the client: make this stored servant the held tesseract's next one. */
public class CSelectTesseractServantPacket {
    private final String key;

    public CSelectTesseractServantPacket(String key) {
        this.key = key;
    }

    public static void encode(CSelectTesseractServantPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.key);
    }

    public static CSelectTesseractServantPacket decode(FriendlyByteBuf buffer) {
        return new CSelectTesseractServantPacket(buffer.m_130277_());
    }

    /** On the server: the sender's own held tesseract, and only a key it stores, since the client may be stale. */
    public static void consume(CSelectTesseractServantPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player != null) {
                EsotericTesseract.setNextServantKey(EsotericTesseract.getHeldTesseract(player), packet.key);
            }
        });
        context.get().setPacketHandled(true);
    }
}
