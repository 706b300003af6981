/*
 * Holds a target url and an openType string, with openUrl as the sample type; nothing here acts on
 * either value.
 */
package com.welmenex.zhibo.bean;

public class JsJumpBean {

  /**
   * openType : openUrl
   */

  private String url;
  private String openType;

  public String getUrl() {
    return url;
  }

  public String getOpenType() {
    return openType;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setOpenType(String openType) {
    this.openType = openType;
  }
}
