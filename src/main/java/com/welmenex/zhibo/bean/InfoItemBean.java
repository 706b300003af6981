/*
 * Holds one info section: a link, title, id, a setting value, a list of InfoItemsBean entries and
 * an InfoBanner. No field is filled by default, so items and banner read as null until they are
 * set.
 */
package com.welmenex.zhibo.bean;

import java.util.ArrayList;

public class InfoItemBean {
  /**
   * link :
   * title :
   * items : [{"icon":"","name":"","link":"","new":true}]
   * setting : 1
   * banner: {
   "app_img": "",
   "h5_img": "",
   "link": "app地址"
   }
   */

  private String link;
  private String title;
  private String id;
  /**
   * The setting is a string even though the sample shows 1, so compare it as text.
   */
  private String setting;
  /**
   * The getter returns this list itself, so changes a caller makes to it show up in this bean.
   */
  private ArrayList<InfoItemsBean> items;
  private InfoBanner banner;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public InfoBanner getBanner() {
    return banner;
  }

  public void setBanner(InfoBanner banner) {
    this.banner = banner;
  }

  public String getLink() {
    return link;
  }

  public String getTitle() {
    return title;
  }

  public String getSetting() {
    return setting;
  }

  public ArrayList<InfoItemsBean> getItems() {
    return items;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSetting(String setting) {
    this.setting = setting;
  }

  public void setItems(ArrayList<InfoItemsBean> items) {
    this.items = items;
  }

}
