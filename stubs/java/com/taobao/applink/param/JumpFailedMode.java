// Stand-in for Taobao AppLink (com.taobao.applink, not served): what a jump does when Taobao cannot open it.
package com.taobao.applink.param;

public enum JumpFailedMode {
    DOWNLOAD_TAOBAO,
    OPEN_H5,
    NONE
}
