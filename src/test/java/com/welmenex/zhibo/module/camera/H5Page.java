package com.welmenex.zhibo.module.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.module.h5.BaseH5Fm;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import stub.server.StandInServer;
import stub.server.WebRoutes;

/**
 * An H5 page of the stand-in web host opened in NomalActivity as the app opens it; a test calls its
 * bridges as the page's script does, answers the screens they start and reads the script they call.
 */
public final class H5Page {

    public final NomalActivity activity;
    private final WebView web;

    private H5Page(NomalActivity activity, WebView web) {
        this.activity = activity;
        this.web = web;
    }

    public static H5Page open(StandInServer server) {
        server.web.addPage(WebRoutes.PAGE_PREFIX + "media.html", "媒体");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.openNomalUrl(from, server.url() + WebRoutes.PAGE_PREFIX + "media.html");
        NomalActivity activity = Robolectric.buildActivity(NomalActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseH5Fm page = (BaseH5Fm) activity.getSupportFragmentManager().getFragments().get(0);
        return new H5Page(activity, (WebView) page.webView.getView());
    }

    /** The page's script calls window.<bridge>.postMessage(json). */
    public void post(String bridge, String json) throws Exception {
        Object target = shadowOf(web).getJavascriptInterface(bridge);
        Method postMessage = target.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(target, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public ShadowActivity.IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The started screen answers; the page's result handler runs. */
    public void reply(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last script the app ran in the page. */
    public String lastScript() {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Runs the main looper until the condition holds (other threads answer meanwhile), at most 5 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
