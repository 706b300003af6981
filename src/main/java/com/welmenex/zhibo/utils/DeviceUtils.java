/*
 * Formats durations as hours, minutes and seconds. Also reads the ANDROID_ID through the
 * application from AppContext, and names a subdirectory after today's date.
 */
package com.welmenex.zhibo.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceUtils {

    /**
     * 毫秒格式化为 时:分:秒（各两位，小时可超过 24），如 3723000 → 01:02:03。
     */
    public static String formatTime(long millis) {
        // Negative input becomes 0, and the division drops leftover milliseconds. Hours never
        // wrap: 90000000 ms gives "25:00:00".
        long totalSeconds = Math.max(millis, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 设备标识（ANDROID_ID），取不到时为空串。
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppContext.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null ID from the system becomes the empty string.
        return id == null ? "" : id;
    }

    /**
     * 按日期分的子目录名，如 20240131。
     */
    public static String getSubDirName() {
        // A new formatter is made for each call, since SimpleDateFormat is not thread-safe. The
        // date uses the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
