/*
 * Static helpers used across the app, grouped around a few shared stores. Login requests go
 * through login, which blocks re-entry with loginIm, checks the network, records the attempt and
 * then routes by login type in jumpToLogin. User data lives in named PrefsStore files:
 * saveUserInfo writes the session fields into the header store, and isLoggedIn, getUserId and the
 * other getters read them back with empty defaults. The remaining methods are independent
 * utilities for validation, URL building, permissions, cookies, device identity and pinyin
 * initials.
 */
package com.welmenex.zhibo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.retrofit.callback.ResultSub;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.PlumApplication;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.activity.LoginActivity;
import com.welmenex.zhibo.album.AppConstants;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.bean.EventSocketLoginLogoutBean;
import com.welmenex.zhibo.bean.JPLoginBean;
import com.welmenex.zhibo.bean.SearchKeyBean;
import com.welmenex.zhibo.bean.UserBean;
import com.welmenex.zhibo.bean.UserInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.client.api.ApiClient;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import rx.android.schedulers.AndroidSchedulers;

/**
 * App帮助类.
 */

public class AppHelper {

    /**
     * Set while login runs, so a nested call during the network check returns at once; it is
     * cleared on both exits.
     */
    private static boolean loginIm;
    /**
     * Time of the last click accepted by isRapidClick; it starts at 0, so the first click always
     * passes.
     */
    private static long lastClickTime;

    public static int getItemWidth() {
        // Screen width (the shorter side, from AppContext) minus 109dp in pixels; at density 3,
        // 109dp is about 327px, so a 1080px-wide screen gives about 753.
        return AppContext.getScreenWidth() - DensityUtils.dpToPxFloatWithContext(AppContext.getApplication(), 109.0F);
    }

    public interface LoginCallback {
        void onResult();
    }

    private static JPLoginBean buildLoginBean(Activity activity, int nType, LoginCallback
            callback) {
        JPLoginBean loginBean = new JPLoginBean();
        loginBean.setActivity(activity);
        loginBean.setnType(nType);
        loginBean.setCallback(callback);
        // Starts empty rather than null, so jumpToLogin can call equals on it even when the caller
        // sets only bizData.
        loginBean.setStrParam("");
        return loginBean;
    }

    public static void login(JPLoginBean loginBean) {
        if (loginIm) {
            return;
        }
        loginIm = true;
        // When offline, no login screen opens; a toast is shown and the guard is released before
        // returning.
        if (!isNetworkAvailable()) {
            ToastUtils.showToast("啊哦，网络不太顺畅哦～");
            loginIm = false;
            return;
        }
        // Records the attempt asynchronously; the request's outcome does not affect the rest of
        // the login flow.
        postLoginStatus("1");
        loginIm = false;
        jumpToLogin(loginBean);
    }

    public static void loginWithBizData(Activity activity, int nType, LoginCallback
        callback, String
        str) {
        JPLoginBean buildLoginBean = buildLoginBean(activity, nType, callback);
        buildLoginBean.setBizData(str);
        login(buildLoginBean);
    }

    public static void loginWithStrParam(Activity activity, int nType, String str, LoginCallback
        callback) {
        JPLoginBean buildLoginBean = buildLoginBean(activity, nType, callback);
        buildLoginBean.setStrParam(str);
        login(buildLoginBean);
    }

    /**
     * 按登录类型拉起登录（或绑定手机号），strParam 同 loginWithStrParam
     */
    public static void startLogin(Activity activity, int nType, String strParam, LoginCallback callback) {
        loginWithStrParam(activity, nType, strParam, callback);
    }

    /**
     * 是否登录.
     *
     * @return true 登录    false 未登录
     */
    public static boolean isLoggedIn() {
        // Logged in means a non-empty user id in the header store, which is the value saveUserInfo
        // writes.
        return !TextUtils.isEmpty(new PrefsStore(
                "com.welmenex.zhibo.header").getString("com.welmenex.zhibo.userid", ""));
    }

