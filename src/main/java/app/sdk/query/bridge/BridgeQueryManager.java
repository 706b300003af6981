/*
 * Singleton that runs a query by creating a new AuthRequestTask on each call and running it in
 * mode 0; results reach the caller only through the callback.
 */
package app.sdk.query.bridge;

import android.content.Context;

import app.sdk.api.callback.ResultCallback;
import app.sdk.core.task.AuthRequestTask;

import com.sdk.base.module.manager.SDKManager;

public class BridgeQueryManager extends SDKManager {

    private static volatile BridgeQueryManager instance;

    private Context context;

    private BridgeQueryManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument, so every task
     * uses the first context.
     */
    public static BridgeQueryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BridgeQueryManager.class) {
                if (instance == null) {
                    instance = new BridgeQueryManager(context);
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
    public <T> void query(int timeOut,final ResultCallback<T> callback) {
        AuthRequestTask<T> task = new AuthRequestTask<>(context, timeOut, callback);
        task.run(0);
    }
}
