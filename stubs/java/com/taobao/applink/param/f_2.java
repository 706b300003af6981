// Stand-in for Taobao AppLink (com.taobao.applink, not served): the options jump parameter, under the short name the code calls.
package com.taobao.applink.param;

public class f_2 extends b_2 {

    public f_2(String url, String backUrl) {
        super(url, backUrl);
    }
}