    /**
     *  网络可用
     *
     * @return true 可用    false 不可用
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = ((ConnectivityManager) AppContext
                .getApplication().getSystemService(Context
                        .CONNECTIVITY_SERVICE));
        if (connectivityManager == null) {
            return false;
        }
        // Uses the active network only; no service or no active network both count as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isAvailable();
        }
        return false;
    }

    public static boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        // Clicks less than 1000 ms after the last accepted one are rejected without moving
        // lastClickTime. With clicks at 0, 600 and 1100 ms, the second is rapid and the third
        // passes because 1100 - 0 >= 1000.
        if (elapsed < 1000) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    public static boolean isWeChatInstalled(Context context) {
        // Registers the app id on a fresh API instance before asking whether the WeChat app is
        // installed.
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, null);
        createWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        return createWXAPI.isWXAppInstalled() && createWXAPI.isWXAppInstalled();
    }

    private static void jumpToLogin(JPLoginBean loginBean) {
        // Binding a phone opens a web page instead of LoginActivity; the gopage query is added
        // only when strParam equals GOPAGE_VALUE.
        if (loginBean.getnType() == LoginConfig.LoginType.BIND_PHONE) {
            String stringBuilder;
            if (loginBean.getStrParam().equals(LoginConfig.LoginType.GOPAGE_VALUE)) {
                StringBuilder sb = new StringBuilder();
                sb.append(AppConstants.BIND_PHONE_PATH);
                sb.append("?gopage=");
                sb.append(LoginConfig.LoginType.GOPAGE_VALUE);
                stringBuilder = sb.toString();
            } else {
                stringBuilder = AppConstants.BIND_PHONE_PATH;
            }
            IntentHelper.openNomalUrlWithClose(loginBean.getActivity(), stringBuilder, false);
            return;
        }
        // NO_JUMP ends here, after the login attempt has already been recorded by login.
        if (loginBean.getnType() == LoginConfig.LoginType.NO_JUMP) {
            return;
        }
        // A bizData login uses request code 11; all other types use 10000.
        int requestCode = 10000;
        if (loginBean.getnType() == LoginConfig.LoginType.BIZ_DATA_LOGIN) {
            requestCode = 11;
        }
        Intent intent = new Intent(loginBean.getActivity(), LoginActivity.class);
        // bizData is forwarded as an extra; the calling activity receives LoginActivity's result
        // with the request code chosen above.
        intent.putExtra("bizData", loginBean.getBizData());
        loginBean.getActivity().startActivityForResult(intent, requestCode);
    }


    public static String md5(String str) {
        // Null or empty input yields an empty string.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
            String str2 = "";
            for (byte b : digest) {
                // Masking with 255 maps the signed byte to 0-255, and the padding keeps two digits
                // per byte. For example, byte -16 becomes f0 and byte 5 becomes 05, so the result
                // has 32 hex characters.
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                str2 = str2 + hexString;
            }
            return str2;
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
            return "";
        }
    }

    public static void postLoginStatus(String str) {
        // Runs the request on the io scheduler and delivers it on the main thread; both callbacks
        // are empty, so success and failure are both ignored.
        ApiClient.getInstance().recordLoginBehaviour(str).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                ResultSub<String>() {

                    @Override
                    public void onFilad(NetException netException) {
                    }

                    @Override
                    public void onSuccsess(HttpResult<String> httpResult) {
                    }
                });
    }

    public static void setGuideShown() {
        // Each preference helper uses a store whose name equals its key; isGuideShown reads this
        // same pair with default false.
        new PrefsStore("com.welmenex.zhibo.guide").putBoolean2
                ("com.welmenex.zhibo.guide", true);
    }

    public static void saveUserInfo(UserBean userBean) {
        // Every session field goes into the header store that isLoggedIn, getUserId, getUserName
        // and the other getters read.
        PrefsStore prefsStore = new PrefsStore("com.welmenex.zhibo.header");
        prefsStore.putString2("com.welmenex.zhibo.identity", userBean.getUser_identity());
        prefsStore.putString2("com.welmenex.zhibo.bdidentity",
                userBean.getBd_str());
        prefsStore.putString2("com.welmenex.zhibo.phpsessid",
                userBean.getSession_id());
        // Writing this id is what makes isLoggedIn return true afterwards.
        prefsStore.putString2("com.welmenex.zhibo.userid", userBean.getUser_id());
        prefsStore.putString2("com.welmenex.zhibo.userheader",
                userBean.getHead_img());
        prefsStore.putString2("com.welmenex.zhibo.username",
                userBean.getNickname());
        prefsStore.putString2("com.welmenex.zhibo.useridentity",
                userBean.getIdentity());
        // Posted after all the writes, so listeners already see the new session values.
        EventDispatcher.post(new EventSocketLoginLogoutBean());
    }

    public static void setSellGuideShown() {
        new PrefsStore("com.welmenex.zhibo.sell_guide").putBoolean2
                ("com.welmenex.zhibo.sell_guide", true);
    }

    public static void saveUserInfoJson(String str) {
        new PrefsStore("com.welmenex.zhibo.userinfo").putString2(
                "com.welmenex.zhibo.userinfo", str);
    }

    public static void setDialogFullScreen(Dialog dialog, Activity activity) {
        // The dialog must already have a window; its background is made transparent and its layout
        // is set to the full display size before the attributes are adjusted.
        Window window = dialog.getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                .getColor(R.color.transparent)));
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        window.setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Height stays MATCH_PARENT unless the flags are exactly these three; in that case it is
        // the display height in pixels.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (window.getAttributes().flags != (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)) {
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            attributes.height = displayMetrics.heightPixels;
        }
        window.setAttributes(attributes);
    }

    public static void setFirstInMyDialog(boolean bool) {
        // Read back by isFirstInMyDialog, which defaults to true when nothing is stored.
        new PrefsStore("com.welmenex.zhibo.isfirst_in_mydialog").putBoolean2
                ("com.welmenex.zhibo.isfirst_in_mydialog",
                        bool);
    }

    public static void setVideoStartTime(float f) {
        // Read back by getVideoStartTime, which defaults to 0.
        new PrefsStore("com.welmenex.zhibo.product.vedio.play.starttime").putFloat2
                ("com.welmenex.zhibo.product.vedio.play.starttime",
                        f);
    }

    public static void setBuyerIsSeller(boolean bool) {
        new PrefsStore("com.welmenex.zhibo.buyer_isseller").putBoolean2
                ("com.welmenex.zhibo.buyer_isseller",
                        bool);
    }

    public static void setVideoPlayTime(int i) {
        new PrefsStore("com.welmenex.zhibo.vedio.play.time").putInt2
                ("com.welmenex.zhibo.vedio.play.time", i);
    }

    public static void sendWeChatAuth(String state) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        // Requires PlumApplication.wxApi to be initialized; the given state is carried with the
        // authorization request.
        PlumApplication.wxApi.sendReq(req);
    }

    /**
     * 验证邮箱
     */
    public static boolean isEmail(String email) {
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email.trim());
        return m.find();
    }

    /**
     * 验证密码
     *
     * @param password 密码
     * @return 密码是否合法
     */
    public static boolean isValidPassword(String password) {
        String str = "^.{6,16}$";
        Pattern p = Pattern.compile(str);
        // The anchors require 6 to 16 characters after trimming, with any characters allowed
        // except line terminators; password must not be null.
        Matcher m = p.matcher(password.trim());
        return m.find();
    }

    public static boolean isPhoneNumber(String phone) {
        String str = "^[0-9]{11}$";
        Pattern p = Pattern.compile(str);
        // Requires exactly 11 ASCII digits after trimming, e.g. " 12345678901 " passes, but a
        // leading + fails.
        Matcher m = p.matcher(phone.trim());
        return m.find();
    }

    /**
     * 如果是搜索页面，保存本次搜索关键字，并把上次保存的关键字作为 op 参数拼接到链接上。
     */

    public static String handleSearchUrl(String url) {
        Uri uri = Uri.parse(url);

        // Only search pages with a non-empty keyword are touched; all other URLs are returned
        // unchanged.
        if (!TextUtils.isEmpty(uri.getQueryParameter("keyword")) && uri.getPath().contains("product/index")) {
            PrefsStore prefsStore = new PrefsStore("com.welmenex.zhibo.searchkey.value");
            String beforeLogin = prefsStore.getString("com.welmenex.zhibo.searchkey.value", "");
            // The new keyword replaces the stored one before the URL is built, so each search
            // carries the previous keyword. Searching keyword=a and then keyword=b adds op=a to
            // the second URL, while the first URL gets no op.
            prefsStore.putString2("com.welmenex.zhibo.searchkey.value", uri.getQueryParameter("keyword"));

            if (!TextUtils.isEmpty(beforeLogin)) {
                //需要拼接
                Map<String, String> map = new HashMap<>();
                // The value is encoded here because appendQuery inserts values exactly as given.
                map.put("op", URLEncoder.encode(beforeLogin));
                url = appendQuery(uri.toString(), map);
            }
        }
        return url;
    }

    /**
     * 增加查询条件
     */
    public static String appendQuery(String query, Map<String, String> params) {
        StringBuffer newquery = new StringBuffer();
        Set<String> paramset = params.keySet();
        // Pairs follow the map's key iteration order, and values are appended without encoding.
        for (String key : paramset) {
            newquery.append(key).append("=").append(params.get(key).toString()).append("&");
        }
        String queryParam = newquery.toString();
        // Drops the trailing &; params must be non-empty, otherwise substring receives -1 and
        // throws.
        queryParam = queryParam.substring(0, queryParam.length() - 1);
        // An existing ? means the URL already has a query, so the new pairs follow an &. For
        // example, "p?x=1" with op=k gives "p?x=1&op=k", and "p" gives "p?op=k".
        if (query.indexOf("?") >= 0) {
            return query + "&" + queryParam;
        } else {
            return query + "?" + queryParam;
        }
    }

    /**
     * 判断是否有权限
     */
    public static boolean hasPermissions(Activity activity, String[] perms) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMissingPermission(ArrayList<String> permissions, ArrayList<String> cpPermissions) {
        // True as soon as any entry of cpPermissions is absent from permissions; an empty
        // cpPermissions returns false.
        for (String s : cpPermissions) {
            if (!permissions.contains(s)) {
                return true;
            }
        }
        return false;
    }

    public static void clearCookies(Context context) {
        // The smtt CookieSyncManager is created here so that getInstance can be used for the sync
        // below.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        // Clears both the platform WebView cookie store and the smtt one, since each keeps its own
        // cookies.
        com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

    }

    public static void fixOppoFinalizerCrash() {
        if (android.os.Build.DEVICE == null) {
            return;
        }
        // Runs only on devices whose Build.DEVICE contains one of these model strings.
        if (Build.DEVICE.contains("OPPO R9")
            || Build.DEVICE.contains("OPPO A5")
            || Build.DEVICE.contains("OPPO R9S PLUS")) {

            try {
                // Reflectively fetches the finalizer watchdog daemon singleton and invokes stop on
                // it, a method declared on its superclass. Any failure, including a missing class
                // or field, is printed and ignored.
                Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

                Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);

                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);

                method.invoke(field.get(null));

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static PackageInfo getPackageInfo() {
        // Stays null if the package name is not found.
        PackageInfo packageInfo = null;
        PackageManager packageManager = AppContext.getApplication().getPackageManager();
        try {
            packageInfo = packageManager
                    .getPackageInfo(AppContext.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getDeviceId() {
        // Preference order: a cached IMEI not starting with RAND, the source channel, the Android
        // ID, any cached IMEI, the stored token, and finally an empty string. For example, with
        // IMEI RAND42 and an empty channel and Android ID, RAND42 is returned at the second IMEI
        // check.
        String imei = DeviceInfo.getInstance(AppContext.getApplication()).getCachedImei();
        if (!TextUtils.isEmpty(imei)) {
            if (!imei.startsWith("RAND")) {
                return imei;
            }
        }
        if (!TextUtils.isEmpty(PlumApplication.sourceChannel)) {
            return PlumApplication.sourceChannel;
        }
        if (!TextUtils.isEmpty(DeviceInfo.getInstance(AppContext.getApplication()).getAndroidId())) {
            return DeviceInfo.getInstance(AppContext.getApplication()).getAndroidId();
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String token = new PrefsStore("com.welmenex.zhibo.header").getString(
                "com.welmenex.zhibo.token",
                "");
        if (!TextUtils.isEmpty(token)) {
            return token;
        }

        return "";
    }

    public static boolean isFirstInMyDialog() {
        return new PrefsStore("com.welmenex.zhibo.isfirst_in_mydialog").getBoolean
                ("com.welmenex.zhibo.isfirst_in_mydialog", true);
    }

    public static boolean isGuideShown() {
        return new PrefsStore("com.welmenex.zhibo.guide").getBoolean
                ("com.welmenex.zhibo.guide", false);
    }

    public static int multiplyThreeQuarters(int i) {
        // Integer division truncates, so 10 gives 30 / 4 = 7; i * 3 overflows once i exceeds
        // Integer.MAX_VALUE / 3.
        return (i * 3) / 4;
    }

    public static Intent buildInstallIntent(Context mContext) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // From Android N a file URI cannot be exposed to another app, so a FileProvider content
        // URI is used. Its authority, the package name plus .fileProvider, must match a provider
        // declared in the manifest. setFlags replaces all flags, so this branch carries only the
        // read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + "" +
                            ".fileProvider",
                    new File(AppConstants.APK_FILE_PATH));
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(new File(AppConstants.APK_FILE_PATH)),
                    "application/vnd.android" +
                            ".package-archive");
            // On older versions a plain file URI is used, and NEW_TASK is set instead of the read
            // grant.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return install;
    }

    /**
     * 获取首字母
     *
     * @param pinyin
     * @return 首字母，无法获取时返回 '#'
     */
    public static char getFirstLetter(String pinyin) {
        char c = '#';
        // Null, empty or blank input returns '#'.
        if (pinyin == null || pinyin.trim().length() == 0) {
            return c;
        }

        // The first character comes from the untrimmed string, so input with a leading space
        // returns '#'.
        char firstLetter = pinyin.toCharArray()[0];
        // isUpperCase and isLowerCase cover any cased Unicode letter, not only A to Z.
        if (Character.isUpperCase(firstLetter)) {
            return firstLetter;
        } else if (Character.isLowerCase(firstLetter)) {
            return Character.toUpperCase(firstLetter);
        }

        //汉语拼音格式输出类
        HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
        //输出设置，大小写，音标方式等
        hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        //判断是否为汉字
        if (String.valueOf(firstLetter).matches("[\\u4E00-\\u9FA5]+")) {
            try {
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(firstLetter, hanyuPinyinOutputFormat);
                // For a character with several readings, only the first reading is used.
                if (temp != null && temp[0] != null) {
                    //将String转为char
                    c = temp[0].charAt(0);
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            }
        }
        return c;
    }

    public static float getVideoStartTime() {
        return new PrefsStore("com.welmenex.zhibo.product.vedio.play.starttime").getFloat
                ("com.welmenex.zhibo.product.vedio.play.starttime", 0.0F);
    }

    public static String getRandomSearchKey() {
        String random_key = "";
        PrefsStore prefsStore = new PrefsStore("com.welmenex.zhibo.header");
        String longString = prefsStore.getString("com.welmenex.zhibo.searchkeys", "");
        SearchKeyBean searchKeyBean = JsonUtils.fromJson(longString, SearchKeyBean.class);
        if (searchKeyBean != null && searchKeyBean.getKey_all() != null && searchKeyBean
                .getKey_all()
                .size() > 0) {
            // A missing, unparsable or empty key list leaves the result as an empty string.
            int index = RandomUtil.randomInt(0, searchKeyBean.getKey_all().size() - 1);
            random_key = searchKeyBean.getKey_all().get(index);
        }
        if (!TextUtils.isEmpty(random_key)) {
        }
        return random_key;
    }

    public static boolean isSellGuideShown() {
        return new PrefsStore("com.welmenex.zhibo.sell_guide").getBoolean
                ("com.welmenex.zhibo.sell_guide", false);
    }

    public static boolean isBuyerSeller() {
        return new PrefsStore("com.welmenex.zhibo.buyer_isseller").getBoolean
                ("com.welmenex.zhibo.buyer_isseller", false);
    }

    public static String getVersionName() {
        return "1.6.2";
    }

    public static int getVersionCode() {
        return 0;
    }

    public static String getUserFuns() {

        return new PrefsStore("com.welmenex.zhibo.header").getString(
                "com.welmenex.zhibo.userfuns",
                "");
    }

    public static String getUserHeader() {
        return new PrefsStore("com.welmenex.zhibo.header").getString(
                "com.welmenex.zhibo.userheader",
                "");
    }

    public static String getUserId() {
        return new PrefsStore("com.welmenex.zhibo.header").getString(
                "com.welmenex.zhibo.userid", "");
    }

    public static String getUserIdentity() {
        return new PrefsStore("com.welmenex.zhibo.header").getString(
                "com.welmenex.zhibo.useridentity",
                "");
    }

    public static UserInfoBean getUserInfo() {
        String longString = new PrefsStore("com.welmenex.zhibo.userinfo").getString
                ("com.welmenex.zhibo.userinfo", "");
        if (!TextUtils.isEmpty(longString)) {
            // Returns null when saveUserInfoJson has stored nothing.
            return JsonUtils.fromJson(longString, UserInfoBean.class);
        } else {
            return null;
        }
    }

    public static String getUserName() {

        return new PrefsStore("com.welmenex.zhibo.header").getString(
                "com.welmenex.zhibo.username",
                "");
    }

    public static int getVideoPlayTime() {
        // Defaults to 0 until setVideoPlayTime stores a value.
        return new PrefsStore("com.welmenex.zhibo.vedio.play.time").getInt(
                "com.welmenex.zhibo.vedio.play.time", 0);
    }
}
