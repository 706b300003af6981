/*
 * Holds a callback name and a Url string.
 */
package com.welmenex.zhibo.bean;

public class JsOnunLoadBean {

  /**
   * call_back_func : call1
   * Url : http://www.baidu.com
   */

  String call_back_func;
  /**
   * The field is spelled Url with a capital U; setUrl takes url and assigns it here.
   */
  String Url;

  public String getCall_back_func() {
    return call_back_func;
  }

  public String getUrl() {
    return Url;
  }

  public void setCall_back_func(String call_back_func) {
    this.call_back_func = call_back_func;
  }

  public void setUrl(String url) {
    Url = url;
  }
}
