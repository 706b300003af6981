/*
 * Serializable holder for a header configuration and a list of NavsBean entries, each a tab, text
 * and link string triple.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TopNavBean implements Serializable {

  private HeaderConfBean header_conf;
  /**
   * Declared as ArrayList rather than List, so setNavs accepts only ArrayList instances; NavsBean
   * being Serializable lets the entries serialize along with this bean.
   */
  private ArrayList<NavsBean> navs;

  public HeaderConfBean getHeader_conf() {
    return header_conf;
  }

  public void setHeader_conf(HeaderConfBean header_conf) {
    this.header_conf = header_conf;
  }

  public ArrayList<NavsBean> getNavs() {
    return navs;
  }

  public void setNavs(ArrayList<NavsBean> navs) {
    this.navs = navs;
  }

  public static class NavsBean implements Serializable {

    private String tab;
    private String text;
    private String link;

    public String getTab() {
      return tab;
    }

    public void setTab(String tab) {
      this.tab = tab;
    }

    public String getText() {
      return text;
    }

    public void setText(String text) {
      this.text = text;
    }

    public String getLink() {
      return link;
    }

    public void setLink(String link) {
      this.link = link;
    }
  }

}
