/*
 * Hosts an in-app web page for a signing and identity-verification flow and turns its callback
 * links into toasts and closing the screen. onCreate inflates the layout and calls
 * initWebSettings. That method configures the WebView, installs the two client classes and loads a
 * URL from the launching Intent, and onNewIntent repeats the load for each new Intent.
 * EsignWebViewClient opens http and https pages inside the view and interprets js, jsbridge and
 * esign callback links. EsignChromeClient offers file picking to H5WebManager first and otherwise
 * starts a chooser, whose result onActivityResult hands back to the stored callback.
 */
package com.welmenex.zhibo.esign;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.base.BaseFmActivity;
import com.welmenex.zhibo.module.h5.H5WebManager;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.welmenex.zhibo.view.X5WebView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EsignH5Activity extends BaseFmActivity {

    /**
     * Request code that onActivityResult matches before delivering a chosen file to the waiting
     * callback.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10000;
    X5WebView webView;
    /**
     * Single-Uri callback stored by the openFileChooser overloads and cleared once it has been
     * answered.
     */
    ValueCallback<Uri> fileCallback;
    /**
     * Multi-Uri callback stored by onShowFileChooser. onActivityResult checks it before
     * fileCallback and clears it after answering.
     */
    private ValueCallback<Uri[]> fileCallbacks;

    private void initWebSettings() {
        //java and js
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //storage

        webSettings.setDomStorageEnabled(true);
        // Caps the application cache enabled below at 8 × 1024 × 1024 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        //cache
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes loads bypass the HTTP cache, so each page is fetched fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Cookies are enabled before anything loads, so the first request already accepts session
        // cookies. Third-party acceptance is set only on Lollipop and later, where the method
        // exists.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        cookieManager.setAcceptCookie(true);
        // The clients and H5WebManager setup come first, and the URL is loaded last, once all the
        // configuration above is applied.
        webView.setWebViewClient(new EsignWebViewClient());
        webView.setWebChromeClient(new EsignChromeClient(this));
        H5WebManager.getInstance().initWebView(webView, getApplicationContext());
        loadUrlFromIntent();
    }

    /**
     * Two launch paths. An Intent with a data Uri carries a URL-encoded realnameUrl query
     * parameter. An Intent without data carries the page in the url extra plus an optional
     * view_file flag. The url field is overwritten on every call, including calls from
     * onNewIntent.
     */
    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        Uri uri = intent.getData();
        String info = "===" + uri;
        if (uri != null) {
            // Escapes such as %3A%2F%2F decode to :// before the scheme check. A non-web scheme is
            // only logged, and an empty parameter or a decoding exception loads nothing.
            String testUrl = uri.getQueryParameter("realnameUrl");
            if (!TextUtils.isEmpty(testUrl))
                try {
                    String realnameUrl = URLDecoder.decode(testUrl, "utf-8");
                    if (isWebUrl(realnameUrl)) {
                        webView.loadUrl(realnameUrl);
                    } else {
                        LogUtils.e("realnameUrl scheme not supported: " + realnameUrl);
                    }
                    return;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
        } else {
            viewFile = intent.getBooleanExtra("view_file", false);
            // A url with this prefix is handed to the system as an ACTION_VIEW Intent instead of
            // the WebView. If no activity can open it, the exception is swallowed and the WebView
            // loads the url instead.
            if (url.startsWith("alipay")) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(i);
                    return;
                } catch (Exception e) {
                }
            }
            if (null == url) {
                url = url;
            }
            webView.loadUrl(url);
        }

    }

    /**
     * Compares case-insensitively, so HTTPS passes. A string without a scheme yields null, which
     * both equalsIgnoreCase calls reject.
     */
    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Page taken from the launching Intent. A signCallback link reloads it when viewFile is set.
     */
    String url = null;
    /**
     * Set from the view_file extra. When true, a signCallback link reloads url instead of
     * finishing the activity.
     */
    boolean viewFile = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // H5WebManager sees every result first. Returning when it consumes one keeps its own
        // requests away from the local callbacks.
        if (H5WebManager.getInstance().onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (fileCallback == null && fileCallbacks == null) {
                return;
            }

            // result holds the returned Uri only for RESULT_OK with data. A non-OK result answers
            // the multi callback with an empty array and the single one with Uri.EMPTY, so the
            // pending request is resolved before the field is cleared.
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (fileCallbacks != null) {
                if (resultCode == RESULT_OK) {
                    fileCallbacks.onReceiveValue(new Uri[]{result});
                    fileCallbacks = null;
                } else {
                    fileCallbacks.onReceiveValue(new Uri[]{});
                    fileCallbacks = null;
                }
            } else if (fileCallback != null) {
                if (resultCode == RESULT_OK) {
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                } else {
                    fileCallback.onReceiveValue(Uri.EMPTY);
                    fileCallback = null;
                }
            }
        }
    }

    /**
     * 页面开始加载的时间
     */
    long startTime = System.currentTimeMillis();

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);

        setContentView(R.layout.activity_esign);
        webView = findViewById(R.id.esignwebview);

        StatusBarUtils.setViewHeightWithStatusBar(this, findViewById(R.id.plumstyle), 0, true);

        // Must come after webView is looked up, because initWebSettings configures it and loads
        // the page into it.
        initWebSettings();

        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsignH5Activity.this.finish();
            }
        });
    }

    public static final String SIGN_BACK_URL = "esign://plumzhibo/signBack";

    public static final String REAL_BACK_URL = "esign://plumzhibo/realBack";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that loadUrlFromIntent, which reads getIntent, sees the new
        // Intent and not the one that created the activity.
        setIntent(intent);
        loadUrlFromIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private class EsignWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Reset on every page start, so startTime marks the latest navigation rather than
            // activity creation.
            startTime = System.currentTimeMillis();

        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webRequest, webResourceError);

        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时拒绝加载
            handler.cancel();
        }

        /**
         * 重定向回调
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url == null)
                return false;

            Uri uri = Uri.parse(url);
            LogUtils.d("test", "要加载的地址:" + uri.getScheme() + " " + url + " ");
            // Web links are loaded into this same view and reported as handled, so browsing stays
            // inside the activity.
            if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                view.loadUrl(url);
                return true;
            }
            // js and jsbridge links are consumed: after the authority checks, each returns true
            // without navigating.
            if (uri.getScheme().equals("js") || uri.getScheme().equals("jsbridge")) {
                // With viewFile set, the original url is reloaded. Otherwise a link containing
                // signResult toasts that boolean, and one without it reports success only when
                // tsignCode is exactly 0: tsignCode=0 gives 签署成功, while a missing or other code
                // gives 签署失败. The activity then finishes.
                if (uri.getAuthority().equals("signCallback")) {
                    if (viewFile) {
                        view.loadUrl(EsignH5Activity.this.url);
                        return true;
                    }
                    String codeString = "0";
                    if (url.contains("signResult")) {
                        boolean b = uri.getBooleanQueryParameter("signResult", false);
                        ToastUtils.showToast("签署结果：" + "  signResult = " + b);
                    } else {
                        codeString = uri.getQueryParameter("tsignCode");
                        codeString = !"0".equals(codeString) ? "签署失败" : "签署成功";
                        ToastUtils.showToast("签署结果：" + " " + codeString);
                    }
                    finish();

                }

                // Finishes only when status parses as true; on any other status the page stays
                // open.
                if (uri.getAuthority().equals("tsignRealBack")) {
                    if (uri.getQueryParameter("verifycode") != null) {
                        uri.getQueryParameter("verifycode");
                    }
                    if (uri.getBooleanQueryParameter("status", false)) {
                        ToastUtils.showToast("认证成功");
                        finish();
                    }

                }

                return true;
            } else {
                // A realBack link always finishes, with a success toast only when status is true.
                // signBack applies the signCallback result rules but ignores viewFile.
                if (url.startsWith(REAL_BACK_URL)) {
                    if (uri.getQueryParameter("verifycode") != null) {
                        uri.getQueryParameter("verifycode");
                    }
                    if (uri.getBooleanQueryParameter("status", false)) {
                        ToastUtils.showToast("认证成功");
                    }
                    finish();
                } else if (url.startsWith(SIGN_BACK_URL)) {
                    String codeString = "0";
                    if (url.contains("signResult")) {
                        boolean b = uri.getBooleanQueryParameter("signResult", false);
                        ToastUtils.showToast("签署结果：" + "  signResult = " + b);
                    } else {
                        codeString = uri.getQueryParameter("tsignCode");
                        codeString = !"0".equals(codeString) ? "签署失败" : "签署成功";
                        ToastUtils.showToast("签署结果：" + " " + codeString);
                    }
                    finish();
                } else {
                    // Links with this scheme go to another app through ACTION_VIEW. If the start
                    // fails, or for any other scheme, returning false lets the WebView handle the
                    // URL itself.
                    if (uri.getScheme().equals("alipays")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                    return false;
                }

                return true;
            }
        }

    }


    /**
     * 文件上传
     */
    public class EsignChromeClient extends WebChromeClient {

        private Activity activity;

        public EsignChromeClient(Activity activity) {
            this.activity = activity;
        }


        @Override
        public void onReceivedTitle(WebView webView, String s) {


        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // H5WebManager may take the request. Otherwise the callback is stored and the chooser
            // is started. Both paths return true, which tells the WebView the callback will be
            // answered later in onActivityResult.
            if (H5WebManager.getInstance().onShowFileChooser(webView, filePathCallback, activity, fileChooserParams)) {
                return true;
            }

            EsignH5Activity.this.fileCallbacks = filePathCallback;
            H5WebManager.startFileChooser(EsignH5Activity.this);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * Single-Uri variant of the same flow, storing the callback in fileCallback for
         * onActivityResult.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (H5WebManager.getInstance().openFileChooser(uploadMsg, acceptType, activity)) {
                return;
            }

            EsignH5Activity.this.fileCallback = uploadMsg;
            H5WebManager.startFileChooser(EsignH5Activity.this);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            if (H5WebManager.getInstance().openFileChooser(uploadMsg, acceptType, activity)) {
                return;
            }
            EsignH5Activity.this.fileCallback = uploadMsg;
            H5WebManager.startFileChooser(EsignH5Activity.this);
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }

}
