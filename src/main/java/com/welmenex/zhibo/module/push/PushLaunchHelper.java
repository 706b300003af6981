/*
 * Works out whether the app was launched from a push and opens the push target. resolveLaunchType
 * and handleLaunch inspect the intent in the same order: the data URI first, otherwise the
 * "JMessageExtra" extra parsed as MessagePushBean. handleLaunch also falls back to the
 * "cn.jpush.android.EXTRA" extra parsed as MessageSchemeBean. Its branches end in openTarget,
 * which acts only for the type "webview". sendSwitchBroadcast sends a JsSwitchType position as a
 * local broadcast within the app process.
 */
package com.welmenex.zhibo.module.push;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welmenex.zhibo.album.AppConstants;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.bean.JsSwitchType;
import com.welmenex.zhibo.bean.MessagePushBean;
import com.welmenex.zhibo.bean.MessageSchemeBean;
import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;

public class PushLaunchHelper {

    public static String resolveLaunchType(Intent intent, Activity activity) {
        String type = AppConstants.PUSH_NORMAL;
        if (intent.getData() != null) {
            LogUtils.print("data");
            if (intent.getData().toString().startsWith("aplumzhibo://")) {
                if (intent.getData().toString() != null) {
                    type = AppConstants.NOTIFICATION_TYPE;
                }
            } else {
                MessagePushBean pushBean = JsonUtils.fromJson(intent.getData().toString(), MessagePushBean.class);
                if (pushBean != null) {
                    if (intent.getData().toString() != null && pushBean.getN_extras().getType() != null) {
                        type = AppConstants.NOTIFICATION_TYPE;
                    }
                } else {
                    if (intent.getData().toString() != null)
                        type = AppConstants.NOTIFICATION_TYPE;
                }
            }
        } else if (intent.getExtras() != null) {
            LogUtils.print("extras:" + intent.getExtras().getString("JMessageExtra"));
            // Only a non-empty JMessageExtra is parsed. An intent with extras but no such field
            // stays PUSH_NORMAL.
            if (intent.getExtras().getString("JMessageExtra") != null && !TextUtils.isEmpty(intent.getExtras().getString("JMessageExtra"))) {
                MessagePushBean pushBean = JsonUtils.fromJson(intent.getExtras().getString("JMessageExtra"), MessagePushBean.class);
                if (pushBean != null) {
                    if (pushBean.getN_extras().getUrl() != null && pushBean.getN_extras().getType() != null) {
                        type = AppConstants.NOTIFICATION_TYPE;
                    }
                }
            }
        }
        return type;
    }

    public static void handleLaunch(Intent intent, Activity activity) {
        if (intent.getData() != null) {
            LogUtils.print("data");
            if (intent.getData().toString().startsWith("aplumzhibo://")) {
                openTarget(intent.getData().toString(), "native", activity);
            } else {
                MessagePushBean pushBean = JsonUtils.fromJson(intent.getData().toString(), MessagePushBean.class);
                if (pushBean != null) {
                    openTarget(pushBean.getN_extras().getUrl(), pushBean.getN_extras().getType(), activity);
                } else {
                    openTarget(intent.getData().toString(), "webview", activity);
                }
            }
        } else if (intent.getExtras() != null) {
            LogUtils.print("extras:" + intent.getExtras().getString("JMessageExtra"));
            if (intent.getExtras().getString("JMessageExtra") != null && !TextUtils.isEmpty(intent.getExtras().getString("JMessageExtra"))) {
                MessagePushBean pushBean = JsonUtils.fromJson(intent.getExtras().getString("JMessageExtra"), MessagePushBean.class);
                if (pushBean != null) {
                    openTarget(pushBean.getN_extras().getUrl(), pushBean.getN_extras().getType(), activity);
                }
            } else {
                // Without JMessageExtra, the JPush extra field is read instead. Its url and type
                // sit at the top level rather than under n_extras.
                String key = intent.getExtras().getString("cn.jpush.android.EXTRA");
                LogUtils.print("data:");
                MessageSchemeBean pushBean = JsonUtils.fromJson(key, MessageSchemeBean.class);
                if (pushBean != null) {
                    openTarget(pushBean.getUrl(), pushBean.getType(), activity);
                }
            }
        }
    }


    /**
     * Opens launchFrom through IntentHelper.openNomalUrl only when both arguments are non-null and
     * type is exactly "webview".
     */
    public static void openTarget(String launchFrom, String type, Activity activity) {
        LogUtils.print("launchFrom3:" + launchFrom + ";type:" + type);
        if (type != null && launchFrom != null && type.equals("webview")) {
            IntentHelper.openNomalUrl(activity, launchFrom);
        }
    }


    /**
     * 发送切换广播
     */
    public static void sendSwitchBroadcast(JsSwitchType type) {
        // The same string serves as the action and as the extra key. Only receivers registered
        // with LocalBroadcastManager for this action receive the position.
        Intent intent = new Intent("com.welmenex.android.swtich");
        intent.putExtra("com.welmenex.android.swtich", type.getPosition());
        LocalBroadcastManager.getInstance(AppContext.getApplication()).sendBroadcast(intent);
    }


}
