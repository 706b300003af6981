/*
 * Opens an H5 page through H5Bridges, posts JSON to the android_pay and android_umPay bridges, and
 * checks the javascript: callback URL the page then loads. The payment SDK classes used here
 * expose static fields that set their answer and lists that record requests, so each test sets the
 * answer before posting. For wechat and umPay the result comes back through a started activity,
 * which answer() builds the way the system would. unpaid() resets the static fields after each
 * test, because they outlive the test instance.
 */
package com.welmenex.zhibo.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.a.e_2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welmenex.zhibo.H5Bridges;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Backend;

/** The page's pay bridges: each stand-in's answer reaches the page's callback as the handlers read it. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void unpaid() {
        // Static fields keep their values across tests, so these are put back to the values the
        // tests start from.
        PayTask.resultStatus = "6001";
        WXAPIFactory.installed = false;
        WXAPIFactory.payErrCode = -2;
        WXAPIFactory.requests.clear();
        e_2.answer = "1000";
    }

    @Test
    public void alipayPaidAndCancelled() throws Exception {
        H5Bridges page = H5Bridges.open(backend, "/h5/order.html");
        PayTask.resultStatus = "9000";
        // call_back_func names the page function, and the status string is passed to it verbatim
        // in quotes.
        page.post("android_pay", "{\"payType\":\"alipay\",\"orderString\":\"o-1\",\"call_back_func\":\"payDone\"}");
        H5Bridges.idle(() -> "javascript:payDone(\"9000\")".equals(page.lastUrl()));
        assertEquals("javascript:payDone(\"9000\")", page.lastUrl());

        PayTask.resultStatus = "6001";
        page.post("android_pay", "{\"payType\":\"alipay\",\"orderString\":\"o-2\",\"call_back_func\":\"payDone\"}");
        H5Bridges.idle(() -> "javascript:payDone(\"6001\")".equals(page.lastUrl()));
        assertEquals("javascript:payDone(\"6001\")", page.lastUrl());
        // A "6001" result also shows the "取消支付" toast, and the order string sent last is recorded
        // as "o-2".
        assertEquals("取消支付", H5Bridges.toast());
        assertEquals("o-2", PayTask.orders.get(PayTask.orders.size() - 1));
    }

    @Test
    public void wechatPayAnswersThroughPayEntry() throws Exception {
        H5Bridges page = H5Bridges.open(backend, "/h5/order.html");
        WXAPIFactory.installed = true;
        WXAPIFactory.payErrCode = 0;
        // Each params key maps to a PayReq field; for example prepayid goes to prepayId and
        // package goes to packageValue.
        page.post("android_pay", "{\"payType\":\"wechat\",\"call_back_func\":\"wxDone\",\"params\":{\"appid\":\"wx1\","
                + "\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}}");
        PayReq req = (PayReq) WXAPIFactory.requests.get(0);
        assertEquals("pre1", req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        // The result only reaches the page after answer() runs the started activity; errCode 0
        // arrives as "0".
        answer();
        assertEquals("javascript:wxDone(\"0\")", page.lastUrl());

        WXAPIFactory.payErrCode = -2;
        page.post("android_pay", "{\"payType\":\"wechat\",\"call_back_func\":\"wxDone\",\"params\":{\"prepayid\":\"pre2\"}}");
        answer();
        // errCode -2 reaches the page as "-1", together with the cancel toast.
        assertEquals("javascript:wxDone(\"-1\")", page.lastUrl());
        assertEquals("取消支付", H5Bridges.toast());

        // 没有 params：不发起支付
        page.post("android_pay", "{\"payType\":\"wechat\",\"call_back_func\":\"wxDone\"}");
        // Still two requests, so a wechat post without params sent nothing.
        assertEquals(2, WXAPIFactory.requests.size());
    }

    @Test
    public void unionPayReturnsThroughResultPage() throws Exception {
        H5Bridges page = H5Bridges.open(backend, "/h5/order.html");
        e_2.answer = "0000";
        // The data string is passed on as the recorded request's field a.
        page.post("android_umPay", "{\"data\":\"ums-order\",\"call_back_func\":\"umDone\"}");
        assertEquals("ums-order", e_2.requests.get(e_2.requests.size() - 1).a);
        answer();
        // Answer "0000" reaches the page as STATUS_SUCCESS and "1000" as STATUS_CANCEL, both read
        // through the result activity.
        assertEquals("javascript:umDone(\"" + UmPayResultActivity.STATUS_SUCCESS + "\")", page.lastUrl());

        e_2.answer = "1000";
        page.post("android_umPay", "{\"data\":\"ums-order2\",\"call_back_func\":\"umDone\"}");
        answer();
        assertEquals("javascript:umDone(\"" + UmPayResultActivity.STATUS_CANCEL + "\")", page.lastUrl());
    }

    /** Opens the page the pay app returned to, as the system would. */
    private static void answer() {
        // Takes the next started intent off the application's queue; the assert fails if the
        // bridge started no activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent != null);
        // setup() runs the activity through create, start and resume, which hands the result back
        // to the page; the wait then lets the callback load.
        Robolectric.buildActivity(activityClass(intent), intent).setup();
        H5Bridges.idle(() -> false, 5);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Resolves the started component's class; an unknown name fails the test as an
            // AssertionError.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
