/*
 * Wraps a JsShareBean under infos, together with a type string and a head_bg_color string such as
 * #e31243.
 */
package com.welmenex.zhibo.bean;

public class JsShareInfosBean {

  /**
   * type : sharetext
   * infos : {"type":"link","path":"1","userName":"3","title":"2","content":"6","imageUrl":"4","jumpToUrl":"5","shareType":"8"}
   * head_bg_color : #e31243
   */

  private String type;
  /**
   * Reuses JsShareBean, so any field added there is also reachable here through getInfos.
   */
  private JsShareBean infos;
  private String head_bg_color;

  public String getType() {
    return type;
  }

  public JsShareBean getInfos() {
    return infos;
  }

  public String getHead_bg_color() {
    return head_bg_color;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setInfos(JsShareBean infos) {
    this.infos = infos;
  }

  public void setHead_bg_color(String head_bg_color) {
    this.head_bg_color = head_bg_color;
  }
}
