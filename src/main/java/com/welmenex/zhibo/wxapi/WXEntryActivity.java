/*
 * Receives the result WeChat returns after an authorization or share request, turns it into app
 * events, then closes. onCreate hands the launching intent to the shared WeChat API object, which
 * calls back onResp. A successful auth with state "plum_bind" posts the code as a bind event. One
 * with "plum_login" exchanges the code for a user off the main thread and posts that user. A share
 * result is posted with its transaction and a "1"/"0" flag.
 */
package com.welmenex.zhibo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.PlumApplication;
import com.welmenex.zhibo.bean.EventWXBind;
import com.welmenex.zhibo.bean.JsWxShare;
import com.welmenex.zhibo.bean.UserBean;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.ToastUtils;

import net.client.api.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微信登录、绑定、分享结果页：微信授权或分享完成后拉起
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent delivers the result to onResp below, which is where this screen finishes.
        PlumApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only successful auth responses are acted on. A cancelled or failed auth matches neither
        // branch, so it posts nothing and only finishes.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // The state echoes the value sent with the auth request and chooses bind or login. Any
            // other state does nothing.
            if ("plum_bind".equals(auth.state)) {
                EventBusUtils.post(new EventWXBind(auth.code));
            } else if ("plum_login".equals(auth.state)) {
                // The code is exchanged on an IO thread, and the callbacks run on the main thread
                // so they can toast and post. The activity finishes before the answer arrives, and
                // the callbacks use only static helpers.
                ApiClient.getInstance().loginAndroidApp(auth.code, "wechat")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubV2<UserBean>() {
                            @Override
                            public void onFilad(NetException ex) {
                                ToastUtils.showToast(ex.toastMsg);
                            }

                            @Override
                            public void onSuccsess(HttpResultV2<UserBean> body) {
                                // A request can succeed at HTTP level and still fail here.
                                // isSuccess holds only for ret_code exactly "200", as
                                // HttpResultV2Test checks, and otherwise ret_msg is shown.
                                if (body.isSuccess()) {
                                    // 同手机号登录：登录事件由页面的 loginData 保存并刷新
                                    EventBusUtils.post(body.getData());
                                } else {
                                    ToastUtils.showToast(body.getRet_msg());
                                }
                            }
                        });
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            JsWxShare share = new JsWxShare();
            share.setCall_back_func(resp.transaction);
            // errCode 0 gives "1", and any other code, cancel included, gives "0". The transaction
            // travels back as call_back_func so the receiver can match the result to its share.
            share.setSuccess(resp.errCode == 0 ? "1" : "0");
            EventBusUtils.post(share);
        }
        // Runs for every response type, ignored ones included, so the entry screen never stays
        // open.
        finish();
    }
}
