/*
 * Holds the same three booleans as ProductSimpleInfoBean (set_private, subscribe and
 * is_acceptable), each false until set. The getter for is_acceptable is named isIs_acceptable.
 */
package com.welmenex.zhibo.bean;

public class SubscribeBean {

    private boolean set_private;
    private boolean subscribe;
    private boolean is_acceptable;

    public boolean isIs_acceptable() {
        return is_acceptable;
    }

    public boolean isSet_private() {
        return set_private;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setIs_acceptable(boolean is_acceptable) {
        this.is_acceptable = is_acceptable;
    }

    public void setSet_private(boolean set_private) {
        this.set_private = set_private;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
