/*
 * Binds one X5WebView to a page host. The constructor installs a chrome client that sends page
 * file-chooser requests and window.close() to OnSourceListener, loadUrl remembers the last
 * non-empty address and loads it with the given headers, and the page client and long-press
 * handler go straight to the view.
 */
package com.welmenex.zhibo.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welmenex.zhibo.view.X5WebView;

import java.util.Map;

/**
 * 把一个 X5WebView 接到页面宿主上：加载地址（带请求头）、页面客户端、长按，
 * 以及页面发起的选文件和 window.close() 交给宿主处理。
 */
public class WebViewHelper {

    /** 页面宿主 */
    public interface OnSourceListener {
        /** 返回上一页，没有上一页时关闭 */
        void goBackOrFinish();

        /** 页面 &lt;input type=file&gt; 选文件 */
        void onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                               WebChromeClient.FileChooserParams fileChooserParams);
    }

    private final Activity activity;
    private final X5WebView webView;
    private final OnSourceListener listener;
    /**
     * Last address given to setUrl or loadUrl; navigation inside the page does not update it.
     */
    private String url;

    private WebViewHelper(Activity activity, X5WebView webView, OnSourceListener listener) {
        this.activity = activity;
        this.webView = webView;
        this.listener = listener;
        // Installed once here; a later setWebChromeClient on the view would replace it and end the
        // chooser and close routing.
        webView.setWebChromeClient(new SourceChromeClient());
    }

    public static WebViewHelper create(Activity activity, X5WebView webView, OnSourceListener listener) {
        return new WebViewHelper(activity, webView, listener);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void loadUrl(String url, Map<String, String> headers) {
        // A null or empty url is ignored, leaving both the view and the stored url unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        webView.loadUrl(url, headers);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        webView.setOnLongClickListener(longClickListener);
    }

    private class SourceChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            listener.onShowFileChooser(view, filePathCallback, fileChooserParams);
            // Returning true tells the WebView the chooser is handled, so the host takes over
            // filePathCallback and is expected to call it.
            return true;
        }

        @Override
        public void onCloseWindow(WebView view) {
            // 页面调用 window.close()
            if (!activity.isFinishing()) {
                listener.goBackOrFinish();
            }
        }
    }
}
