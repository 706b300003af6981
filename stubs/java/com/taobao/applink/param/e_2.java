// Stand-in for Taobao AppLink (com.taobao.applink, not served): the request jump parameter, under the short name the code calls.
package com.taobao.applink.param;

public class e_2 extends b_2 {

    public e_2(String url, String backUrl) {
        super(url, backUrl);
    }
}
