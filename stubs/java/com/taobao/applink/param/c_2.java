// Stand-in for Taobao AppLink (com.taobao.applink, not served): the config jump parameter, under the short name the code calls.
package com.taobao.applink.param;

public class c_2 extends b_2 {

    public c_2(String url, String backUrl) {
        super(url, backUrl);
    }
}
