// Stand-in for Taobao AppLink (com.taobao.applink, not served): the base jump parameter, under the short name the code calls.
package com.taobao.applink.param;

import android.content.Context;

/** A link into Taobao: d(Context) gives the link to open, c() the fallback (H5) URL. */
public abstract class b_2 {

    protected final String url;
    protected final String backUrl;

    protected b_2(String url, String backUrl) {
        this.url = url;
        this.backUrl = backUrl;
    }

    public String c() {
        return backUrl;
    }

    public String d(Context context) {
        return url;
    }
}
