/*
 * Holds a type string and an OptionsBean with a callback name and nowtype, as in the headerTab
 * sample.
 */
package com.welmenex.zhibo.bean;

public class JsNavTitleBean {

  /**
   * type : headerTab
   * options : {"call_back_func":"changeNavTabIndex","nowtype":"audioroom"}
   */

  String type;
  /**
   * The fields here and in OptionsBean are package-private, so classes in this package can read
   * them without the getters.
   */
  OptionsBean options;

  public String getType() {
    return type;
  }

  public OptionsBean getOptions() {
    return options;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setOptions(OptionsBean options) {
    this.options = options;
  }

  /**
   * Static nested type, so it can be built on its own.
   */
  public static class OptionsBean {
    /**
     * call_back_func : changeNavTabIndex
     * nowtype : audioroom
     */

    String call_back_func;
    String nowtype;

    public String getCall_back_func() {
      return call_back_func;
    }

    public String getNowtype() {
      return nowtype;
    }

    public void setCall_back_func(String call_back_func) {
      this.call_back_func = call_back_func;
    }

    public void setNowtype(String nowtype) {
      this.nowtype = nowtype;
    }
  }
}
