/*
 * Serializable holder pairing a cur_time string with one TabIconBean, read and written only
 * through plain getters and setters.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

public class TabIconListBean implements Serializable {

  private String cur_time;
  private TabIconBean icon;

  public String getCur_time() {
    return cur_time;
  }

  public TabIconBean getIcon() {
    return icon;
  }

  public void setCur_time(String cur_time) {
    this.cur_time = cur_time;
  }

  public void setIcon(TabIconBean icon) {
    this.icon = icon;
  }

}
