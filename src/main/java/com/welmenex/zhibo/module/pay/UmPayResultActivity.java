/*
 * Receives control when a payment link returns to the app. It reads the errCode query parameter
 * from the launching intent, passes it to PayManager.handleAlipayResult, and then closes itself,
 * whether on first creation or on a new intent.
 */
package com.welmenex.zhibo.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * @描述 支付链接支付之后返回接收类
 */
public class UmPayResultActivity extends Activity {

    public static final int STATUS_FAIL = 0; //支付失败
    public static final int STATUS_SUCCESS = 1; //支付成功
    public static final int STATUS_CANCEL = 2; //取消支付

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePayResult();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePayResult();
    }

    private void handlePayResult() {
        // The activity finishes on every path, even when the intent is null or parsing fails, so
        // it never stays on screen.
        if (getIntent() != null) {
            try {
                // An intent without data, or one missing errCode, throws here (null data, or a
                // null string in the switch); the catch finishes the activity.
                String result = getIntent().getData().getQueryParameter("errCode");
                PayManager.getInstance().handleAlipayResult(result);
            } catch (Exception e) {
                e.getStackTrace();
                finish();
            }
        }
        finish();
    }
}
