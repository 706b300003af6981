/*
 * Extends HttpResult with the sid and vfm strings of a search response, each with a plain getter
 * and setter.
 */
package com.welmenex.zhibo.bean.search;

import com.welmenex.retrofit.callback.HttpResult;

public class SearchVfmSidBean extends HttpResult {
    private String sid;
    private String vfm;

    public String getSid() {
        return sid;
    }

    public String getVfm() {
        return vfm;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVfm(String vfm) {
        this.vfm = vfm;
    }
}
