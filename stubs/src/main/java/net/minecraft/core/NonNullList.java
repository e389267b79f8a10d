// Stand-in for Minecraft's NonNullList: a fixed-size list with a default element.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E fill) {
        // No null check on fill here, unlike the game's NonNullList.withSize, which rejects a null
        // default value.
        Object[] arr = new Object[size];
        Arrays.fill(arr, fill);
        return new NonNullList<>(Arrays.asList((E[]) arr));
    }

    public E get(int index) {
        return list.get(index);
    }

    public E set(int index, E value) {
        return list.set(index, java.util.Objects.requireNonNull(value));
    }

    public void add(int index, E value) {
        list.add(index, java.util.Objects.requireNonNull(value));
    }

    public E remove(int index) {
        return list.remove(index);
    }

    public int size() {
        return list.size();
    }
}
