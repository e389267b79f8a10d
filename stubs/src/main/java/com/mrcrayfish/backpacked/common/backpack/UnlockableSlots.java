// Stand-in for Backpacked's UnlockableSlots: which of a number of slots are unlocked, with its codec.
package com.mrcrayfish.backpacked.common.backpack;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class UnlockableSlots {
    public static final Codec<UnlockableSlots> CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, UnlockableSlots input) {
            Map<String, T> map = new LinkedHashMap<>();
            map.put("max_slots", ops.createInt(input.maxSlots));
            return Codec.INT.listOf().encodeStart(ops, input.unlocked.stream().toList()).map(list -> {
                map.put("unlocked_slots", list);
                return ops.createMap(map);
            });
        }

        public <T> DataResult<UnlockableSlots> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> Codec.INT.parse(ops, map.get("max_slots")).flatMap(max ->
                    Codec.INT.listOf().parse(ops, map.get("unlocked_slots")).map(list -> {
                        UnlockableSlots slots = new UnlockableSlots(max);
                        slots.unlocked.addAll(list);
                        return slots;
                    })));
        }
    };

    private final int maxSlots;
    private final Set<Integer> unlocked = new TreeSet<>();

    public UnlockableSlots(int maxSlots) {
        this.maxSlots = maxSlots;
    }

    public boolean unlockSlot(int index) {
        return index >= 0 && index < maxSlots && unlocked.add(index);
    }

    public int getUnlockedCount() {
        return unlocked.size();
    }
}
