/*
 * Sends the application the broadcasts JPush delivers and checks their effects against a Backend
 * rule that signs a user in and records server state. A registration broadcast carries an id, and
 * the test waits until the server's signService.pushIds maps that id to the signed-in phone. A
 * notification-opened broadcast carries a JSON extra. open() checks that the launcher
 * SplashActivity is started, then builds it with that intent, and the test pops the activities it
 * starts, last started first.
 */
package com.welmenex.zhibo.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.SplashActivity;
import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.activity.PlumActivity;
import com.welmenex.zhibo.album.IntentHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Backend;

/** JPush's broadcasts to the app: the registration id is bound at the server, an opened notification opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A fresh Backend for each test, so signed-in users and bound ids do not carry over.
     */
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registrationIdIsBound() {
        backend.signIn("13800000003", "0");
        Intent registered = new Intent("cn.jpush.android.intent.REGISTRATION");
        registered.putExtra("cn.jpush.android.REGISTRATION_ID", "rid-1");
        app.sendBroadcast(registered);
        // The binding reaches the server asynchronously, so the test idles until the id is present
        // before reading its entry.
        H5Bridges.idle(() -> backend.server.signService.pushIds.containsKey("rid-1"));
        assertEquals("13800000003", backend.server.signService.pushIds.get("rid-1").get("phone"));
    }

    @Test
    public void openedNotificationOpensItsPageOverHome_withoutTargetOnlyHome() {
        backend.signIn("13800000004", "0");
        String page = backend.server.url() + "/h5/news.html";
        // Payload of type webview with a url: the first activity popped is NomalActivity carrying
        // that url, and the next is PlumActivity.
        Activity splash = open("{\"url\":\"" + page + "\",\"type\":\"webview\"}");
        // 推送的页面开在首页之上（最后启动的先取出）
        Intent target = shadowOf(splash).getNextStartedActivity();
        assertEquals(NomalActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(page, IntentHelper.getUrl(target));
        assertEquals(PlumActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The same type without a url: only PlumActivity is started, and the next pop is null.
        splash = open("{\"type\":\"webview\"}");
        assertEquals(PlumActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The user taps a notification: JPush tells the receiver, which starts the launcher with the payload. */
    private Activity open(String extra) {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(opened);
        // The predicate is never true, so this just runs the broadcast's queued work for the
        // bounded count given as the second argument.
        H5Bridges.idle(() -> false, 3);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Building the splash with the launch intent lets it read the payload the receiver put
        // there.
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }
}
