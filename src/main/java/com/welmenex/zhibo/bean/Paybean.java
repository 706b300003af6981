/*
 * Carries one payment request: an order string, a pay type, a callback function name, a raw data
 * string, a PayParamsBean of parameters and a JsPayTrackBean of tracking values. No field has a
 * default or a check, so each is null until its setter runs, and each getter returns exactly what
 * was stored.
 */
package com.welmenex.zhibo.bean;

public class Paybean {

    private String orderString;
    private String call_back_func;
    private String payType;
    private PayParamsBean params;
    private String data;

    /**
     * Held beside the payment fields rather than inside params, so it has to be set through its
     * own setter.
     */
    private JsPayTrackBean trackParams;

    public String getCall_back_func() {
        return call_back_func;
    }

    public String getData() {
        return data;
    }

    public String getOrderString() {
        return orderString;
    }

    public PayParamsBean getParams() {
        return params;
    }

    public String getPayType() {
        return payType;
    }

    public JsPayTrackBean getTrackParams() {
        return trackParams;
    }

    public void setCall_back_func(String call_back_func) {
        this.call_back_func = call_back_func;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public void setParams(PayParamsBean params) {
        this.params = params;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTrackParams(JsPayTrackBean trackParams) {
        this.trackParams = trackParams;
    }
}
