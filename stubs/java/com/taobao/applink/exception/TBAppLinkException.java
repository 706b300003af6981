// Stand-in for Taobao AppLink (com.taobao.applink, not served): its checked exception.
package com.taobao.applink.exception;

public class TBAppLinkException extends Exception {

    public final a_2 code;

    public TBAppLinkException(a_2 code) {
        super(code.name());
        this.code = code;
    }

    public TBAppLinkException(String message) {
        super(message);
        this.code = null;
    }
}
