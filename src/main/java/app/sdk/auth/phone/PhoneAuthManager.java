/*
 * Singleton front for AuthRequestTask: each call creates a new task from the stored context, the
 * timeout and the callback. The task is then run in mode 1, or given a token alone, or a token
 * with a phone. The authorize methods check their strings first; if one is empty, they report a
 * failure through notifyFailed and create no task.
 */
package app.sdk.auth.phone;

import android.content.Context;

import app.sdk.api.callback.ResultCallback;
import app.sdk.core.task.AuthRequestTask;

import com.sdk.base.module.manager.SDKManager;

public class PhoneAuthManager extends SDKManager {

    private static volatile PhoneAuthManager instance;

    /**
     * Comes from the first getInstance call; contexts passed in later calls are ignored.
     */
    private Context context;

    private PhoneAuthManager(Context context) {
        this.context = context;
    }

    public static PhoneAuthManager getInstance(Context context) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance; volatile makes the finished object visible to other threads.
            synchronized (PhoneAuthManager.class) {
                if (instance == null) {
                    instance = new PhoneAuthManager(context);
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
        AuthRequestTask<T> task = new AuthRequestTask<>(context, timeOut, callback);
        task.run(1);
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
        AuthRequestTask<T> task = new AuthRequestTask<>(context, timeOut, callback);
        task.submitToken(token);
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
        AuthRequestTask<T> task = new AuthRequestTask<>(context, timeOut, callback);
        task.submitTokenWithPhone(token, phone);
    }
}
