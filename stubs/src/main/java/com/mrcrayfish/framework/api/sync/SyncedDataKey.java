// Stand-in for Framework's SyncedDataKey: a value kept per holder, with a default.
package com.mrcrayfish.framework.api.sync;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

public final class SyncedDataKey<T, V> {
    private final Map<T, V> values = new WeakHashMap<>();
    private final Supplier<V> defaultValue;

    public SyncedDataKey(Supplier<V> defaultValue) {
        this.defaultValue = defaultValue;
    }

    public V getValue(T holder) {
        return values.computeIfAbsent(holder, h -> defaultValue.get());
    }

    public void setValue(T holder, V value) {
        values.put(holder, value);
    }
}
