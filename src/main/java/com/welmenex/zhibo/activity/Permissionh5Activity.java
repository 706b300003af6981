/*
 * Shows the web page whose URL arrives in EXTRA_PERMISSION_URL inside a WebView, with a back
 * button that steps back through page history before it closes the activity.
 */
package com.welmenex.zhibo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.base.BaseFmActivity;

import org.jetbrains.annotations.Nullable;

public class Permissionh5Activity extends BaseFmActivity {
    public static final String EXTRA_PERMISSION_URL = "permissionurl";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the layout inflates
        // with it.
        setTheme(R.style.ContentOverlay);
        setContentView(R.layout.activity_permission_h5);
        WebView webView = (WebView) findViewById(R.id.webview);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Returning false keeps every link loading inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        String url = getIntent().getStringExtra(EXTRA_PERMISSION_URL);
        // A missing or empty URL leaves the page blank.
        if (!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }
}
