// Stand-in for Minecraft's RegistryOps: a DynamicOps that also knows the registries, for ids of registry entries.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final HolderLookup.Provider registries;

    /**
     * Public here and given the provider directly; in Minecraft this constructor is private and
     * RegistryOps.create builds the lookup.
     */
    public RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    public HolderLookup.Provider registries() {
        return registries;
    }

    public T createString(String value) {
        return delegate.createString(value);
    }

    public DataResult<String> getStringValue(T input) {
        return delegate.getStringValue(input);
    }

    public T createNumeric(Number value) {
        return delegate.createNumeric(value);
    }

    public DataResult<Number> getNumberValue(T input) {
        return delegate.getNumberValue(input);
    }

    public T createMap(Map<String, T> map) {
        return delegate.createMap(map);
    }

    public DataResult<Map<String, T>> getMap(T input) {
        return delegate.getMap(input);
    }

    public T createList(List<T> list) {
        return delegate.createList(list);
    }

    public DataResult<List<T>> getList(T input) {
        return delegate.getList(input);
    }
}
