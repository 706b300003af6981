/*
 * Static null-check helpers and a converter that turns a message-center list item into
 * MessageCenterBean. For items that are not already that type, the converter round-trips them
 * through JsonUtils.
 */
package com.welmenex.zhibo.utils;

import com.welmenex.zhibo.bean.MessageCenterBean;

/**
 * 实体转换与判空工具。
 */
public final class BeanConverter {

    private BeanConverter() {
    }

    /**
     * Throws a NullPointerException with no message when value is null. Otherwise the same
     * reference comes back.
     */
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static String requireNonNullString(String value) {
        return requireNonNull(value);
    }

    /**
     * A primitive long cannot be null, so the value is returned as it is.
     */
    public static long requireNonNullLong(long value) {
        return value;
    }

    /**
     * 消息中心列表的一项；未按类型解析出的（如 Map）经 JSON 转成 MessageCenterBean。
     */
    public static MessageCenterBean toMessageCenterBean(Object item) {
        if (item instanceof MessageCenterBean) {
            return (MessageCenterBean) item;
        }
        // The item is serialized with Gson and parsed back as MessageCenterBean. Fields that do
        // not match are dropped, and a parse failure returns null through JsonUtils.fromJson.
        return JsonUtils.fromJson(JsonUtils.toJson(item), MessageCenterBean.class);
    }

    /**
     * nonNull, isNotNull and isValid give the same answer: true exactly when value is not null.
     */
    public static <T> boolean nonNull(T value) {
        return value != null;
    }

    public static <T> boolean isNotNull(T value) {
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
