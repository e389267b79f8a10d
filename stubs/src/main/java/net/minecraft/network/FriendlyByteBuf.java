// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with reader and writer indexes.
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data = new byte[16];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf writeByte(int value) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("No bytes left to read");
        }
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /**
     * No five-byte limit here; the game's readVarInt throws once a VarInt runs longer than five
     * bytes.
     */
    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
}
