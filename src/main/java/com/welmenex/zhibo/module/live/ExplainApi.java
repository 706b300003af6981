/*
 * Wraps the backend requests that move one goods item through the explain workflow and that load
 * the anchor's explain list, and reports every outcome through the one Callback interface. Each
 * method gets its request from ApiClient, runs it on the io scheduler and delivers the result on
 * the Android main thread. It then maps the ResultSubV2 hooks onFilad and onSuccsess onto
 * Callback. The four workflow actions also check isSuccess and show a toast: a fixed success text
 * or the server's ret_msg. The class keeps no state, so calls are independent and may come in any
 * order.
 */
package com.welmenex.zhibo.module.live;

import net.client.api.ApiClient;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.bean.LiveExplainDataBean;
import com.welmenex.zhibo.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExplainApi {
    /**
     * Both methods run on the main thread, because every request here observes on
     * AndroidSchedulers.mainThread(), so implementations may touch views directly.
     */
    public interface Callback {
        void onFailure();

        void onSuccess(HttpResultV2 result);
    }

    /**
     * Sends the same setGoodsLive request as setExplaining, but passes every delivered result to
     * onSuccess without checking isSuccess and shows no toast, so callers must inspect the result
     * themselves.
     */
    public void submitItem(String liveId, String rid, final Callback callback) {

        // The API methods take rid first and liveId second, the reverse of this method's parameter
        // order.
        ApiClient.getApi()
                .setGoodsLive(rid, liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<String>() {

                    @Override
                    public void onFilad(NetException exception) {
                        // Network or parse failures reach the caller only as onFailure; the
                        // NetException itself is not passed on.
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<String> result) {
                        callback.onSuccess(result);
                    }
                });

    }


    //借出
    public void lend(String liveId, String rid, Callback callback) {

        ApiClient.getApi()
                .lendGoods(rid, liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<String>() {

                    @Override
                    public void onFilad(NetException exception) {
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<String> result) {
                        // A delivered response can still be a business failure, so isSuccess
                        // decides whether the caller gets onSuccess or onFailure; in both branches
                        // the toast comes after the callback.
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                            ToastUtils.showToast("操作成功");
                        } else {
                            callback.onFailure();
                            ToastUtils.showToast(result.getRet_msg());
                        }
                    }
                });


    }


    //借出结束


    //收货并讲解
    public void confirmReceiptAndExplain(String liveId, String rid, Callback callback) {

        // Follows the same pattern as lend but issues receiveGoods.
        ApiClient.getApi()
                .receiveGoods(rid, liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<String>() {

                    @Override
                    public void onFilad(NetException exception) {
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<String> result) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                            ToastUtils.showToast("操作成功");
                        } else {
                            callback.onFailure();
                            ToastUtils.showToast(result.getRet_msg());
                        }
                    }
                });


    }


    //收货并讲解-结束


    //讲解中
    public void setExplaining(String liveId, String rid, Callback callback) {

        // Uses setGoodsLive, the same endpoint as submitItem, but adds the isSuccess check and
        // toast that submitItem does not have.
        ApiClient.getApi()
                .setGoodsLive(rid, liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<String>() {

                    @Override
                    public void onFilad(NetException exception) {
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<String> result) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                            ToastUtils.showToast("操作成功");
                        } else {
                            callback.onFailure();
                            ToastUtils.showToast(result.getRet_msg());
                        }
                    }
                });


    }


    //讲解中-结束

    //取消讲解中
    public void cancelExplaining(String liveId, String rid, Callback callback) {

        // Issues cancelGoods and splits the result on isSuccess exactly as lend does.
        ApiClient.getApi()
                .cancelGoods(rid, liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<String>() {

                    @Override
                    public void onFilad(NetException exception) {
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<String> result) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                            ToastUtils.showToast("操作成功");
                        } else {
                            callback.onFailure();
                            ToastUtils.showToast(result.getRet_msg());
                        }
                    }
                });


    }
    //取消讲解中-结束


    //主播获取讲解列表
    public void loadExplainList(String liveRoomId, String type, Callback callback) {
        // Here the first argument is the room id and the second a status filter, and
        // getExplainList receives them in that order.
        ApiClient.getApi()
                .getExplainList(liveRoomId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<LiveExplainDataBean>() {
                    @Override
                    public void onFilad(NetException exception) {
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<LiveExplainDataBean> result) {
                        // Unlike the workflow actions, no toast is shown in either branch; on
                        // success the data is a LiveExplainDataBean, which callers cast from the
                        // raw HttpResultV2.
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
    }
}
