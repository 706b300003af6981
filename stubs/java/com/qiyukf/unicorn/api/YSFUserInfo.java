// Stand-in for the Qiyu SDK's YSFUserInfo (not served).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
}
