/*
 * Wraps one app-private SharedPreferences file picked by name at construction. Getters return the
 * caller's default when the key is absent; the methods ending in 2 and clearAll write with commit
 * and return whether it succeeded, while remove uses apply and reports nothing.
 */
package com.welmenex.zhibo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以文件名区分的 SharedPreferences 读写工具；带 2 的写方法同步提交并返回是否成功。
 */
public class PrefsStore {

    private final SharedPreferences sp;

    public PrefsStore(String name) {
        // AppContext must already hold the application when any PrefsStore is built; instances
        // created with the same name read and write the same file.
        sp = AppContext.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public boolean putBoolean2(String key, boolean value) {
        // commit writes on the calling thread and returns false when persisting failed.
        return sp.edit().putBoolean(key, value).commit();
    }

    public boolean putInt2(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public boolean putFloat2(String key, float value) {
        return sp.edit().putFloat(key, value).commit();
    }

    public boolean putString2(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    /**
     * 异步删除（apply）。
     */
    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public boolean clearAll() {
        return sp.edit().clear().commit();
    }

    public boolean remove2(String key) {
        return sp.edit().remove(key).commit();
    }
}
