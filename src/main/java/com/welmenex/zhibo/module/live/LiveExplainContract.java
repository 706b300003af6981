/*
 * Pairs the presenter that loads explain data with the view that shows it, either unfiltered or
 * for one status; ExplainPresenter implements Presenter against View2.
 */
package com.welmenex.zhibo.module.live;

import com.welmenex.zhibo.base.BaseView;
import com.welmenex.zhibo.bean.LiveExplainDataBean;

/**
 * @Description: 讲解列表
 */
public class LiveExplainContract {

    interface Presenter {
        /**
         * load explain
         */
        void loadExplainData(String liveId, String status);

    }

    interface View2 extends BaseView<Presenter> {
        void showExplainDataFor(String status, LiveExplainDataBean bean);

        void showExplainData(LiveExplainDataBean bean);
    }

}
