/*
 * Pairs a phone string with a fromApp string, both stored and returned as given.
 */
package com.welmenex.zhibo.bean;

public class SnPhoneBean {

    private String fromApp;
    private String phone;

    public String getFromApp() {
        return fromApp;
    }

    public String getPhone() {
        return phone;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
