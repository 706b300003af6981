// Stand-in for Taobao AppLink (com.taobao.applink, not served): the error codes of TBAppLinkException, under the short name the code calls.
package com.taobao.applink.exception;

public enum a_2 {
    NULL_POINT,
    PARAM_ILLEGAL
}
