package com.welmenex.zhibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.view.X5WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import stub.server.Backend;

/**
 * Opens a page of the stand-in web host in NomalActivity as IntentHelper does and plays the page:
 * posts JSON to a bridge the page container registered, reads the javascript: urls it loads.
 */
public final class H5Bridges {

    public final Activity activity;
    private final WebView webView;

    public H5Bridges(Backend backend, String path) {
        backend.server.web.addPage(path, "页面");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openNomalUrl(launcher, backend.server.url() + path);
        activity = Robolectric.buildActivity(NomalActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        webView = (WebView) find(activity.getWindow().getDecorView()).getView();
        idle(() -> false, 10);
    }

    /** Opens the page of an intent the app started (IntentHelper's extras for NomalActivity). */
    public H5Bridges(Intent intent) {
        activity = Robolectric.buildActivity(NomalActivity.class, intent).setup().get();
        webView = (WebView) find(activity.getWindow().getDecorView()).getView();
        idle(() -> false, 10);
    }

    /** The page calls window.name.postMessage(json). */
    public void post(String name, String json) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        Method postMessage = bridge.getClass().getDeclaredMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, json);
        idle(() -> false, 5);
    }

    /** The last url the container loaded (javascript: callbacks included). */
    public String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    public ShadowWebView shadow() {
        return shadowOf(webView);
    }

    /** Runs the main looper until done() holds, at most rounds × 20 ms. */
    public static void idle(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast shown (ToastUtils shows its own view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static X5WebView find(View view) {
        if (view instanceof X5WebView) {
            return (X5WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                X5WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
