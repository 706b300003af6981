/*
 * Holds process-wide settings for app-link jumps and checks the entry calls before passing them to
 * AppLinkDispatcher. One lazily created instance keeps the current request, a router and the
 * failure mode. JumpHandler.jump reads that failure mode when a built intent fails its check.
 * setRequest also gives AppLinkDispatcher a new TaskRunner built from the request's url. The
 * static open methods reject a null context or parameter with NULL_POINT and otherwise delegate
 * directly, so they never touch the instance state.
 */
package app.applink;

import android.content.Context;

import c.g.a.callback.ValueProvider;
import app.applink.client.dispatch.AppLinkDispatcher;
import c.g.a.task.TaskRunner;
import c.g.a.util.AppUtils;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.a_2;
import com.taobao.applink.param.JumpFailedMode;
import com.taobao.applink.param.c_2;
import com.taobao.applink.param.e_2;
import com.taobao.applink.param.f_2;

public class AppLinkClient {

    /**
     * Holds the last value given to setRequest, and that value may be null.
     */
    public AppLinkRequest request;

    public ValueProvider router;

    /**
     * 拉起失败时的处理模式
     */
    public JumpFailedMode failedMode = JumpFailedMode.DOWNLOAD_TAOBAO;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AppLinkClient instance;

    private AppLinkClient() {

    }

    /**
     * 单例
     *
     * @return 单例AppLinkClient
     */
    public static AppLinkClient getInstance() {

        // Fast path without a lock once the instance exists; the second null check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (AppLinkClient.instance != null) {
            return AppLinkClient.instance;
        }

        synchronized (AppLinkClient.class) {
            if (AppLinkClient.instance == null) {
                AppLinkClient.instance = new AppLinkClient();
            }
        }

        return AppLinkClient.instance;

    }

    /**
     * 设置请求，并以其url（为空时用""）创建TaskRunner交给AppLinkDispatcher
     *
     * @param request 请求
     * @return AppLinkClient
     */
    public final AppLinkClient setRequest(AppLinkRequest request) {

        this.request = request;
        TaskRunner task;

        // A null request and an empty url both give the task an empty string; the null test must
        // come first so this.request.url is never read from null.
        if ((null == request) || AppLinkDispatcher.isEmpty(this.request.url)) {

            task = new TaskRunner(AppUtils.getApplication().getApplicationContext(), "");

        } else {

            task = new TaskRunner(AppUtils.getApplication().getApplicationContext(), this.request.url);

        }

        AppLinkDispatcher.setTask(task);
        // Returns the shared instance so calls can chain, for example
        // setRequest(r).setFailedMode(m); it is non-null here because only getInstance can
        // construct the object this method runs on.
        return AppLinkClient.instance;

    }

    /**
     * 校验参数后交给AppLinkDispatcher打开.
     *
     * @param mContext 上下文
     * @param param    参数
     * @throws TBAppLinkException 参数为空时
     */
    public static void openWithConfig(Context mContext, c_2 param) throws TBAppLinkException {

        if (param == null || mContext == null) {
            throw new TBAppLinkException(a_2.NULL_POINT);
        }

        AppLinkDispatcher.open(mContext, param);

    }

    /**
     * 校验参数后交给AppLinkDispatcher打开.
     *
     * @param mContext 上下文
     * @param request  参数
     * @throws TBAppLinkException 参数为空时
     */
    public static void openWithRequest(Context mContext, e_2 request) throws TBAppLinkException {

        if (request == null || mContext == null) {
            throw new TBAppLinkException(a_2.NULL_POINT);
        }

        AppLinkDispatcher.open(mContext, request);

    }

    /**
     * 校验参数后交给AppLinkDispatcher打开.
     *
     * @param mContext 上下文
     * @param options  参数
     * @throws TBAppLinkException 参数为空时
     */
    public static void openWithOptions(Context mContext, f_2 options) throws TBAppLinkException {

        if (null == options || mContext == null) {
            throw new TBAppLinkException(a_2.NULL_POINT);
        }

        AppLinkDispatcher.open(mContext, options);

    }

    /**
     * 设置加载失败模式
     *
     * @param failedMode failedMode
     * @return AppLinkClient
     */
    public final AppLinkClient setFailedMode(JumpFailedMode failedMode) {

        // Affects every later failed jump, because JumpHandler reads this field from the singleton
        // each time an intent can't be handled.
        this.failedMode = failedMode;
        return AppLinkClient.instance;

    }
}
