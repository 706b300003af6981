/*
 * Drives LoginActivity through a test runner against a stub backend. Tests type into the phone and
 * code fields, tap views, and wait with idle until the server's answer shows up in the UI. Each
 * test builds a fresh activity in setUp and destroys it in tearDown, with the push alias list
 * cleared first so alias counts start at zero. The helpers chain together: signIn calls sendCode,
 * types the code the backend stored for that phone, ticks the agreement, taps login and waits for
 * the activity to finish. The assertions read toasts, dialogs, started intents, the result code
 * and stored preferences.
 */
package com.welmenex.zhibo.activity;

import static com.welmenex.zhibo.H5Bridges.idle;
import static com.welmenex.zhibo.H5Bridges.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Backend;

/** Sign-in by phone and SMS code on LoginActivity, as a user taps through it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * JUnit makes a new test instance for every test, so each test gets its own Backend; tests
     * seed its users and read its stored SMS codes and url.
     */
    @Rule
    public Backend backend = new Backend();

    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() {
        // The alias list is static and outlives a single test, so it must be cleared before any
        // sign-in or the alias count in signInOpensHomeOfIdentity would include earlier runs.
        JPushInterface.aliases.clear();
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and tapped at once.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    @After
    public void tearDown() {
        // This destroys whatever controller holds at the end; signInOpensHomeOfIdentity swaps in a
        // second controller, so here it destroys the second activity.
        controller.pause().stop().destroy();
    }

    @Test
    public void sendCodeAsksServerAndCountsDown() throws Exception {
        // The first send shows "重试 60S" on the button. Waiting for that label proves the server's
        // answer arrived before the stored code and toast are checked.
        type(R.id.login_et_phone, "13800000001");
        tap(login, R.id.login_sendcode);
        TextView send = login.findViewById(R.id.login_sendcode);
        idle(() -> send.getText().toString().equals("重试 60S"));

        assertNotNull(backend.server.users.smsCode("13800000001"));
        assertTrue(ShadowToast.showedCustomToast("发送成功", R.id.toast_tv));
        // While the countdown runs the button has no click listener, so a second tap cannot
        // request another code.
        assertFalse(send.hasOnClickListeners());
        // The wait only ends once the label has moved from 60 to 59, which shows the countdown is
        // ticking.
        idle(() -> send.getText().toString().equals("重试 59S"));
        assertEquals("重试 59S", send.getText().toString());
    }

    @Test
    public void signInOpensHomeOfIdentity() throws Exception {
        // Identity "0" leads to PlumActivity here; the second half signs in identity "1" and
        // expects BusinessActivity.
        backend.server.users.addUser("13800000002", "主播", "0");
        signIn("13800000002");
        String userId = new PrefsStore("com.welmenex.zhibo.header").getString("com.welmenex.zhibo.userid", "");
        assertEquals(PlumActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The activity sets result code 11 before finishing.
        assertEquals(11, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        assertFalse(userId.isEmpty());
        // The push alias set on login is the same user id that was stored in the header
        // preferences.
        assertEquals(userId, JPushInterface.aliases.get(0));

        // A new LoginActivity is needed because the first one finished after signing in; the first
        // is destroyed before the second one is built.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
        backend.server.users.addUser("13800000003", "商家", "1");
        signIn("13800000003");
        assertEquals(BusinessActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", new PrefsStore("com.welmenex.zhibo.header").getString("com.welmenex.zhibo.useridentity", ""));
        // Two aliases means one per sign-in; a third would show that the destroyed first activity
        // also reacted to the second login.
        assertEquals("the closed first page signs in no more", 2, JPushInterface.aliases.size());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        // Each getNextStartedActivity call takes the oldest recorded intent, so the first call
        // returns the privacy intent and the second the agreement intent.
        tap(login, R.id.login_pravicy);
        Intent privacy = shadowOf(login).getNextStartedActivity();
        tap(login, R.id.login_pravicy1);
        Intent agreement = shadowOf(login).getNextStartedActivity();

        assertEquals(Permissionh5Activity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(backend.server.url() + "/agreement/privacy", privacy.getStringExtra(Permissionh5Activity.EXTRA_PERMISSION_URL));
        assertEquals(backend.server.url() + "/agreement/user", agreement.getStringExtra(Permissionh5Activity.EXTRA_PERMISSION_URL));
        // The agreement page is built from the captured intent to check that its WebView loads
        // exactly the URL passed in the extra.
        Permissionh5Activity page = Robolectric.buildActivity(Permissionh5Activity.class, agreement).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(backend.server.url() + "/agreement/user", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void phoneNotElevenDigitsAsksNoCode() {
        // A ten-digit number, then eleven characters that include a letter; the assertions check
        // that the server stores a code for neither.
        type(R.id.login_et_phone, "1380000000");
        tap(login, R.id.login_sendcode);
        type(R.id.login_et_phone, "1380000000x");
        tap(login, R.id.login_sendcode);

        assertTrue(ShadowToast.showedCustomToast("手机号位数不正确", R.id.toast_tv));
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(backend.server.users.smsCode("1380000000"));
        assertNull(backend.server.users.smsCode("1380000000x"));
    }

    @Test
    public void untickedAgreementSendsNoLogin() throws Exception {
        sendCode("13800000004");
        type(R.id.login_et_code, backend.server.users.smsCode("13800000004"));
        tap(login, R.id.phone_login);

        assertTrue(ShadowToast.showedCustomToast("请同意示例商家助手政策与协议", R.id.toast_tv));
        // The code is still stored, so the login request never reached the server; a login attempt
        // would have used the code up.
        assertNotNull("code not used", backend.server.users.smsCode("13800000004"));
        assertFalse(AppHelper.isLoggedIn());
    }

    @Test
    public void codeRefusedByServerKeepsSignedOut() throws Exception {
        sendCode("13800000005");
        // The server stores a random code for this phone, not this fixed value, so it answers with
        // a wrong-code error.
        type(R.id.login_et_code, "000000");
        tap(login, R.id.agree);
        tap(login, R.id.phone_login);
        idle(() -> ShadowToast.showedCustomToast("验证码错误", R.id.toast_tv));

        assertTrue(ShadowToast.showedCustomToast("验证码错误", R.id.toast_tv));
        assertFalse(AppHelper.isLoggedIn());
        // A refused code starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        // a frozen account: the right code answers 400044, shown in a dialog
        backend.server.users.addUser("13800000005", "冻结", "0");
        // The agreement is still ticked from the first attempt, so only the code is retyped. The
        // correct code now meets a frozen account, and the server's freeze message is expected in
        // the dialog.
        backend.server.users.freeze("13800000005", "账号已冻结");
        type(R.id.login_et_code, backend.server.users.smsCode("13800000005"));
        tap(login, R.id.phone_login);
        idle(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号已冻结", ((TextView) dialog.findViewById(R.id.message_dialog_content)).getText().toString());
        assertFalse(AppHelper.isLoggedIn());
    }

    /**
     * Returns once the page shows the countdown, then runs the remaining main-looper tasks, so
     * nothing left from the send answer can show up after the caller moves on.
     */
    private void sendCode(String phone) throws Exception {
        type(R.id.login_et_phone, phone);
        tap(login, R.id.login_sendcode);
        // the answer reached the page (countdown), so its "发送成功" cannot overwrite the shared toast text later
        idle(() -> ((TextView) login.findViewById(R.id.login_sendcode)).getText().toString().startsWith("重试"));
        // Runs every task still queued on the main looper, such as the success toast, before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the code the backend stored for the phone, so a code must already have been sent. It
     * returns once the activity is finishing, which marks a completed sign-in.
     */
    private void signIn(String phone) throws Exception {
        sendCode(phone);
        type(R.id.login_et_code, backend.server.users.smsCode(phone));
        tap(login, R.id.agree);
        tap(login, R.id.phone_login);
        idle(() -> login.isFinishing());
    }

    /**
     * Sets the text directly, with no key events, and overwrites whatever the field held.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }
}
