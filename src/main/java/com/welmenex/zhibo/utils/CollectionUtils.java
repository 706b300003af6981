/*
 * Null-tolerant helpers for lists and arrays that return a default, zero, empty or null answer
 * instead of throwing on null or out-of-range input.
 */
package com.welmenex.zhibo.utils;

import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {}

    /**
     * Returns defValue for a null list or any index outside 0..size-1; for example, index 3 on a
     * 3-element list gives defValue. A stored null element is returned as null, not replaced.
     */
    public static <T> T getOrDefault(List<T> listItems, int index, T defValue) {
        return (listItems != null
                && index >= 0 && index < listItems.size()) ? listItems.get(index) :
                defValue;
    }

    public static <T> T getOrDefaultArray(T[] listItems, int index, T defValue) {
        return (listItems != null
                && index >= 0 && index < listItems.length) ? listItems[index] :
                defValue;
    }

    public static <T> int sizeOf(List<T> listItems) {
        return listItems == null ? 0 : listItems.size();
    }

    public static <T> boolean isNullOrEmpty(List<T> listItems) {
        return listItems == null || listItems.isEmpty();
    }

    public static <T> boolean isArrayNullOrEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Keeps null input as null. An empty list gives a zero-length array.
     */
    public static String[] toStringArray(List<String> stringList) {
        if (stringList == null)
            return null;
        return stringList.toArray(new String[0]);
    }
}
