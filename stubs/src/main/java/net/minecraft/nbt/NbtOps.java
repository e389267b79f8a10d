// Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public Tag createNumeric(Number value) {
        // Picks the tag type from the boxed class, so an Integer gives an int tag; the game's
        // NbtOps.createNumeric always makes a double tag.
        int id = value instanceof Byte ? Tag.TAG_BYTE : value instanceof Short ? Tag.TAG_SHORT : value instanceof Integer ? Tag.TAG_INT
                : value instanceof Long ? Tag.TAG_LONG : value instanceof Float ? Tag.TAG_FLOAT : Tag.TAG_DOUBLE;
        return new NumericTag(id, value);
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public Tag createMap(Map<String, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach(tag::put);
        return tag;
    }

    public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag c)) {
            return DataResult.error(() -> "Not a compound: " + input);
        }
        Map<String, Tag> map = new LinkedHashMap<>();
        c.getAllKeys().forEach(k -> map.put(k, c.get(k)));
        return DataResult.success(map);
    }

    public Tag createList(List<Tag> list) {
        ListTag tag = new ListTag();
        tag.addAll(list);
        return tag;
    }

    public DataResult<List<Tag>> getList(Tag input) {
        return input instanceof ListTag l ? DataResult.success(new ArrayList<>(l)) : DataResult.error(() -> "Not a list: " + input);
    }
}
