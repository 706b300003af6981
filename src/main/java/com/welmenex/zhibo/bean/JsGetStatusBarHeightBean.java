/*
 * Holds only a call_back_func string, with the same shape as the other single-callback beans.
 */
package com.welmenex.zhibo.bean;

public class JsGetStatusBarHeightBean {
  String call_back_func;

  public String getCall_back_func() {
    return call_back_func;
  }

  public void setCall_back_func(String call_back_func) {
    this.call_back_func = call_back_func;
  }
}
