// Stand-in for JPush (cn.jpush.android, not served): base receiver of alias/tag operation results.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only alias results are dispatched; JPush also reports tag, check-tag and mobile-number
        // results through these callbacks.
        if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())
                && "alias".equals(intent.getStringExtra("op"))) {
            JPushMessage message = new JPushMessage();
            message.setSequence(intent.getIntExtra("sequence", 0));
            message.setAlias(intent.getStringExtra("alias"));
            onAliasOperatorResult(context, message);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
