/*
 * Receives WeChat's payment result. onCreate has the shared API object call onResp, which forwards
 * only the error code to PayManager, and then the screen finishes.
 */
package com.welmenex.zhibo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welmenex.zhibo.PlumApplication;
import com.welmenex.zhibo.module.pay.PayManager;

/**
 * 微信支付结果页：微信支付完成后拉起，把结果交给 PayManager
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlumApplication.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only errCode is passed on, and the rest of the response is dropped.
        PayManager.getInstance().handleWxResult(resp.errCode);
    }
}
