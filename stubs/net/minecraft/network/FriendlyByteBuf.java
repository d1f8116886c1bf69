// Stand-in for Minecraft 1.20.1: FriendlyByteBuf, the bytes of one packet.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Only ints can be written and read here, unlike Minecraft's buffer, which carries many kinds of
 * data.
 */
public class FriendlyByteBuf {
    private byte[] bytes = new byte[0];
    private int readerIndex;

    public FriendlyByteBuf writeInt(int value) {
        bytes = Arrays.copyOf(bytes, bytes.length + Integer.BYTES);
        ByteBuffer.wrap(bytes).putInt(bytes.length - Integer.BYTES, value);
        return this;
    }

    public int readInt() {
        int value = ByteBuffer.wrap(bytes).getInt(readerIndex);
        readerIndex += Integer.BYTES;
        return value;
    }
}
