// Stand-in for Taobao AppLink (com.taobao.applink, not served): a parameter opened for a result (field d = request code).
package com.taobao.applink.param;

public class a_2 extends b_2 {

    public int d;

    public a_2(String url, String backUrl, int requestCode) {
        super(url, backUrl);
        this.d = requestCode;
    }
}
