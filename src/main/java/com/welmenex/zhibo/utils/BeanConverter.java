package com.welmenex.zhibo.utils;

/**
 * 实体转换与判空工具。
 */
public final class BeanConverter {

    private BeanConverter() {
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static String requireNonNullString(String value) {
        return requireNonNull(value);
    }

    public static long requireNonNullLong(long value) {
        return value;
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isValid(Object value) {
        return value != null;
    }

    /** The value itself, as the element type of the stream it passes through. */
    public static <T> T convert(T value) {
        return value;
    }
}
