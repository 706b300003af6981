package com.welmenex.zhibo.module.h5;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.view.X5WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A page opened in NomalActivity as the app opens it. Robolectric runs no web engine and no JavaScript,
 * so {@link #load} plays the engine (fetches what the WebView was asked to load, with its headers) and
 * {@link #post} plays the page (window.&lt;name&gt;.postMessage(json)).
 */
final class H5Page {
    final ActivityController<NomalActivity> controller;
    final NomalActivity activity;
    final android.webkit.WebView engine;
    final ShadowWebView web;

    private H5Page(Intent intent) {
        controller = Robolectric.buildActivity(NomalActivity.class, intent).setup();
        activity = controller.get();
        X5WebView x5 = activity.findViewById(R.id.webview);
        engine = x5 == null ? null : (android.webkit.WebView) x5.getView();
        web = engine == null ? null : shadowOf(engine);
    }

    /** NomalActivity with the extras IntentHelper's openNomalUrl puts (subType 1, url). */
    static H5Page open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NomalActivity.class);
        IntentHelper.putJmSubType(intent, 1);
        IntentHelper.putUrl(intent, url);
        return start(intent);
    }

    static H5Page start(Intent intent) {
        H5Page page = new H5Page(intent);
        idle();
        return page;
    }

    H5Template fragment() {
        return (H5Template) activity.getSupportFragmentManager().findFragmentById(R.id.wf_activity_fm);
    }

    /**
     * The engine loads the last URL with its headers: a page served ends in onPageFinished, and the
     * page answers the title script; a refused connection ends in onReceivedError.
     */
    void load() throws Exception {
        String url = web.getLastLoadedUrl();
        String html;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            Map<String, String> headers = web.getLastAdditionalHttpHeaders();
            if (headers != null) {
                headers.forEach(connection::setRequestProperty);
            }
            try (InputStream in = connection.getInputStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException refused) {
            web.getWebViewClient().onReceivedError(engine, WebViewClient.ERROR_CONNECT, refused.toString(), url);
            idle();
            return;
        }
        web.getWebViewClient().onPageFinished(engine, url);
        idle();
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        if (web.getLastLoadedUrl().startsWith("javascript:window.local_obj.showSource(") && title.find()) {
            call("local_obj", "showSource", title.group(1));
        }
    }

    /** The page calls window.name.postMessage(json). */
    void post(String name, String json) throws Exception {
        call(name, "postMessage", json);
    }

    /** As post, with the call arriving on another thread, as a page's JavaScript calls do. */
    void postFromBridgeThread(String name, String json) throws Exception {
        Object bridge = web.getJavascriptInterface(name);
        Method m = bridge.getClass().getDeclaredMethod("postMessage", String.class);
        m.setAccessible(true);
        FutureTask<Object> call = new FutureTask<>(() -> m.invoke(bridge, json));
        new Thread(call).start();
        call.get();
        idle();
    }

    private void call(String name, String method, String arg) throws Exception {
        Object bridge = web.getJavascriptInterface(name);
        Method m = bridge.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, arg);
        idle();
    }

    String lastUrl() {
        return web.getLastLoadedUrl();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    void close() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network answers come back from Rx's io thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The text of the app's last toast (ToastUtils shows its own view). */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        TextView view = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        return view.getText().toString();
    }
}
