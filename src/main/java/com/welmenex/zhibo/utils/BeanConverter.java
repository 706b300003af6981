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

    public static <T> boolean nonNull(T value) {
        return value != null;
    }

    public static <T> boolean isNotNull(T value) {
        return value != null;
    }
}
