/*
 * Parse methods catch any exception, log it through LogUtils and return null, so callers must
 * check for null. The serializers toJson and toJsonString do not catch exceptions.
 */
package com.welmenex.zhibo.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.welmenex.zhibo.utils.logs.LogUtils;

import java.util.List;

/**
 * json 转换工具：fromJson/toJson 用 Gson，parse* 和 toJsonString 用 fastjson；解析失败返回 null。
 */
public final class JsonUtils {

    /**
     * A single shared Gson instance, which is safe to use from several threads.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static JSONObject parseObject(String json) {
        // Parses into fastjson's generic JSONObject rather than a bean class.
        return parseObject(json, JSONObject.class);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    public static <T> T parseBean(String json, Class<T> cls) {
        // Same as parseObject with a class.
        return parseObject(json, cls);
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        try {
            // A malformed array, or elements that do not fit cls, give null instead of a partial
            // list.
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
