// Stand-in for Minecraft's NbtIo: reads the binary NBT that the tags write.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag read(DataInput in) throws IOException {
        // Reads the compound payload straight away; the game's NbtIo.read first expects a root
        // type byte and a name, so a stream written by one does not fit the other.
        return (CompoundTag) readPayload(in, Tag.TAG_COMPOUND);
    }

    private static Tag readPayload(DataInput in, int type) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE: return new NumericTag(type, in.readByte());
            case Tag.TAG_SHORT: return new NumericTag(type, in.readShort());
            case Tag.TAG_INT: return new NumericTag(type, in.readInt());
            case Tag.TAG_LONG: return new NumericTag(type, in.readLong());
            case Tag.TAG_FLOAT: return new NumericTag(type, in.readFloat());
            case Tag.TAG_DOUBLE: return new NumericTag(type, in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int[] data = new int[in.readInt()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readInt();
                }
                return new IntArrayTag(data);
            }
            case Tag.TAG_LIST: {
                int elementType = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add(readPayload(in, elementType));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                for (int t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
                    String key = in.readUTF();
                    tag.put(key, readPayload(in, t));
                }
                return tag;
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
