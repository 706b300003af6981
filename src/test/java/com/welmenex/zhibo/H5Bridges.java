package com.welmenex.zhibo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.module.h5.H5Template;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.view.X5WebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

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

import stub.server.Backend;

/**
 * A page opened in NomalActivity as the app opens it, and the tests' wait for other threads. Robolectric runs
 * no web engine and no JavaScript, so {@link #load} plays the engine (fetches what the WebView was asked to
 * load, with its headers) and {@link #post} plays the page (window.&lt;name&gt;.postMessage(json)).
 */
public final class H5Bridges {

    public final NomalActivity activity;
    public final ShadowWebView web;
    private final ActivityController<NomalActivity> controller;
    private final WebView engine;

    /** Opens the page of an intent the app started (IntentHelper's extras for NomalActivity). */
    public H5Bridges(Intent intent) {
        controller = Robolectric.buildActivity(NomalActivity.class, intent).setup();
        activity = controller.get();
        X5WebView x5 = activity.findViewById(R.id.webview);
        engine = x5 == null ? null : (WebView) x5.getView();
        web = engine == null ? null : shadowOf(engine);
        idle(() -> false, 10);
    }

    /** Opens url as IntentHelper.openNomalUrl does. */
    public static H5Bridges open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openNomalUrl(from, url);
        return new H5Bridges(shadowOf(from).getNextStartedActivity());
    }

    /** Adds a page at path to the stand-in web host and opens it. */
    public static H5Bridges open(Backend backend, String path) {
        backend.server.web.addPage(path, "页面");
        return open(backend.server.url() + path);
    }

    public H5Template fragment() {
        return (H5Template) activity.getSupportFragmentManager().findFragmentById(R.id.wf_activity_fm);
    }

    /**
     * The engine loads the last URL with its headers: a page served ends in onPageFinished, and the
     * page answers the title script; a refused connection ends in onReceivedError.
     */
    public void load() throws Exception {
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
            idle(() -> false, 5);
            return;
        }
        web.getWebViewClient().onPageFinished(engine, url);
        idle(() -> false, 5);
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        if (web.getLastLoadedUrl().startsWith("javascript:window.local_obj.showSource(") && title.find()) {
            call("local_obj", "showSource", title.group(1), false);
        }
    }

    /** The page calls window.name.postMessage(json). */
    public void post(String name, String json) throws Exception {
        call(name, "postMessage", json, false);
    }

    /** As post, with the call arriving on another thread, as a page's JavaScript calls do. */
    public void postFromBridgeThread(String name, String json) throws Exception {
        call(name, "postMessage", json, true);
    }

    private void call(String name, String method, String arg, boolean fromBridgeThread) throws Exception {
        Object bridge = web.getJavascriptInterface(name);
        Method m = bridge.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        FutureTask<Object> call = new FutureTask<>(() -> m.invoke(bridge, arg));
        if (fromBridgeThread) {
            new Thread(call).start();
        } else {
            call.run();
        }
        call.get();
        idle(() -> false, 5);
    }

    public ShadowActivity.IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The started screen answers; the page's result handler runs. */
    public void reply(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle(() -> false, 5);
    }

    /** The last url the container loaded (javascript: callbacks included). */
    public String lastUrl() {
        return web.getLastLoadedUrl();
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    public void close() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The text of the latest toast: ToastUtils' own view, or a plain Toast's text; null when none showed. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView view = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_tv);
        return view != null ? view.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A tap as a user makes it, a second or more after the last one (AppHelper.isRapidClick). */
    public static void tap(Activity activity, int id) {
        ReflectionHelpers.setStaticField(AppHelper.class, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
    }

    /** Runs the main looper until done holds (network answers come from other threads); fails after 10 s. */
    public static void idle(BooleanSupplier done) {
        assertTrue(idle(done, 500));
    }

    /** Runs the main looper, then every 20 ms while done does not hold, at most rounds times; says if it holds. */
    public static boolean idle(BooleanSupplier done, int rounds) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
