/*
 * Serializable bean holding a countdown, a group, an image URL, a target URL and a received flag.
 * Declaring Serializable lets instances go through Java serialization, and every field is a String
 * or a boolean. The countdown is text, not a number, and received reads false when unset.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

public class NewUserReturn implements Serializable {

    private String count_down;
    private String group;
    private String img_url;
    private boolean received;
    private String target_url;

    public String getCount_down() {
        return count_down;
    }

    public String getGroup() {
        return group;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTarget_url() {
        return target_url;
    }

    public boolean isReceived() {
        return received;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }
}
