package com.welmenex.zhibo.bean;

public class LiveFollowBean {
    /**
     * A string, not a boolean, and null until set.
     */
    private String  isFollowed;

    /**
     * 获取 isFollowed
     * @return isFollowed
     */
    public String getIsFollowed() {
        return isFollowed;
    }

    /**
     * 设置 isFollowed
     * @param isFollowed
     */
    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }
}
