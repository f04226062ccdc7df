/*
 * Creates the mod's one Forge SimpleChannel and registers its only message, the servant selection
 * packet, under index 0 for the play-to-server direction, with its encode, decode and consume
 * handlers. sendToServer passes a message straight to that channel.
 */
package com.Cydatia.Goety.common.network;

import com.Cydatia.Goety.Goety;
import com.Cydatia.Goety.common.network.client.CSelectTesseractServantPacket;

import java.util.Optional;

import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's channel; its packets are registered at common set-up. */
public class ModNetwork {
    private static final String PROTOCOL = "1";
    /**
     * Both acceptance checks compare the peer's protocol string with PROTOCOL by equals, so builds
     * with different values refuse each other.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(Goety.location("main"),
            () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    public static void init() {
        INSTANCE.registerMessage(0, CSelectTesseractServantPacket.class, CSelectTesseractServantPacket::encode,
                CSelectTesseractServantPacket::decode, CSelectTesseractServantPacket::consume,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static <M> void sendToServer(M message) {
        INSTANCE.sendToServer(message);
    }
}
