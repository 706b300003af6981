/*
 * IM login identity: user id, name, avatar, signature, account type and SDK app id, all public
 * mutable fields that the single constructor sets together.
 */
package com.welmenex.zhibo.bean;

/**
 * 当前登录 IM 的账号信息
 */
public class SelfAccountInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String userSig;
    /**
     * 账号类型（LiveActivity 传入房间头像，未被读取）
     */
    public String accType;
    public long sdkAppID;

    /**
     * Each argument is stored as given, with no checks or conversion.
     */
    public SelfAccountInfo(String userID, String userName, String userAvatar, String userSig, String accType, long sdkAppID) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSig = userSig;
        this.accType = accType;
        this.sdkAppID = sdkAppID;
    }
}
