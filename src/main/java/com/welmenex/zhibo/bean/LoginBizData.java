/*
 * Holds two string values, apply and checkNewer; both are stored as text with no checks and read
 * null when absent.
 */
package com.welmenex.zhibo.bean;

public class LoginBizData {
    private String apply;
    private String checkNewer;//是否为新人

    public String getApply() {
        return apply;
    }

    public String getCheckNewer() {
        return checkNewer;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public void setCheckNewer(String checkNewer) {
        this.checkNewer = checkNewer;
    }
}
