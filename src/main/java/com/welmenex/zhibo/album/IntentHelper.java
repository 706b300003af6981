/*
 * Builds and launches intents for NomalActivity and the photo screens, and reads NomalActivity's
 * extras back with defaults. Every H5 opener starts from h5Intent, which sets sub-type 1 and the
 * url, and then adds its own extra. The getters return 0, "" or false for a null intent or a
 * missing extra, so callers never get null. Photo and selector screens start either plainly or for
 * a result. The transition helpers only take effect when called right after startActivity or
 * finish.
 */
package com.welmenex.zhibo.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.bean.JsOpenPhotoBean;
import com.welmenex.zhibo.bean.TakePictrueJsonBean;
import com.welmenex.zhibo.bean.defects.DefectsConfigBean;
import com.welmenex.zhibo.module.selector.ImageSelectV2Activity;
import com.welmenex.zhibo.module.sellerpictrue.DefectsMarkActivity;
import com.welmenex.zhibo.module.sellerpictrue.TakePictrueActivity;
import com.welmenex.zhibo.module.sellerpictrue.TakePictrueNewActivity;
import com.welmenex.zhibo.utils.AppContext;

/**
 * 页面跳转：NomalActivity 的参数读写，以及打开 H5 页、浏览器、拍照/选图/瑕疵标注页。
 */
public final class IntentHelper {

    /** NomalActivity 的页面类型：1 H5 页，2 商品页，3 设置页 */
    public static final String EXTRA_JM_SUB_TYPE = "jmSubType";
    /**
     * Written by putUrl and read back by getUrl, which defaults to "".
     */
    public static final String EXTRA_URL = "url";
    /** 直播间关闭浮窗时是否一并关闭 H5 页 */
    public static final String EXTRA_H5_EVENT_CLOSE = "h5EventClose";
    /**
     * Read with getStringExtra by getH5IType, so a writer must store a String; an extra of any
     * other type reads back as "".
     */
    public static final String EXTRA_H5_TYPE = "h5IType";
    /** 搜索页输入框的占位文字 */
    public static final String EXTRA_PLACEHOLDER = "placeholder";
    /**
     * The product and tracking keys below are only written in this class; each put helper stores
     * the String as given, null included.
     */
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_VIEW_FROM = "viewFrom";
    public static final String EXTRA_VFM = "vfm";
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_SOURCE_PATH = "sourcePath";
    public static final String EXTRA_SOURCE_SUB_PATH = "sourceSubPath";
    public static final String EXTRA_TRACK_ID = "track_id";
    public static final String EXTRA_BEST = "best";

    /**
     * Values for EXTRA_JM_SUB_TYPE. getJmSubType returns 0 when none is set, which matches neither
     * value.
     */
    public static final int SUB_TYPE_H5 = 1;
    public static final int SUB_TYPE_SETTING = 3;

    /** 拍照页（新）的请求码，DefectsMarkActivity 按它接收结果 */
    public static final int REQUEST_TAKE_PICTURE = 16;

    private IntentHelper() {
    }

    // ---- NomalActivity 参数 ----

    public static void putJmSubType(Intent intent, int subType) {
        intent.putExtra(EXTRA_JM_SUB_TYPE, subType);
    }

    public static int getJmSubType(Intent intent) {
        // A null intent and a missing extra both give 0.
        return intent == null ? 0 : intent.getIntExtra(EXTRA_JM_SUB_TYPE, 0);
    }

    public static void putUrl(Intent intent, String url) {
        intent.putExtra(EXTRA_URL, url);
    }

    public static String getUrl(Intent intent) {
        // A null intent, a missing extra or an extra stored as null all become "".
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        return url == null ? "" : url;
    }

    public static boolean isH5EventClose(Intent intent) {
        // False unless the extra was stored as true; openNomalUrlWithClose is the only writer in
        // this class.
        return intent != null && intent.getBooleanExtra(EXTRA_H5_EVENT_CLOSE, false);
    }

    public static String getH5IType(Intent intent) {
        String type = intent == null ? null : intent.getStringExtra(EXTRA_H5_TYPE);
        return type == null ? "" : type;
    }

    public static void putProductId(Intent intent, String productId) {
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
    }

    public static void putViewFrom(Intent intent, String viewFrom) {
        intent.putExtra(EXTRA_VIEW_FROM, viewFrom);
    }

    public static void putVfm(Intent intent, String vfm) {
        intent.putExtra(EXTRA_VFM, vfm);
    }

    public static void putSid(Intent intent, String sid) {
        intent.putExtra(EXTRA_SID, sid);
    }

    public static void putSourcePath(Intent intent, String sourcePath) {
        intent.putExtra(EXTRA_SOURCE_PATH, sourcePath);
    }

    public static void putSourceSubPath(Intent intent, String sourceSubPath) {
        intent.putExtra(EXTRA_SOURCE_SUB_PATH, sourceSubPath);
    }

    public static void putTrackId(Intent intent, String trackId) {
        intent.putExtra(EXTRA_TRACK_ID, trackId);
    }

    public static void putBest(Intent intent, String best) {
        intent.putExtra(EXTRA_BEST, best);
    }

    // ---- H5 页 ----

    private static Intent h5Intent(Context context, String url) {
        // Base intent shared by every H5 opener: sub-type 1 plus the url, before any
        // caller-specific extras are added.
        Intent intent = new Intent(context, NomalActivity.class);
        putJmSubType(intent, SUB_TYPE_H5);
        putUrl(intent, url);
        return intent;
    }

