// Stand-in for the Qiyu (NetEase) customer-service SDK's Unicorn entry point (not served): keeps what the app gives it.
package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * Records the init arguments, the synced user and each chat the app opens, and counts unread staff
 * messages, instead of talking to the Qiyu cloud.
 */
public final class Unicorn {

    private static Context context;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;
    private static String openedTitle;
    private static ConsultSource openedSource;
    private static int unreadCount;

    private Unicorn() {
    }

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Unicorn.context = context;
        Unicorn.appKey = appKey;
        Unicorn.options = options;
        Unicorn.imageLoader = imageLoader;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        Unicorn.userInfo = userInfo;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        openedTitle = title;
        openedSource = source;
        unreadCount = 0;
    }

    /** Messages from staff that the user has not read; opening the chat reads them. */
    public static int getUnreadCount() {
        return unreadCount;
    }

    /** Staff sent the user a message (input from a test or a run). */
    public static void receiveStaffMessage() {
        unreadCount++;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static UnicornImageLoader getImageLoader() {
        return imageLoader;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static String getOpenedTitle() {
        return openedTitle;
    }

    public static ConsultSource getOpenedSource() {
        return openedSource;
    }
}
