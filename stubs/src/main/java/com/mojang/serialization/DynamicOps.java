// Stand-in for DataFixerUpper's DynamicOps: the few primitives the stand-in codecs build on.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createNumeric(Number value);

    DataResult<Number> getNumberValue(T input);

    /**
     * Map keys are Strings in this stub, not T values as in DataFixerUpper.
     */
    T createMap(Map<String, T> map);

    DataResult<Map<String, T>> getMap(T input);

    T createList(List<T> list);

    DataResult<List<T>> getList(T input);

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createNumeric(value ? (byte) 1 : (byte) 0);
    }
}
