/*
 * Exercises the page container's bridge actions by posting messages as the page's script would,
 * then checking the outcome. Outcomes are intents started, the last URL loaded into the web view
 * (where replies arrive as javascript: calls), dialogs, toasts, clipboard contents, sticky
 * EventBus events and local broadcasts. The Backend rule supplies a local server per test, and
 * setUp registers the page each test opens through H5Bridges. tearDown closes the page and clears
 * sticky events and the WeChat factory's static fields, which would otherwise carry over between
 * tests in the same JVM.
 */
package com.welmenex.zhibo.module.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.ProductinfoCartCountBean;
import com.welmenex.zhibo.dialog.MessageDialog;
import com.welmenex.zhibo.dialog.MessageDialog2;
import com.welmenex.zhibo.esign.EsignH5Activity;
import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.module.h5.search.OnSearchListener;
import com.welmenex.zhibo.module.live.LiveActivity;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.PrefsStore;
import com.welmenex.zhibo.view.X5WebView;
import com.welmenex.zhibo.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.Backend;

/** The page's bridge actions handled by the page container itself; pay, share, pictures, video and speech have their own tests. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    @Rule
    public Backend backend = new Backend();

    private H5Bridges page;

    @Before
    public void openPage() {
        // Only registers the page on the server; each test opens it itself.
        backend.server.web.addPage("/h5/page.html", "页面");
    }

    @After
    public void tearDown() {
        // The WeChat test keeps its own local H5Bridges and never assigns page, so page can be
        // null here.
        if (page != null) {
            page.close();
        }
        EventBus.getDefault().removeAllStickyEvents();
        // installed and requests are static on WXAPIFactory, so a test that sets them would
        // otherwise affect later tests.
        WXAPIFactory.installed = false;
        WXAPIFactory.requests.clear();
    }

    private String url(String path) {
        return backend.server.url() + path;
    }

    /**
     * Builds the android_jump payload by string concatenation, so url and openType must not
     * contain double quotes.
     */
    private String jump(String url, String openType) {
        return "{\"url\":\"" + url + "\",\"openType\":\"" + openType + "\"}";
    }

    @Test
    public void navigate_opensPagesScreensAndApps() throws Exception {
        page = H5Bridges.open("/h5/page.html");
        ShadowActivity shadow = shadowOf(page.activity);

        // new_window opens NomalActivity for a result, carrying the URL. The second jump shows
        // that a query string such as showtitle=0 is passed through unchanged.
        page.post("android_jump", jump(url("/h5/next.html"), "new_window"));
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(NomalActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(url("/h5/next.html"), IntentHelper.getUrl(next.intent));
        // Robolectric queues plain and for-result starts separately, so the plain queue is cleared
        // before checking that the next plain start belongs to the second jump.
        shadow.clearNextStartedActivities();
        page.post("android_jump", jump(url("/h5/bare.html?showtitle=0"), "new_window"));
        assertEquals(url("/h5/bare.html?showtitle=0"), IntentHelper.getUrl(shadow.getNextStartedActivity()));

        // The liveroom link opens LiveActivity with room_id and track_id copied into extras.
        // Without room_id, no activity is started at all.
        page.post("android_jump", jump("zhibo://liveroom?room_id=7&track_id=t1", "new_window"));
        Intent live = shadow.getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("7", live.getStringExtra("live_room_id"));
        assertEquals("t1", live.getStringExtra("track_id"));
        page.post("android_jump", jump("zhibo://liveroom?track_id=t1", "new_window"));
        assertNull(shadow.getNextStartedActivity());

        // self loads the URL into the current web view, and the request carries the app channel
        // header.
        page.post("android_jump", jump(url("/h5/inplace.html"), "self"));
        assertEquals(url("/h5/inplace.html"), page.lastUrl());
        assertTrue(page.web.getLastAdditionalHttpHeaders().containsKey("X-Welmenex-App-Channel"));

        // openSystemWebview hands the URL to an ACTION_VIEW intent instead of the app's own
        // container.
        page.post("android_openSystemWebview", "{\"url\":\"https://example.org/doc\"}");
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/doc", view.getDataString());
        page.post("android_goEsign", "{\"url\":\"" + url("/h5/sign.html") + "\"}");
        Intent esign = shadow.getNextStartedActivity();
        assertEquals(EsignH5Activity.class.getName(), esign.getComponent().getClassName());
        assertEquals(url("/h5/sign.html"), esign.getStringExtra("url"));
        // Building the e-sign activity from the captured intent checks the other end of the jump:
        // its web view must load the same URL.
        EsignH5Activity signing = Robolectric.buildActivity(EsignH5Activity.class, esign).setup().get();
        X5WebView signView = signing.findViewById(R.id.esignwebview);
        assertEquals(url("/h5/sign.html"), shadowOf((android.webkit.WebView) signView.getView()).getLastLoadedUrl());
        // Only a value with the tel: prefix opens the dialer; the bare number 10086 starts
        // nothing.
        page.post("android_goTelephone", "{\"tel\":\"tel:10086\"}");
        assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
        page.post("android_goTelephone", "{\"tel\":\"10086\"}");
        assertNull(shadow.getNextStartedActivity());
        // An empty JSON object is enough; the market link names the app's package id.
        page.post("android_appreview", "{}");
        assertEquals("market://details?id=com.welmenex.zhibo", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void account_identityHeaderInfoAndLogout() throws Exception {
        backend.signIn("13800000011", "0");
        page = H5Bridges.open("/h5/page.html");
        // The empty identity is posted first, then "2". The header info reply and the next page
        // request must both show "2".
        page.post("android_changeUserIdentity", "{\"userIdentity\":\"\"}");
        page.post("android_changeUserIdentity", "{\"userIdentity\":\"2\"}");
        page.post("android_headerInfo", "{\"call_back_func\":\"info\"}");
        // The reply is the header map serialised as JSON inside a single-quoted argument to the
        // named callback.
        assertTrue(page.lastUrl(), page.lastUrl().startsWith("javascript:info('{"));
        assertTrue(page.lastUrl().contains("\"X_Welmenex_User_Identity\":\"2\""));
        // reloadThePage only queues the load; page.load() makes the request reach the server,
        // which records its headers.
        page.post("android_reloadThePage", "");
        page.load();
        assertEquals("2", backend.server.web.lastPageHeaders("/h5/page.html").get("X-Welmenex-User-Identity"));

        // not JSON: JSONException caught, no sign-in screen
        page.post("android_login", "bizData");
        assertNull(shadowOf(page.activity).getNextStartedActivity());

        // The receiver is registered before logout so the logout broadcast cannot be missed.
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.welmenex.zhibo.broadcast.logout"));
        // Logout arrives off the main thread, as real bridge calls do. Sign-out happens only after
        // the confirm button of the dialog it raises is clicked.
        page.postFromBridgeThread("android_logout", "{}");
        ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_btn_confirm).performClick();
        assertFalse(AppHelper.isLoggedIn());
        // The condition never holds, so idle runs until its limit of 5, letting queued work send
        // the broadcast and finish the activity.
        H5Bridges.idle(() -> false, 5);
        assertEquals(1, broadcasts.size());
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void account_weChatBindAndSignIn_usedCodeRefused() throws Exception {
        // With installed set, wxbind goes on to an authorisation request. The next started
        // activity is that request, answered here by building WXEntryActivity from it.
        WXAPIFactory.installed = true;
        H5Bridges bridges = H5Bridges.open(backend, "/h5/page.html");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        bridges.post("android_wxbind", "{\"call_back_func\":\"bound\"}");
        Robolectric.buildActivity(WXEntryActivity.class, app.getNextStartedActivity()).setup();
        H5Bridges.idle(() -> false, 5);
        // The bind callback must receive a non-empty code as one double-quoted argument.
        assertTrue(bridges.lastUrl(), bridges.lastUrl().matches("javascript:bound\\(\"[^\"]+\"\\)"));

        bridges.post("android_wxlogin", "{}");
        Intent answer = app.getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // wxlogin exchanges its code with the server, and idling until sign-in completes avoids
        // racing the response.
        H5Bridges.idle(AppHelper::isLoggedIn);
        assertTrue(AppHelper.isLoggedIn());
        // signed out, the same code again: the server refuses it
        new PrefsStore("com.welmenex.zhibo.header").remove("com.welmenex.zhibo.userid");
        // The same answer intent replays the already used code after sign-out. The server rejects
        // it, so the user stays signed out and the expiry toast appears.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        H5Bridges.idle(() -> "微信授权已失效".equals(H5Bridges.toast()));
        assertEquals("微信授权已失效", H5Bridges.toast());
        assertFalse(AppHelper.isLoggedIn());
    }

    @Test
    public void statusBarHeight_repliesInDp() throws Exception {
        page = H5Bridges.open("/h5/page.html");
        // The height is converted to dp and sent as a single-quoted string of digits.
        page.post("android_getStatusBarHeight", "{\"call_back_func\":\"bar\"}");
        assertTrue(page.lastUrl(), page.lastUrl().matches("javascript:bar\\('\\d+'\\)"));
        page.post("android_getStatusBarHeight", "{\"call_back_func\":\"\"}");
        // With an empty callback name the last loaded URL is still the earlier bar reply.
        assertTrue(page.lastUrl().startsWith("javascript:bar("));
    }

    @Test
    public void titleBar_titleModeButtonsAndSwipe() throws Exception {
        page = H5Bridges.open("/h5/page.html");
        // Posted from the bridge thread, as title changes arrive from script.
        page.postFromBridgeThread("android_changeNativeTitle", "{\"title\":\"我的店铺\"}");
        assertEquals("我的店铺", page.text(R.id.jm_h5_title));

        // With nowtype "simple" the button shows the other mode's label. A click sends
        // "complicated" to the callback and swaps the label.
        page.post("android_navTitleChange", "{\"type\":\"mySell\",\"options\":{\"nowtype\":\"simple\",\"call_back_func\":\"mode\"}}");
        assertEquals(View.VISIBLE, page.visibility(R.id.jm_nav_right_sell));
        assertEquals("达人模式", page.text(R.id.jm_nav_right_sell_title));
        page.activity.findViewById(R.id.jm_nav_right_sell).performClick();
        assertEquals("javascript:mode(\"complicated\")", page.lastUrl());
        assertEquals("精简模式", page.text(R.id.jm_nav_right_sell_title));

        // sellerList with nowtype "1" shows its own button and hides the mySell one. A click
        // answers with "0".
        page.post("android_navTitleChange", "{\"type\":\"sellerList\",\"options\":{\"nowtype\":\"1\",\"call_back_func\":\"list\"}}");
        assertEquals(View.VISIBLE, page.visibility(R.id.jm_nav_right_selllist));
        assertEquals(View.GONE, page.visibility(R.id.jm_nav_right_sell));
        page.activity.findViewById(R.id.jm_nav_right_selllist).performClick();
        assertEquals("javascript:list(\"0\")", page.lastUrl());

        // Any other type, here headerTab, hides both right-hand buttons.
        page.post("android_navTitleChange", "{\"type\":\"headerTab\"}");
        assertEquals(View.GONE, page.visibility(R.id.jm_nav_right_sell));
        assertEquals(View.GONE, page.visibility(R.id.jm_nav_right_selllist));

        // enableGesture is a private field of the swipe-back layout, read by reflection; auto true
        // must turn the gesture off.
        page.post("android_setPageSlide", "{\"auto\":true}");
        assertFalse(ReflectionHelpers.getField(page.activity.getSwipeBackLayout(), "enableGesture"));
    }

    @Test
    public void saveImage_brokenUrlAnswersZeroAndToasts() throws Exception {
        page = H5Bridges.open("/h5/page.html");
        // The image URL points at a path the server does not serve, so the save fails. The page
        // gets "0" and a failure toast.
        page.post("android_saveImageToPhotosAlbum", "{\"url\":\"" + url("/h5/missing.png") + "\",\"call_back_func\":\"saved\"}");
        H5Bridges.idle(() -> "javascript:saved(\"0\")".equals(page.lastUrl()));
        assertEquals("javascript:saved(\"0\")", page.lastUrl());
        assertEquals("图片保存失败", H5Bridges.toast());
    }

    @Test
    public void toggleLoading_showsAndHidesTheDialog() throws Exception {
        page = H5Bridges.open("/h5/page.html");
        // exec "1" shows the loading dialog and "0" hides it, checked on the same dialog instance.
        page.post("android_toggleLoading", "{\"exec\":\"1\"}");
        assertTrue(page.fragment().loadingDialog.isShowing());
        page.post("android_toggleLoading", "{\"exec\":\"0\"}");
        assertFalse(page.fragment().loadingDialog.isShowing());
    }

    @Test
    public void localData_storedCopiedAndCartBadge() throws Exception {
        page = H5Bridges.open("/h5/page.html");
        // The list is stored under its type and returned as a JSON object keyed by that type. The
        // set callback gets no argument.
        page.post("android_setLocalData", "{\"type\":\"selectedProducts\",\"selectedProducts\":[\"p1\",\"p2\"],\"call_back_func\":\"saved\"}");
        assertEquals("javascript:saved()", page.lastUrl());
        page.post("android_getLocalData", "{\"type\":\"selectedProducts\",\"call_back_func\":\"got\"}");
        assertEquals("javascript:got('{\"selectedProducts\":[\"p1\",\"p2\"]}')", page.lastUrl());
        // A type other than selectedProducts is neither stored nor answered, so the last URL stays
        // the earlier got reply.
        page.post("android_setLocalData", "{\"type\":\"other\",\"call_back_func\":\"no\"}");
        page.post("android_getLocalData", "{\"type\":\"other\",\"call_back_func\":\"no\"}");
        assertTrue(page.lastUrl().startsWith("javascript:got("));

        // The copied text becomes the primary clip, and successText is shown as the toast.
        page.post("android_copyText", "{\"copyText\":\"SN-42\",\"successText\":\"已复制\"}");
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SN-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", H5Bridges.toast());

        // The count is published as a sticky HttpResult, which the test reads back by class.
        page.post("android_cartNum", "{\"count\":4}");
        @SuppressWarnings("unchecked")
        HttpResult<ProductinfoCartCountBean> cart = EventBus.getDefault().getStickyEvent(HttpResult.class);
        assertEquals(4, cart.getData().getCount());
    }

    @Test
    public void pushInfo_notificationStateAndPopup() throws Exception {
        page = H5Bridges.open("/h5/page.html");
        // Notifications are enabled at first, so the page hears "true". The expression passes
        // unless the latest dialog is a MessageDialog2.
        page.post("android_messagePushInfo", "{\"call_back_func\":\"push\"}");
        assertEquals("javascript:push(\"true\")", page.lastUrl());
        page.post("android_messagePushPopup", "{\"title\":\"开启通知\",\"text\":\"及时收到消息\"}");
        assertNull(ShadowDialog.getLatestDialog() instanceof MessageDialog2 ? ShadowDialog.getLatestDialog() : null);

        NotificationManager notifications = (NotificationManager) page.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Once notifications are disabled, the page hears "false" and the popup appears as a
        // showing MessageDialog2.
        shadowOf(notifications).setNotificationsEnabled(false);
        page.post("android_messagePushInfo", "{\"call_back_func\":\"push\"}");
        assertEquals("javascript:push(\"false\")", page.lastUrl());
        page.post("android_messagePushPopup", "{\"title\":\"开启通知\",\"text\":\"及时收到消息\"}");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof MessageDialog2 && popup.isShowing());
    }

    @Test
    public void searchInput_reachesTheSearchListener() throws Exception {
        page = H5Bridges.open("/h5/page.html");
        // Posted before any listener is set, so "iph" is not recorded. The list holds only what
        // arrives after setSearchListener.
        page.post("android_postSearchInput", "iph");
        List<String> heard = new ArrayList<>();
        page.fragment().setSearchListener(new OnSearchListener() {
            @Override
            public void onTextChange(String newText) {
                heard.add("text:" + newText);
            }

            @Override
            public void onSearch(String query) {
                heard.add("search:" + query);
            }
        });
        page.post("android_postSearchInput", "iphone");
        // removeSearchTip passes its title to onSearch, after the text change has reached
        // onTextChange.
        page.post("android_removeSearchTip", "{\"title\":\"iphone 15\"}");
        assertEquals(List.of("text:iphone", "search:iphone 15"), heard);
    }

    @Test
    public void checkUpdate_asksTheServer() throws Exception {
        page = H5Bridges.open("/h5/page.html");
        // The server reports no newer version, which surfaces only as a toast.
        page.post("android_checkUpdate", "{}");
        H5Bridges.idle(() -> "当前为最新版本".equals(H5Bridges.toast()));
        assertEquals("当前为最新版本", H5Bridges.toast());

        // request failure: the progress dialog goes away, no answer
        backend.server.stop();
        // With the server stopped, the request fails. The MessageDialog shown while checking must
        // be dismissed, and nothing else is checked.
        page.post("android_checkUpdate", "{}");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof MessageDialog);
        H5Bridges.idle(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
    }
}
