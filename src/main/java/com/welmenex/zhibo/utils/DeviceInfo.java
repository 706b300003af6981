/*
 * Provides device identifiers and small device queries through a lazily created singleton that
 * holds the application context. getCachedImei looks first in memory, then in its preferences
 * file, then asks the telephony service. If that fails too, it makes a random value, and that
 * value is saved, so later calls return the same string. getDeviceId prefers the Android ID and
 * falls back to that cached value. getUniqueId hashes the two together.
 */
package com.welmenex.zhibo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welmenex.zhibo.PlumApplication;

import java.util.UUID;

/**
 * 设备信息：Android ID、缓存的 IMEI（取不到时为 "RAND" 开头的随机串）、渠道、状态栏高度、应用是否安装。
 */
public final class DeviceInfo {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DeviceInfo instance;

    private final Context context;
    private String cachedImei;

    private DeviceInfo(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is used. Later calls ignore the argument.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 首次读取时取 IMEI（无权限或取不到时生成 "RAND" + 随机串）并保存，以后都读保存的值。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public synchronized String getCachedImei() {
        // Kept in memory after the first lookup. The method is synchronized, so concurrent first
        // calls cannot each create a different random value.
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }
        SharedPreferences prefs = context.getSharedPreferences("com.welmenex.zhibo.device", Context.MODE_PRIVATE);
        String imei = prefs.getString("imei", "");
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Any exception from the telephony service, such as a missing permission, is
                // treated as "no IMEI".
                imei = tm == null ? null : tm.getDeviceId();
            } catch (Exception e) {
                imei = null;
            }
            if (TextUtils.isEmpty(imei)) {
                // "RAND" followed by the 32 hex digits of a random UUID, with its hyphens removed.
                imei = "RAND" + UUID.randomUUID().toString().replace("-", "");
            }
            // Saved asynchronously with apply, so the value survives restarts and stays stable.
            prefs.edit().putString("imei", imei).apply();
        }
        cachedImei = imei;
        return imei;
    }

    public String getChannel() {
        // Returns the static channel field held by PlumApplication.
        return PlumApplication.sourceChannel;
    }

    /** Android ID，取不到时用缓存的 IMEI */
    public String getDeviceId() {
        String androidId = getAndroidId();
        return TextUtils.isEmpty(androidId) ? getCachedImei() : androidId;
    }

    public String getUniqueId() {
        // Because both inputs stay the same between calls, the hash does too. An empty Android ID
        // just adds nothing to the hashed text.
        return AppHelper.md5(getAndroidId() + getCachedImei());
    }

    public static int getStatusBarHeight(Context context) {
        // The platform's status_bar_height dimension is looked up by name, and 0 is returned if it
        // is not found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // The package counts as installed when the package manager finds it.
            // NameNotFoundException means it does not.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 机型、系统版本和包名，供上报用 */
    public static String getInfo(Context context) {
        // Format: model, release version and package name, joined with "|".
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + context.getPackageName();
    }
}
