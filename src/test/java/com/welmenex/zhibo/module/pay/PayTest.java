package com.welmenex.zhibo.module.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;
import com.welmenex.zhibo.H5Bridges;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void alipayResultReachesPageCallback() throws Exception {
        H5Bridges page = new H5Bridges(backend, "/h5/order.html");
        PayTask.resultStatus = "9000";
        page.post("android_pay", "{\"payType\":\"alipay\",\"orderString\":\"o-1\",\"call_back_func\":\"payDone\"}");
        H5Bridges.idle(() -> "javascript:payDone(\"9000\")".equals(page.lastUrl()), 100);
        assertEquals("javascript:payDone(\"9000\")", page.lastUrl());
    }
}
