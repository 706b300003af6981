/*
 * Singleton that runs a query by creating a new SimpleRequestTask on each call and starting it in
 * mode 0; results reach the caller only through the callback.
 */
package app.sdk.query.direct;

import android.content.Context;

import app.sdk.api.callback.ResultCallback;
import app.sdk.core.task.simple.SimpleRequestTask;

import com.sdk.base.module.manager.SDKManager;

public class DirectQueryManager extends SDKManager {

    private static volatile DirectQueryManager instance;

    private Context context;

    private DirectQueryManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument, so every task
     * uses the first context.
     */
    public static DirectQueryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DirectQueryManager.class) {
                if (instance == null) {
                    instance = new DirectQueryManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 以模式0启动请求任务
     *
     * @param timeOut  超时时间
     * @param callback 结果回调
     */
    public <T> void query(int timeOut, final ResultCallback<T> callback) {
        SimpleRequestTask<T> task = new SimpleRequestTask<>(context, timeOut, callback);
        task.start(0);
    }
}
