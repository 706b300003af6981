/*
 * Receives JPush broadcasts and dispatches on the intent action. A registration ID is sent to the
 * server together with the notification-permission flag and the device ID. A notification tap
 * launches SplashActivity carrying the push extras, and the other actions are only logged. Every
 * branch runs inside one try block, so a failure such as a null extras bundle is logged rather
 * than thrown out of onReceive. bundleToString renders the extras for the debug log and expands
 * the JSON extra field into one line per key.
 */
package com.welmenex.zhibo.module.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.client.api.ApiClient;

import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.retrofit.callback.ResultSub;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.SplashActivity;
import com.welmenex.zhibo.utils.DeviceInfo;
import com.welmenex.zhibo.utils.NotificationUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // bundleToString returns an empty string for a null bundle, so this log line cannot
            // fail even when the intent has no extras.
            LogUtils.debug(LOG_TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.debug(LOG_TAG, "[MyReceiver] 接收Registration Id : " + regId);
                //send the Registration Id to your server...
                if (!TextUtils.isEmpty(regId)) {
                    // The bind request runs on the io scheduler and its result is delivered on the
                    // main thread. The second argument is "1" when notifications are enabled for
                    // the app and "0" otherwise. The outcome is only logged.
                    ApiClient.getService().bindJgid(regId, NotificationUtils.isNotificationEnabled(context) ? "1" : "0", DeviceInfo.getInstance(context).getDeviceId()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultSub<String>() {
                        @Override
                        public void onFilad(NetException exception) {
                            LogUtils.print("jdoe");
                        }

                        @Override
                        public void onSuccsess(HttpResult<String> result) {
                            // onSuccsess can still receive a result whose isSuccess is false. Only
                            // a successful one is logged.
                            if (result.isSuccess()) {
                                LogUtils.print("jdoe");
                            }
                        }
                    });
                }

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                logDebug(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the notification ID key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.debug(LOG_TAG, "[MyReceiver] 用户点击打开了通知");

                Intent i = new Intent(context, SplashActivity.class);
                // The whole extras bundle is copied so the launched activity receives the push
                // payload.
                i.putExtras(bundle);
                // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP
                // removes activities above an existing SplashActivity instead of stacking another
                // copy.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.debug(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.info(LOG_TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Any other action is only logged.
                LogUtils.debug(LOG_TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Every Exception from any branch ends here, including a NullPointerException when the
            // bundle is null. The broadcast is then dropped after logging.
            LogUtils.error(LOG_TAG, "[MyReceiver] onReceive failed for " + intent.getAction() + ": " + e);
        }


    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extras key. The notification ID and the
        // connection flag are read with typed getters, and the EXTRA field is parsed as JSON.
        StringBuilder sb = new StringBuilder();
        if (bundle == null) {
            return sb.toString();
        }
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA value is warned about and contributes no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.warn(LOG_TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON key becomes its own line. For example, {"a":1,"b":"x"}
                    // yields "value: [a - 1]" and "value: [b - x]", and optString gives nested
                    // objects in their string form.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Parsing fails in the JSONObject constructor before anything is appended, so
                    // a bad EXTRA adds no line while the other keys are still printed.
                    LogUtils.error(LOG_TAG, "Get message extra JSON error!");
                }

            } else {
                // String concatenation uses the value's toString, or "null" for a null value.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Called for custom messages. It writes a fixed error-level entry and does not read its
     * arguments.
     */
    private void logDebug(Context context, Bundle intent) {
        LogUtils.error("jdoe", "jdoe");
    }


}
