/*
 * Parses integers from strings, falling back to a given default for null, malformed or
 * out-of-range text.
 */
package com.welmenex.zhibo.utils;

public class MathUtil {

    /**
     * 解析整数（忽略首尾空白），为空或不是整数时返回 defaultValue。
     */
    public static int toInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42. "4.2" and "3000000000" throw
            // NumberFormatException and give defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toIntOrDefault(String value, int defaultValue) {
        // Same as toInt.
        return toInt(value, defaultValue);
    }
}
