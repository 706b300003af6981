/*
 * Holds a callback name and a data string; the data is stored and returned as given, with no
 * parsing.
 */
package com.welmenex.zhibo.bean;

public class JsSaveDataBean {

  /**
   * call_back_func :
   * data :
   */

  String call_back_func;
  String data;

  public String getCall_back_func() {
    return call_back_func;
  }

  public String getData() {
    return data;
  }

  public void setCall_back_func(String call_back_func) {
    this.call_back_func = call_back_func;
  }

  public void setData(String data) {
    this.data = data;
  }
}
