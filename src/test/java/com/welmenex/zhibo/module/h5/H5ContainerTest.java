/*
 * Opens server-hosted pages in NomalActivity and checks how the container loads them. The tests
 * cover request headers and title, network errors and reload, back handling, passing results
 * between pages, the unload page and the title bar's right-hand button. Each test opens pages
 * through H5Bridges, drives them with bridge messages or activity callbacks, and reads the web
 * view's last URL, view visibility and started intents. tearDown closes the shared page and clears
 * sticky EventBus events, so cart counts from one test do not reach another.
 */
package com.welmenex.zhibo.module.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.api.Unicorn;
import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.activity.LoginActivity;
import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.bean.ProductinfoCartCountBean;
import com.welmenex.zhibo.bean.UserBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stub.server.Backend;

/** The page container (NomalActivity -> H5Template) against the stand-in web host. */
@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {

    @Rule
    public Backend backend = new Backend();

    private H5Bridges page;

    @After
    public void tearDown() {
        // Only tests that assign the page field have it closed here; picker in saveData is closed
        // by its own test.
        if (page != null) {
            page.close();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    private String url(String path) {
        return backend.server.url() + path;
    }

    @Test
    public void openPage_loadsWithHeaderMapAndShowsItsTitle() throws Exception {
        // Signing in first makes the session id available for the Cookie header checked below.
        UserBean user = backend.signIn("13800000001", "0");
        page = H5Bridges.open("/help/index");
        assertEquals(url("/help/index"), page.lastUrl());
        page.load();

        Map<String, String> headers = backend.server.web.lastPageHeaders("/help/index");
        // The cookie is PHPSESSID= followed by the signed-in user's session id. X-UserAgent must
        // start with "android/", and Version just has to be present.
        assertEquals("PHPSESSID=" + user.getSession_id(), headers.get("Cookie"));
        assertTrue(headers.get("X-UserAgent").startsWith("android/"));
        assertNotNull(headers.get("Version"));
        assertEquals("帮助中心", page.text(R.id.jm_h5_title));
    }

    @Test
    public void refusedPage_showsErrorViewAndReloads_otherPageTypeFinishes() throws Exception {
        // Binding port 0 picks a free port, and try-with-resources closes the socket again, so
        // connections to that port are refused.
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        page = H5Bridges.open("http://127.0.0.1:" + port + "/h5/gone.html");
        page.load();
        // The error view replaces the web view, and a network toast is shown.
        assertEquals(View.VISIBLE, page.visibility(R.id.h5_reload));
        assertEquals(View.GONE, page.visibility(R.id.webview));
        assertEquals("网络不给力", H5Bridges.toast());

        // The reload button must call the web view's reload exactly once and hide the error view.
        page.activity.findViewById(R.id.tv_reload_1).performClick();
        assertEquals(1, page.web.getReloadInvocations());
        assertEquals(View.GONE, page.visibility(R.id.h5_reload));

        // subType 2 (product page) has no fragment: the activity closes at once
        Intent product = new Intent(RuntimeEnvironment.getApplication(), NomalActivity.class);
        IntentHelper.putJmSubType(product, 2);
        // Built straight from the intent; the activity is already finishing when construction
        // returns.
        assertTrue(new H5Bridges(product).activity.isFinishing());
    }

    @Test
    public void back_runsPageCallbackThenWalksHistoryThenFinishes() throws Exception {
        backend.server.web.addPage("/h5/a.html", "A");
        backend.server.web.addPage("/h5/b.html", "B");
        page = H5Bridges.open("/h5/a.html");
        // Registers a callback that back runs in place of leaving the page.
        page.post("android_backMakeSure", "{\"call_back_func\":\"confirmLeave\"}");
        page.activity.onBackPressed();
        assertEquals("javascript:confirmLeave()", page.lastUrl());
        assertFalse(page.activity.isFinishing());

        // a jump drops the back callback; back then walks the engine's history
        page.post("android_jump", "{\"url\":\"" + url("/h5/b.html") + "\",\"openType\":\"self\"}");
        assertEquals(url("/h5/b.html"), page.lastUrl());
        // Two history entries make going back possible. The first back then calls goBack once and
        // shows the close button while the activity stays open.
        page.web.pushEntryToHistory(url("/h5/a.html"));
        page.web.pushEntryToHistory(url("/h5/b.html"));
        page.activity.onBackPressed();
        assertEquals(1, page.web.getGoBackInvocations());
        assertEquals(View.VISIBLE, page.visibility(R.id.iv_moer_close));
        assertFalse(page.activity.isFinishing());

        // With no history left, back finishes the activity with result code 10002.
        page.activity.onBackPressed();
        assertEquals(10002, shadowOf(page.activity).getResultCode());
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void saveData_returnsDataToTheOpeningPage() throws Exception {
        backend.server.web.addPage("/h5/list.html", "列表");
        backend.server.web.addPage("/h5/pick.html", "选择");
        page = H5Bridges.open("/h5/list.html");
        page.post("android_jump", "{\"url\":\"" + url("/h5/pick.html") + "\",\"openType\":\"new_window\"}");
        // A new_window jump starts the picker for a result, which the test later feeds back by
        // hand.
        ShadowActivity.IntentForResult opened = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(url("/h5/pick.html"), IntentHelper.getUrl(opened.intent));

        H5Bridges picker = new H5Bridges(opened.intent);
        // saveData without data only answers the callback. With data "red" it sets result code 14
        // and finishes.
        picker.post("android_saveData", "{\"call_back_func\":\"saved\"}");
        assertEquals("javascript:saved()", picker.lastUrl());
        picker.post("android_saveData", "{\"call_back_func\":\"back\",\"data\":\"red\"}");
        assertEquals(14, shadowOf(picker.activity).getResultCode());
        assertTrue(picker.activity.isFinishing());

        // Delivering code 14 with the picker's result intent to the opener makes it call onShow
        // with the data, here "red".
        shadowOf(page.activity).receiveResult(opened.intent, 14, shadowOf(picker.activity).getResultIntent());
        assertEquals("javascript:onShow(\"red\")", page.lastUrl());
        picker.close();
    }

    @Test
    public void resultReachesThePageOnce() throws Exception {
        backend.server.web.addPage("/h5/list.html", "列表");
        page = H5Bridges.open("/h5/list.html");
        List<Integer> results = new ArrayList<>();
        // Replaces the private contentFragment with one that records result codes. One delivery
        // must yield exactly one entry, so a repeated forward would show as [14, 14].
        ReflectionHelpers.setField(page.activity, "contentFragment", new Fragment() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                results.add(resultCode);
            }
        });
        page.activity.onActivityResult(1, 14, new Intent());
        assertEquals(Collections.singletonList(14), results);
    }

    @Test
    public void reloadOnCartCountsCart_unloadOpensItsPageWhenClosed() throws Exception {
        backend.signIn("13800000002", "0");
        // The server's cart holds 3 items for this user. Reloading a /cart/index page also
        // publishes the cart count as a sticky event, so the test waits for that event.
        backend.server.web.addToCart("13800000002", 3);
        page = H5Bridges.open("/cart/index");
        page.post("android_reloadThePage", "");
        assertEquals(url("/cart/index"), page.lastUrl());
        assertNotNull(page.web.getLastAdditionalHttpHeaders());
        H5Bridges.idle(() -> EventBus.getDefault().getStickyEvent(HttpResult.class) != null);
        @SuppressWarnings("unchecked")
        HttpResult<ProductinfoCartCountBean> cart = EventBus.getDefault().getStickyEvent(HttpResult.class);
        assertEquals(3, cart.getData().getCount());

        // onunload stores a URL and answers with it. After goBack finishes the activity, closing
        // the page starts a page for that URL.
        page.post("android_onunload", "{\"Url\":\"/h5/after.html\",\"call_back_func\":\"bye\"}");
        assertEquals("javascript:bye(\"/h5/after.html\")", page.lastUrl());
        page.post("android_goBack", "{}");
        assertTrue(page.activity.isFinishing());
        page.close();
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("/h5/after.html", IntentHelper.getUrl(next));
    }

    @Test
    public void titleBarButton_byPageType() throws Exception {
        // The intro page's button is configured with colour #336699, which the title bar shows as
        // the opaque 0xff336699. The wishlist button has an empty colour.
        backend.server.web.setPageButton("/seller/intro", "staff", "#336699", null);
        backend.server.web.setPageButton("/wishlist/index", "wishlist", "", null);

        // signed out: help asks to sign in first
        page = H5Bridges.open("/seller/intro");
        page.load();
        H5Bridges.idle(() -> page.visibility(R.id.jm_nav_right) == View.VISIBLE);
        assertEquals(0xff336699, ((ColorDrawable) page.activity.findViewById(R.id.plumstyle).getBackground()).getColor());
        page.activity.findViewById(R.id.jm_nav_right).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());
        page.close();

        backend.signIn("13800000003", "0");
        // One staff message arrives before the page opens, so the unread badge reads "1".
        Unicorn.receiveStaffMessage();
        page = H5Bridges.open("/seller/intro");
        page.load();
        H5Bridges.idle(() -> page.visibility(R.id.jm_nav_right) == View.VISIBLE);
        // the help button counts the staff messages not read yet
        assertEquals("1", page.text(R.id.my_kefu_unread_num));
        Unicorn.openServiceActivity(page.activity, "", null);
        page.activity.findViewById(R.id.jm_nav_right).performClick();
        // Signed in, the help button opens the help page with the intro scene instead of the
        // sign-in screen.
        assertEquals("/help/index?scene=intro", IntentHelper.getUrl(shadowOf(page.activity).getNextStartedActivity()));
        page.close();

        page = H5Bridges.open("/wishlist/index");
        page.load();
        // The wishlist type shows the text button titled 我的收藏. A click opens the wishlist page
        // itself.
        H5Bridges.idle(() -> page.visibility(R.id.jm_nav_right_text) == View.VISIBLE);
        assertEquals("我的收藏", page.text(R.id.jm_nav_right_title));
        page.activity.findViewById(R.id.jm_nav_right_text).performClick();
        assertEquals("/wishlist/index", IntentHelper.getUrl(shadowOf(page.activity).getNextStartedActivity()));
    }
}
