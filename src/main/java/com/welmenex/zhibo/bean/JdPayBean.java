/*
 * Carries a payment request: an OrderString holding signData and orderId, a call_back_func name
 * and JsPayTrackBean tracking parameters.
 */
package com.welmenex.zhibo.bean;

public class JdPayBean {
  /**
   * This field is public as well as exposed through a getter and setter, so it can be read or
   * replaced directly.
   */
  public OrderString orderString;
  private String call_back_func;
  private JsPayTrackBean trackParams;

  public String getCall_back_func() {
    return call_back_func;
  }

  public void setCall_back_func(String call_back_func) {
    this.call_back_func = call_back_func;
  }

  public OrderString getOrderString() {
    return orderString;
  }

  public void setOrderString(OrderString orderString) {
    this.orderString = orderString;
  }

  public JsPayTrackBean getTrackParams() {
    return trackParams;
  }

  public void setTrackParams(JsPayTrackBean trackParams) {
    this.trackParams = trackParams;
  }

  /**
   * OrderString is an inner class, not a static one, so creating it in code needs an enclosing
   * JdPayBean instance, as in bean.new OrderString().
   */
  public class OrderString {
    private String signData;

    public String getSignData() {
      return signData;
    }

    public void setSignData(String signData) {
      this.signData = signData;
    }

    private String orderId;

    public String getOrderId() {
      return orderId;
    }

    public void setOrderId(String orderId) {
      this.orderId = orderId;
    }
  }
}
