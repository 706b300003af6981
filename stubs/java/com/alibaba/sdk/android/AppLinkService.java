// Stand-in for the Alibaba Baichuan SDK (com.alibaba.sdk.android, not served): its Taobao link service.
package com.alibaba.sdk.android;

import android.content.Context;

public interface AppLinkService {
    void jumpTBURI(Context context, String url);
}
