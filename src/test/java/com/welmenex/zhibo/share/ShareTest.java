/*
 * Drives the page's share bridge from end to end. The page posts a share JSON under android_share
 * and a menu dialog opens. A click on a menu entry sends a SendMessageToWX request, which lands in
 * the static WXAPIFactory.requests list, and also files a share report with the server's
 * signService, even when no message is sent. WeChat's reply is replayed by starting
 * WXEntryActivity with the intent the app launched, and it ends in a javascript callback on the
 * page.
 */
package com.welmenex.zhibo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.UserBean;
import com.welmenex.zhibo.wxapi.WXEntryActivity;
import com.welmenex.zhibo.dialog.MessageDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.Backend;

/** The page's share menu: the WeChat message the code builds goes out through wxApi, the share record to the server. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own Backend, which
     * supplies signIn, the page paths and the signService lists.
     */
    @Rule
    public Backend backend = new Backend();

    @After
    public void uninstall() {
        // These fields are static and must be reset after every test. A leftover true flag or old
        // request would leak into the second test, which expects the install toast and an empty
        // list.
        WXAPIFactory.installed = false;
        WXAPIFactory.requests.clear();
    }

    @Test
    public void menuSharesToChatAndTimelineAndReports() throws Exception {
        UserBean user = backend.signIn("13800000001", "1");
        WXAPIFactory.installed = true;
        H5Bridges page = H5Bridges.open(backend, "/h5/goods.html");
        // The same PNG path serves as imageUrl and hdImageData; the broken-thumbnail step below
        // adds a suffix so the path points at no file.
        String image = image();
        // friend is miniprogram and circle is web, so the chat entry gets a WXMiniProgramObject
        // and the timeline entry a WXWebpageObject built from jumpToUrl.
        String share = "{\"title\":\"好物\",\"content\":\"快来看\",\"imageUrl\":\"" + image + "\",\"hdImageData\":\"" + image
                + "\",\"jumpToUrl\":\"https://m.example/goods/5\",\"path\":\"pages/goods?id=5\",\"userName\":\"gh_1\","
                + "\"call_back_func\":\"shareDone\",\"shareSetting\":{\"friend\":\"miniprogram\",\"circle\":\"web\"}}";

        page.post("android_share", share);
        click(R.id.inner_share_weixin);
        SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.requests.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("shareDone", chat.transaction);
        // The sharer's id is appended to the existing query: pages/goods?id=5 becomes
        // pages/goods?id=5&shareBy=<user id>.
        assertEquals("pages/goods?id=5&shareBy=" + user.getUser_id(), ((WXMiniProgramObject) chat.message.mediaObject).path);
        assertTrue(chat.message.thumbData.length <= 32000);

        // The share is posted again because click waits for the menu to close, so each scene needs
        // a fresh menu dialog.
        page.post("android_share", share);
        click(R.id.inner_share_weixinhaoyou);
        SendMessageToWX.Req timeline = (SendMessageToWX.Req) WXAPIFactory.requests.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertEquals("https://m.example/goods/5", ((WXWebpageObject) timeline.message.mediaObject).webpageUrl);
        // WeChat answers each share; the web share's answer reaches the page
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The app started one activity per share. The first, which answers the chat share, is
        // dropped so that only the web share's answer is replayed through WXEntryActivity.
        app.getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, app.getNextStartedActivity()).setup();
        // The condition is never true, so this only runs a bounded number of idle passes to let
        // the callback reach the page.
        H5Bridges.idle(() -> false, 5);
        assertEquals("javascript:shareDone(\"1\")", page.lastUrl());

        // Reports arrive asynchronously. They come in click order, chat as wechat and then
        // timeline as friend, and carry the page URL.
        H5Bridges.idle(() -> backend.server.signService.shareReports.size() == 2);
        assertEquals("wechat", backend.server.signService.shareReports.get(0).get("type"));
        assertEquals("friend", backend.server.signService.shareReports.get(1).get("type"));
        assertTrue(backend.server.signService.shareReports.get(0).get("url").endsWith("/h5/goods.html"));

        // a broken thumbnail: nothing goes out and the loading dialog closes
        page.post("android_share", share.replace(image, image + ".missing"));
        click(R.id.inner_share_weixin);
        // After this click the newest dialog is the loading MessageDialog, not the menu.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof MessageDialog);
        H5Bridges.idle(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
        // The count is still the two requests from above: the missing file stopped the send.
        assertEquals(2, WXAPIFactory.requests.size());
    }

    @Test
    public void noImageSendsNothingButReports_notInstalledShowsNoMenu() throws Exception {
        H5Bridges page = H5Bridges.open(backend, "/h5/goods.html");
        // This dialog is kept to prove that, without WeChat installed, the post opens no dialog at
        // all.
        Dialog before = ShadowDialog.getLatestDialog();
        page.post("android_share", "{\"title\":\"好物\",\"jumpToUrl\":\"https://m.example/goods/5\"}");
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.install_weixin), H5Bridges.toast());

        WXAPIFactory.installed = true;
        // With WeChat installed but no imageUrl, the menu opens, yet the click sends nothing.
        page.post("android_share", "{\"title\":\"好物\",\"jumpToUrl\":\"https://m.example/goods/5\"}");
        click(R.id.inner_share_weixin);
        assertTrue(WXAPIFactory.requests.isEmpty());
        H5Bridges.idle(() -> backend.server.signService.shareReports.size() == 1);
        assertEquals("wechat", backend.server.signService.shareReports.get(0).get("type"));
    }

    /**
     * Clicks an entry in the newest dialog and waits, for up to 100 passes, until a request exists
     * and the menu has closed. It then runs 20 more passes for follow-up work. When nothing is
     * ever sent, the first wait uses up its limit.
     */
    private static void click(int id) {
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(id).performClick();
        H5Bridges.idle(() -> !WXAPIFactory.requests.isEmpty() && !menu.isShowing(), 100);
        H5Bridges.idle(() -> false, 20);
    }

    private static String image() throws Exception {
        // Writes a 60x60 ARGB PNG into the app cache dir and returns its absolute path, so the
        // share JSON can point at a local image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
