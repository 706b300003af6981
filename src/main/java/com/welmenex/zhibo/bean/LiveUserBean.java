/*
 * Minimal user record holding an avatar image reference and a display name; both are plain strings
 * with no validation and read null when unset.
 */
package com.welmenex.zhibo.bean;

/**
 * 用户信息
 */
public class LiveUserBean {
    /**
     *  用户头像
     */
    private String headImg;
    /**
     *  用户名称
     */
    private String username;

    public String getHeadImg() {
        return headImg;
    }

    public String getUsername() {
        return username;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
