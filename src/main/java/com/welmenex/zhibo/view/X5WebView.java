/*
 * WebView subclass whose two constructors apply the same settings once: JavaScript, script-opened
 * windows, DOM storage, database, file access, wide viewport with overview mode and default cache.
 */
package com.welmenex.zhibo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯 X5 内核的 WebView（没有 X5 内核时由 SDK 退回系统 WebView），
 * 打开页面需要的 JS、DOM 存储、缓存等设置在创建时一次设好。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets page script call window.open without a user tap.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        // With wide viewport on, pages lay out at their viewport width and are zoomed out to fit
        // the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
