/*
 * Singleton front for SimpleRequestTask: each call creates a new task from the stored context, the
 * timeout and the callback, then either starts it in mode 1 or submits a code through it. The
 * authorize methods check their strings first; if one is empty, they report a failure through
 * notifyFailed and start no task.
 */
package app.sdk.auth.direct;

import android.content.Context;

import app.sdk.api.callback.ResultCallback;
import app.sdk.auth.phone.PhoneAuthManager;
import app.sdk.core.task.simple.SimpleRequestTask;

import com.sdk.base.module.manager.SDKManager;

public class DirectAuthManager extends SDKManager {
    private static volatile DirectAuthManager instance;

    /**
     * Comes from the first getInstance call; contexts passed in later calls are ignored.
     */
    private Context context;

    private DirectAuthManager(Context context) {
        this.context = context;
    }

    public static DirectAuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneAuthManager.class) {
                if (instance == null) {
                    instance = new DirectAuthManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 以模式1启动请求任务
     *
     * @param timeOut  超时时间
     * @param callback 结果回调
     */
    public <T> void loadSimple(int timeOut, final ResultCallback<T> callback) {
        SimpleRequestTask<T> task = new SimpleRequestTask<>(context, timeOut, callback);
        task.start(1);
    }


    /**
     * 校验授权码后提交
     *
     * @param token    授权码
     * @param timeOut  超时时间
     * @param callback 结果回调
     */
    public <T> void authorize(String token, int timeOut, final ResultCallback<T> callback) {
        if (com.sdk.base.framework.util.text.StringUtil.isEmpty(token)) {
            notifyFailed(callback, 101001, "授权码不能为空");
            return;
        }
        SimpleRequestTask<T> task = new SimpleRequestTask<>(context, timeOut, callback);
        // A null phone marks the code-only submission; authorizeWithPhone passes its checked phone
        // instead.
        task.submitCode(token, null);
    }

    /**
     * 校验授权码与手机号后提交
     *
     * @param token    授权码
     * @param phone    认证的手机号
     * @param timeOut  超时时间
     * @param callback 结果回调
     */
    public <T> void authorizeWithPhone(String token, String phone,
                                       int timeOut, final ResultCallback<T> callback) {
        // The token is checked before the phone, so when both are empty only error 101001 is
        // reported.
        if (com.sdk.base.framework.util.text.StringUtil.isEmpty(token)) {
            notifyFailed(callback, 101001, "授权码不能为空");
            return;
        }
        if (com.sdk.base.framework.util.text.StringUtil.isEmpty(phone)) {
            notifyFailed(callback, 101002, "认证的手机号不能为空");
            return;
        }
        SimpleRequestTask<T> task = new SimpleRequestTask<>(context, timeOut, callback);
        task.submitCode(token, phone);
    }
}
