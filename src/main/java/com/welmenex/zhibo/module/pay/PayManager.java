/*
 * Starts payments through Alipay, UnionPay and WeChat and reports outcomes to an Android Handler.
 * The Alipay path runs the blocking SDK call on a new thread and posts the raw result map straight
 * to the handler it was given. The UnionPay and WeChat paths instead store the handler and the
 * page callback name in shared fields and hand off to their SDK. Their result later arrives
 * through handleAlipayResult or handleWxResult, which post a status code with the stored name as
 * obj. A pay call must therefore come before its result handler, and a result that arrives with no
 * stored handler is dropped.
 */
package com.welmenex.zhibo.module.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.welmenex.zhibo.bean.Paybean;
import com.welmenex.zhibo.wxapi.WxApiManager;
import com.chinaums.pppay.a.e_2;
import com.chinaums.pppay.a.f_2;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

public class PayManager {

    private static volatile PayManager instance;
    private String callBackFunc; //交易结果回调h5的方法名
    private Handler handler;

    /**
     * Double-checked locking on a volatile field: the lock is taken only while the instance is
     * still null, and the second check stops two racing threads from each building one.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public void payAlipay(final Activity activity, final Paybean payBean, final Handler handler2) {
        if (payBean == null) return;
        // payV2 blocks until the user finishes paying, so it runs on a separate thread rather than
        // the caller's.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(payBean.getOrderString(), true);
            //把回调h5的方法名也传过去
            result.put("call_back_func", payBean.getCall_back_func());

            // The map goes to handler2 with what 0, so the receiver parses it on the handler's own
            // thread, for example with PayResult.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = result;
            handler2.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Maps the errCode string to a status: "0000" gives STATUS_SUCCESS (1), "1000" gives
     * STATUS_CANCEL (2), and any other string, such as "0001", gives STATUS_FAIL (0). A null
     * string throws from the switch.
     */
    public void handleAlipayResult(String result) {
        Message msg = new Message();
        switch (result) {
            case "0000": //支付成功
                msg.what = UmPayResultActivity.STATUS_SUCCESS;
                break;
            case "1000": //支付取消
                msg.what = UmPayResultActivity.STATUS_CANCEL;
                break;
            default: //支付失败
                msg.what = UmPayResultActivity.STATUS_FAIL;
        }
        msg.obj = callBackFunc;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Maps WeChat codes: -3 posts -2, -2 posts -1, and 0 posts 0. Any other code leaves what at
     * Message's default of 0. These values differ from the UmPayResultActivity status constants.
     */
    public void handleWxResult(int errCode) {
        Message msg = new Message();
        switch (errCode) {
            case -3:
                msg.what = -2;
                break;
            case -2: //用户取消支付
                msg.what = -1;
                break;
            case 0: //支付成功
                msg.what = 0;
                break;
            default:
                break;
        }
        msg.obj = callBackFunc;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Stores the handler and callback name before submitting, so the later result handler posts to
     * this caller with the right name.
     */
    public void payUnionPay(Handler handler, String mode, Paybean payBean, Context context) {
        if (payBean == null) return;
        String payInfo = payBean.getData();
        callBackFunc = payBean.getCall_back_func();
        this.handler = handler;

        // The mode and the order data from getData go into the request, which is then passed to o.
        e_2 instance = e_2.d(context);
        f_2 req = new f_2();
        req.b = mode;
        req.a = payInfo;
        instance.o(req);
    }

    /**
     * Both null checks return before touching the shared fields, so an invalid bean leaves the
     * previous handler and callback name in place.
     */
    public void payWechat(final Handler handler, Paybean payBean) {
        //微信
        if (payBean == null) return;
        if (payBean.getParams() == null) return;
        this.handler = handler;
        callBackFunc = payBean.getCall_back_func();
        // Copies the seven signed order fields from params into the WeChat request unchanged.
        PayReq payReq = new PayReq();
        payReq.appId = payBean.getParams().getAppid();
        payReq.partnerId = payBean.getParams().getPartnerid();
        payReq.prepayId = payBean.getParams().getPrepayid();
        payReq.packageValue = payBean.getParams().getPackageValue();
        payReq.nonceStr = payBean.getParams().getNoncestr();
        payReq.timeStamp = payBean.getParams().getTimestamp();
        payReq.sign = payBean.getParams().getSign();

        WxApiManager.getInstance().sendReq(payReq);
    }
}
