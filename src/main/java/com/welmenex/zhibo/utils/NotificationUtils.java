/*
 * Checks whether this app may post notifications and opens its system notification settings. The
 * no-argument methods pass the Application from AppContext to their Context overloads.
 */
package com.welmenex.zhibo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限：查询是否开启、打开本应用的系统通知设置页。不带参数的方法使用 Application。
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled() {
        return isNotificationEnabled(AppContext.getApplication());
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reports the app-level switch that the user controls in system settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings() {
        openNotificationSettings(AppContext.getApplication());
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added for such contexts, including the
        // Application passed by the no-argument overload.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
