/*
 * Holds process-wide state in static fields: the Application, the screen size measured once at
 * startup, a shared key/value cache and a simulated-offline flag, plus connectivity checks. init
 * must run first with the Application, because it fills the cache, the application field and the
 * screen size. Before that, getApplication returns null and anything built on it fails. The three
 * network checks share one lazily fetched ConnectivityManager, so whichever of them runs first
 * stores it for the others.
 */
package com.welmenex.zhibo.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.HashMap;

public class AppContext {
    public static final String KEY_CONTEXT = "ctx";
    public static final String KEY_NORMAL_BEAN = "nomal_bean";
    /**
     * Shared, unsynchronized map; init puts the Application here under KEY_CONTEXT, and
     * getApplication reads it back when the field is null.
     */
    public static final HashMap<String, Object> cache = new HashMap<>();
    private static Application application;

    /**
     * 屏幕宽
     */
    private static int screenWidth = 0;
    /**
     * 屏幕高
     */
    private static int screenHeight = 0;

    /**
     * 强制离线
     */
    private static boolean forceOffline = false;
    /**
     * Fetched on the first network check and reused by all three checks; stays null until one of
     * them runs.
     */
    private static ConnectivityManager connectivityManager;

    public static Application getApplication() {
        // Falls back to the cache entry, so the Application is found as long as init stored it;
        // returns null if init never ran.
        if (application == null) {
            application = ((Application) cache.get(KEY_CONTEXT));
        }
        return application;
    }



    public static PackageManager getPackageManager() {
        return getApplication().getPackageManager();
    }

    /**
     * 获得屏幕宽
     *
     * @return screenWidth
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 获得屏幕高
     *
     * @return screenHeight
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 初始化工作
     *
     * @param context
     */
    public static void init(final Application context) {
        cache.put(KEY_CONTEXT, context);

        application = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Keeps the shorter side as width and the longer as height whatever the orientation at
        // startup, e.g. a 1920x1080 landscape display yields width 1080 and height 1920.
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight;
            screenHeight = dm.widthPixels;
        }
    }

    /**
     * 移动网络是否未连接
     *
     * @return boolean 移动网络未连接返回true,已连接返回false
     */
    public static boolean isNetworkDisconnected() {
        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            // A missing service is reported as connected (false), while any exception below counts
            // as disconnected (true).
            if (connectivityManager == null) {
                return false;
            }

            NetworkInfo netWorkInfo = null;
            // Only the mobile network is checked, so with Wi-Fi up and mobile down this still
            // returns true.
            netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                return false;
            }
        } catch (Exception e) {
            return true;
        }

        return true;
    }

    /**
     * 判断传入的Activity是否可用
     */
    public static boolean isActivityAlive(Activity activity) {
        // An activity that is finishing but not yet destroyed already counts as not alive.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 判断是否WiFi或移动网络连接
     *
     * @return true,wifi或移动网络连接成功
     */
    public static boolean isWifiOrMobileConnected() {
        try {

            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (connectivityManager == null) {
                return false;
            }



            NetworkInfo netWorkInfo = null;
            // Wi-Fi is checked before mobile; either one being connected is enough for true.
            netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                return true;
            }

            netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 强制不可用，模拟离线状态
     *
     * @return true，网络不可用, false，网络可用
     */
    public static boolean getForceOffline() {
        // Only reports the flag stored by setForceOffline; none of the network checks in this
        // class consult it.
        return forceOffline;
    }



    /**
     * 是否为wifi网络
     */
    public static boolean isWifiConnected() {
        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (connectivityManager == null) {
                return false;
            }

            NetworkInfo netWorkInfo = null;
            netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return netWorkInfo != null && netWorkInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setForceOffline(boolean forceOffline) {
        AppContext.forceOffline = forceOffline;
    }
}