    /** 在 NomalActivity 中打开 H5 页（相对路径由页面补上 web 域名） */
    public static void openNomalUrl(Activity activity, String url) {
        // A null activity or an empty url returns quietly: nothing starts and no error is raised.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(h5Intent(activity, url));
    }

    /** 非 Activity 的 Context 也可打开 H5 页 */
    public static void openNomalUrlFromContext(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = h5Intent(context, url);
        // The platform rejects a start from a non-Activity context without FLAG_ACTIVITY_NEW_TASK.
        // An Activity context keeps the new page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开 H5 页；closeWithLive 为 true 时，直播间发出关闭事件后该页一并关闭。
     */
    public static void openNomalUrlWithClose(Activity activity, String url, boolean closeWithLive) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = h5Intent(activity, url);
        // Written even when false, so the receiver gets an explicit value rather than relying on
        // the default.
        intent.putExtra(EXTRA_H5_EVENT_CLOSE, closeWithLive);
        activity.startActivity(intent);
    }

    public static void openWebPage(Activity activity, String url, boolean closeWithLive) {
        // Same behavior as openNomalUrlWithClose, including the null and empty checks.
        openNomalUrlWithClose(activity, url, closeWithLive);
    }

    /** 打开带搜索框占位文字的 H5 页 */
    public static void placeholderWithText(Activity activity, String url, String text) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = h5Intent(activity, url);
        // Only the url is checked; a null or empty placeholder text is still put.
        intent.putExtra(EXTRA_PLACEHOLDER, text);
        activity.startActivity(intent);
    }

    /** 打开设置页（NomalActivity 类型 3） */
    public static void openSubPageFromCart(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NomalActivity.class);
        // No url is set, so getUrl on this intent returns "".
        putJmSubType(intent, SUB_TYPE_SETTING);
        activity.startActivity(intent);
    }

    /** 用系统浏览器打开 */
    public static void openInBrowser(String url) {
        // A null or empty url does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Started from the application context, which has no activity task; that is why the
        // new-task flag is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApplication().startActivity(intent);
    }

    // ---- 拍照 / 选图 / 瑕疵 ----

    /** 商品拍照（新样式），结果以 TakePictrueJsonBean 粘性事件返回 */
    public static void openTakePicture(Activity activity, String json) {
        // Unlike the H5 openers there is no null check here: the activity must be non-null.
        Intent intent = new Intent(activity, TakePictrueNewActivity.class);
        intent.putExtra(TakePictrueNewActivity.EXTRA_JSON_DATA, json);
        // The type is fixed to TYPE_PRODUCT; openTakePictureNew lets the caller choose it.
        intent.putExtra(TakePictrueNewActivity.EXTRA_TYPE, TakePictrueNewActivity.TYPE_PRODUCT);
        activity.startActivity(intent);
    }

    /** 拍照（旧样式），结果 RESULT_OK 带 takepictrue_json_data / takepictrue_json_callback */
    public static void openTakePictureActivity(Activity activity, String json, int requestCode) {
        Intent intent = new Intent(activity, TakePictrueActivity.class);
        intent.putExtra(TakePictrueActivity.EXTRA_JSON_DATA, json);
        // The caller's requestCode comes back in onActivityResult, so it must differ from other
        // request codes that activity uses.
        activity.startActivityForResult(intent, requestCode);
    }

    /** 拍照（新样式）指定类型，见 TakePictrueNewActivity.TYPE_*；全部上传后结果码 10001 */
    public static void openTakePictureNew(Activity activity, String json, int type) {
        Intent intent = new Intent(activity, TakePictrueNewActivity.class);
        intent.putExtra(TakePictrueNewActivity.EXTRA_JSON_DATA, json);
        intent.putExtra(TakePictrueNewActivity.EXTRA_TYPE, type);
        // Always uses REQUEST_TAKE_PICTURE (16), so the caller's onActivityResult must match on 16
        // whatever type is passed.
        activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    /** 瑕疵标注页 */
    public static void openDefectsMark(Activity activity, TakePictrueJsonBean bean, DefectsConfigBean config) {
        // A null activity returns without starting anything; null beans are still put as extras.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DefectsMarkActivity.class);
        intent.putExtra(DefectsMarkActivity.EXTRA_BEAN_DATA, bean);
        intent.putExtra(DefectsMarkActivity.EXTRA_CONFIG_DATA, config);
        activity.startActivity(intent);
    }

    /**
     * 选图（PictureSelector）；autoUpload 时上传后返回 remote_urls，否则返回 local_paths。
     */
    public static void openImageSelect(Activity activity, JsOpenPhotoBean bean, boolean autoUpload,
                                       boolean needAutoClip, int requestCode) {
        // The activity must be non-null. The three options travel under the selector's own key
        // constants, and requestCode comes back with the result.
        Intent intent = new Intent(activity, ImageSelectV2Activity.class);
        intent.putExtra(ImageSelectV2Activity.photoBeanKey, bean);
        intent.putExtra(ImageSelectV2Activity.autoUploadKey, autoUpload);
        intent.putExtra(ImageSelectV2Activity.needAutoClipKey, needAutoClip);
        activity.startActivityForResult(intent, requestCode);
    }

    // ---- 转场 ----

    /** 关闭页面时向右滑出 */
    public static void slideRightOutExit(Activity activity) {
        if (activity != null) {
            // Replaces the transition of the finish or start just made; the previous page slides
            // in from the left while this one leaves to the right.
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    /** 关闭页面时淡出 */
    public static void closeTransition(Activity activity) {
        if (activity != null) {
            // Same timing rule as slideRightOutExit, using a cross-fade instead of a slide.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** 打开页面后的转场钩子：保持系统默认转场，不做处理 */
    public static void noopHook(Activity activity) {
    }
}
