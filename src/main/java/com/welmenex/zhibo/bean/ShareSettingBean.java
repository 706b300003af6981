/*
 * Holds two share settings, circle and friend, as strings with plain accessors.
 */
package com.welmenex.zhibo.bean;

public class ShareSettingBean {

    private String circle;
    private String friend;

    public String getCircle() {
        return circle;
    }

    public String getFriend() {
        return friend;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }
}
