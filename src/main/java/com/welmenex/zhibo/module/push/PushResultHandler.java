/*
 * Receives JPush results for alias, tag-check, mobile-number and tag operations through one shared
 * instance. For each result it only writes the sequence, alias and error code to the debug log,
 * labelled by operation. The context argument is not used.
 */
package com.welmenex.zhibo.module.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送别名、标签操作结果的处理：打日志。
 */
public class PushResultHandler {

    private static final String TAG = "PushResultHandler";

    private static final PushResultHandler INSTANCE = new PushResultHandler();

    public static PushResultHandler getInstance() {
        return INSTANCE;
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        log("alias", message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        log("check tag", message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        log("mobile number", message);
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        log("tag", message);
    }

    private static void log(String op, JPushMessage message) {
        // The alias is logged for every operation, including the tag and mobile-number ones.
        Log.d(TAG, op + " seq=" + message.getSequence() + " alias=" + message.getAlias() + " errorCode=" + message.getErrorCode());
    }
}
