/*
 * Sends a room's auto-picking switch state. The request runs on the IO scheduler, and both
 * outcomes come back on the main thread through ResultCallback.
 */
package com.welmenex.zhibo.module.live;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;

import net.client.api.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自动捡货开关请求
 */
public class AutoPickingRequest {

    /**
     * @param status "1" 开启, "0" 关闭
     */
    public void update(String roomId, String status, ResultCallback callback) {
        // The API takes status first and roomId second, the reverse of update's parameter order.
        // callback must not be null, because it is called without a check.
        ApiClient.getInstance().setAutoPickSwitch(status, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<String>() {
                    @Override
                    public void onSuccsess(HttpResultV2<String> result) {
                        // Any reply the server returns counts as success here, so the callback
                        // must check the result's code itself.
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFilad(NetException error) {
                        // Errors delivered as NetException arrive here; the exception is not
                        // passed on to the callback.
                        callback.onFailure();
                    }
                });
    }

    public interface ResultCallback {
        /**
         * 收到服务端结果（含非 200 的 ret_code）
         */
        void onSuccess(HttpResultV2 result);

        void onFailure();
    }
}
