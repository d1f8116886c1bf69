/*
 * Creates the mod's one network channel and registers the two begging messages on it. The channel
 * accepts a peer only when both sides report the same protocol string. Message ids are numbered in
 * the order the messages are registered. registerMessages has to run before either packet is sent
 * or received.
 */
package com.talviria.beggars.network;

import com.talviria.beggars.BeggarsMod;
import com.talviria.beggars.network.packets.BeggingCancelPacket;
import com.talviria.beggars.network.packets.BeggingStartPacket;

import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class Networking {
    /**
     * If this string changes on one side only, a client and a server that disagree on it refuse
     * each other's connection.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Client and server accept only the same protocol version.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            BeggarsMod.id("main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Both messages go from the client to the server.
     */
    public static void registerMessages() {
        // The start message gets id 0 and the cancel message gets 1. Both sides must register in
        // this same order, or each id would decode as the other message.
        int id = 0;
        CHANNEL.registerMessage(id++, BeggingStartPacket.class, BeggingStartPacket::encode, BeggingStartPacket::new, BeggingStartPacket::handle);
        CHANNEL.registerMessage(id++, BeggingCancelPacket.class, BeggingCancelPacket::encode, BeggingCancelPacket::new, BeggingCancelPacket::handle);
    }
}
