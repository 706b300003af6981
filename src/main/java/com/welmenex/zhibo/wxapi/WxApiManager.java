/*
 * Singleton that sends WeChat SDK requests through the application's shared API object, answering
 * false without calling it when that object is null.
 */
package com.welmenex.zhibo.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.welmenex.zhibo.PlumApplication;

/**
 * 通过应用的微信接口（PlumApplication.wxApi）发出请求
 */
public final class WxApiManager {

    private static final WxApiManager INSTANCE = new WxApiManager();

    private WxApiManager() {
    }

    public static WxApiManager getInstance() {
        return INSTANCE;
    }

    public boolean sendReq(BaseReq req) {
        return PlumApplication.wxApi != null && PlumApplication.wxApi.sendReq(req);
    }
}
