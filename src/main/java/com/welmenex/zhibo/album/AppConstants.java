/*
 * App-wide storage paths and H5 route constants, plus builders for the headers sent with each H5
 * request. getJsUserInfo collects version, channel, Android release, stored identity, BD identity,
 * device id and token into a JsHeaderUserInfoBean. getHeaderMap copies that bean into named
 * headers and adds a session cookie when one is stored. Both read the same preference file, so a
 * value written there appears in both outputs on the next call.
 */
package com.welmenex.zhibo.album;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.welmenex.zhibo.PlumApplication;
import com.welmenex.zhibo.bean.JsHeaderUserInfoBean;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.PrefsStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用常量（目录、路径）。
 */
public final class AppConstants {

    /** 应用在外部存储上的根目录，以 / 结尾 */
    public static final String PLUM_DIR = Environment.getExternalStorageDirectory().getPath() + "/plum/";

    /** 下载的安装包 */
    public static final String APK_FILE_PATH = PLUM_DIR + "download/plum.apk";

    // H5 页面路径（相对 web 域名）
    public static final String CART_PATH = "/cart/index";
    public static final String HELP_PATH = "/help/index";
    public static final String VOUCHER_PATH = "/voucher/index";
    public static final String WISHLIST_PATH = "/wishlist/index";
    public static final String BIND_PHONE_PATH = "/user/bind-phone";
    public static final String PRIVACY_PATH = "/agreement/privacy";
    public static final String LOGON_AGREE_PATH = "/agreement/user";
    public static final String REDIRECT_PAGE_URL = "/seller/index";
    /** 退出登录时重置为默认值 */
    public static String SELLER_INTRO_PATH = "/seller/intro";

    /** 启动来源：普通启动 / 点击通知 */
    public static final String PUSH_NORMAL = "normal";
    public static final String NOTIFICATION_TYPE = "notification";

    /** 等待分享结果的 js 回调名，空表示没有 */
    public static String EMPTY_TEXT = "";

    /**
     * Same preference file name that SplashActivity writes its search keys into, under a different
     * key.
     */
    private static final String HEADER_PREFS = "com.welmenex.zhibo.header";

    private AppConstants() {
    }

    /**
     * 加载 H5 页面时带的请求头：版本、渠道、UA、身份、设备号、token，已登录时带上会话 Cookie。
     */
    public static Map<String, String> getHeaderMap() {
        // Built fresh on each call, so the headers reflect the preferences as they are now, not a
        // cached copy.
        JsHeaderUserInfoBean info = getJsUserInfo();
        Map<String, String> headers = new HashMap<>();
        headers.put("Version", info.getVersion());
        headers.put("X-Welmenex-App-Channel", info.getX_Welmenex_App_Channel());
        headers.put("X-UserAgent", info.getX_UserAgent());
        headers.put("X-Welmenex-User-Identity", info.getX_Welmenex_User_Identity());
        headers.put("X-Welmenex-BD-Identity", info.getX_Welmenex_BD_Identity());
        headers.put("X-Welmenex-IMEI", info.getX_Welmenex_IMEI());
        headers.put("X-Welmenex-Token", info.getX_Welmenex_Token());
        // The empty default means no stored session. In that case no Cookie header is sent at all,
        // rather than an empty PHPSESSID.
        String session = new PrefsStore(HEADER_PREFS).getString("com.welmenex.zhibo.phpsessid", "");
        if (!TextUtils.isEmpty(session)) {
            // A stored value abc gives the header Cookie: PHPSESSID=abc.
            headers.put("Cookie", "PHPSESSID=" + session);
        }
        return headers;
    }

    /**
     * 给页面的用户/设备信息，与请求头同值。
     */
    public static JsHeaderUserInfoBean getJsUserInfo() {
        PrefsStore store = new PrefsStore(HEADER_PREFS);
        JsHeaderUserInfoBean info = new JsHeaderUserInfoBean();
        info.setVersion(AppHelper.getVersionName());
        info.setX_Welmenex_App_Channel(PlumApplication.sourceChannel);
        // Only the OS release is sent, for example android/13 on Android 13.
        info.setX_UserAgent("android/" + Build.VERSION.RELEASE);
        // A missing identity, BD identity or token becomes an empty string, so these three headers
        // carry "" rather than null.
        info.setX_Welmenex_User_Identity(store.getString("com.welmenex.zhibo.identity", ""));
        info.setX_Welmenex_BD_Identity(store.getString("com.welmenex.zhibo.bdidentity", ""));
        info.setX_Welmenex_IMEI(AppHelper.getDeviceId());
        info.setX_Welmenex_Token(store.getString("com.welmenex.zhibo.token", ""));
        return info;
    }

    /**
     * 页面地址原样透传（null 视为空串）。
     */
    public static String passThrough(String url) {
        // Null becomes "" so callers can concatenate or compare without a null check; any other
        // value is returned unchanged.
        return url == null ? "" : url;
    }
}
