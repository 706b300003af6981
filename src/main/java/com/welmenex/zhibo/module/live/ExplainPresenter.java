/*
 * Loads the explain list through ExplainApi and passes the data to the View2 it registers with in
 * the constructor. Which view method it calls depends on whether a status filter was given.
 */
package com.welmenex.zhibo.module.live;

import android.text.TextUtils;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.zhibo.bean.LiveExplainDataBean;

public class ExplainPresenter implements LiveExplainContract.Presenter {
    ExplainApi explainApi;
    LiveExplainContract.View2 view;

    public ExplainPresenter(LiveExplainContract.View2 v) {
        explainApi = new ExplainApi();
        view = v;
        v.setPresenter(this);
    }


    // 载入讲解数据
    @Override
    public void loadExplainData(String liveRoomId, String status) {
        explainApi.loadExplainList(liveRoomId, status, new ExplainApi.Callback() {
            @Override
            public void onSuccess(HttpResultV2 result) {
                // A null or empty status means the whole list was requested, so it goes to
                // showExplainData; any other value, for example "40", goes to showExplainDataFor
                // together with that status.
                if (TextUtils.isEmpty(status)) {
                    view.showExplainData((LiveExplainDataBean) result.getData());
                } else {
                    view.showExplainDataFor(status, (LiveExplainDataBean) result.getData());
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
