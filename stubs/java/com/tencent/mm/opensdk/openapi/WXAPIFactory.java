// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the served SDK needs the WeChat app): WXAPIFactory and a WeChat "on the device".
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WeChat is not installed unless a test sets {@link #installed}. Once installed, each request is
 * recorded in {@link #requests}; a pay request is answered as WeChat does, by opening the app's
 * {@code <package>.wxapi.WXPayEntryActivity} with the result ({@link #payErrCode}: -2 cancelled
 * unless a test sets 0 paid).
 */
public final class WXAPIFactory {

    public static boolean installed;
    public static int payErrCode = -2;
    public static final List<BaseReq> requests = new ArrayList<>();
    /** Sign-in codes WeChat issued that the app's server has not yet exchanged. */
    public static final Set<String> authCodes = ConcurrentHashMap.newKeySet();
    /** The app ids registered, in order. */
    public static final List<String> registered = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                registered.add(id);
                return installed;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public int getWXAppSupportAPI() {
                return installed ? 671090490 : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!installed) {
                    return false;
                }
                requests.add(req);
                String kind = req instanceof PayReq ? "pay" : req instanceof SendAuth.Req ? "auth"
                        : req instanceof SendMessageToWX.Req ? "share" : null;
                if (kind == null) {
                    return true;
                }
                Intent answer = new Intent();
                answer.setClassName(context.getPackageName(), context.getPackageName()
                        + (kind.equals("pay") ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra("stand_in_kind", kind);
                answer.putExtra("stand_in_errcode", kind.equals("pay") ? payErrCode : 0);
                answer.putExtra("stand_in_transaction", req.transaction);
                if (req instanceof SendAuth.Req) {
                    String code = UUID.randomUUID().toString();
                    authCodes.add(code);
                    answer.putExtra("stand_in_code", code);
                    answer.putExtra("stand_in_state", ((SendAuth.Req) req).state);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String kind = intent == null ? null : intent.getStringExtra("stand_in_kind");
                if (kind == null) {
                    return false;
                }
                BaseResp resp = kind.equals("pay") ? new PayResp() : new SendMessageToWX.Resp();
                if (kind.equals("auth")) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("stand_in_code");
                    auth.state = intent.getStringExtra("stand_in_state");
                    resp = auth;
                }
                resp.errCode = intent.getIntExtra("stand_in_errcode", -1);
                resp.transaction = intent.getStringExtra("stand_in_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
