// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the served SDK needs the WeChat app): WXAPIFactory and a WeChat "on the device".
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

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
                return installed ? 0x28000000 : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!installed) {
                    return false;
                }
                requests.add(req);
                if (req instanceof PayReq) {
                    Intent answer = new Intent();
                    answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    answer.putExtra("_wxapi_baseresp_errcode", payErrCode);
                    answer.putExtra("_wxapi_baseresp_transaction", req.transaction);
                    context.startActivity(answer);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
