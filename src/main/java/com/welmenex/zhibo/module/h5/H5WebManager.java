/*
 * Shared setup for third-party H5 pages. A single eagerly created instance configures an
 * X5WebView's settings, and a static helper launches the system file picker with
 * FILE_CHOOSER_REQUEST_CODE. The three chooser and result hooks always return false, so callers
 * handle those events themselves.
 */
package com.welmenex.zhibo.module.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.welmenex.zhibo.view.X5WebView;

/**
 * 签署等第三方 H5 页的公共处理：WebView 设置和系统文件选择。
 * 选文件的请求不在这里拦截（各 on* 方法返回 false），由页面自己的文件选择处理。
 */
public final class H5WebManager {

    /** 与 EsignH5Activity 的文件选择请求码一致 */
    public static final int FILE_CHOOSER_REQUEST_CODE = 10000;

    /**
     * Created when the class loads; the private constructor makes this the only instance.
     */
    private static final H5WebManager INSTANCE = new H5WebManager();

    private H5WebManager() {
    }

    public static H5WebManager getInstance() {
        return INSTANCE;
    }

    /** 打开系统文件选择，结果按 FILE_CHOOSER_REQUEST_CODE 回到 activity */
    public static void startFileChooser(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Enables JavaScript, DOM storage and file access, and points the app cache path at the
     * context's cache directory; context is used only for that path.
     */
    public void initWebView(X5WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
    }

    /** 不拦截，返回 false */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                     WebChromeClient.FileChooserParams params) {
        return false;
    }

    /** 不拦截，返回 false */
    public boolean openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        return false;
    }

    /** 没有由这里发起的请求，返回 false */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
