// Stand-in for the Alibaba Baichuan SDK (com.alibaba.sdk.android, not served): hands out its services; records the Taobao links asked for.
package com.alibaba.sdk.android;

import java.util.ArrayList;
import java.util.List;

public class BaseAlibabaSDK {

    /** The URLs passed to AppLinkService.jumpTBURI, in order. */
    public static final List<String> jumpedUrls = new ArrayList<>();

    private static final AppLinkService APP_LINK_SERVICE = (context, url) -> jumpedUrls.add(url);

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == AppLinkService.class ? (T) APP_LINK_SERVICE : null;
    }
}
