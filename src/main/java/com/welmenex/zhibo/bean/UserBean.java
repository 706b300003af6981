/*
 * Plain user record with getter and setter pairs; two extra accessor pairs alias existing fields,
 * so the same field can be reached under two property names.
 */
package com.welmenex.zhibo.bean;

public class UserBean {

  private String       user_id;
  private String       identity;
  private String       nickname;
  private String       head_img;
  private String       session_id;
  private String       fans_num;
  private String       msg_center_url;
  /**
   * str backs both getStr/setStr and getUser_identity/setUser_identity, and it is a field separate
   * from the identity value returned by getIdentity.
   */
  private String str;
  private String       bd_str;

  public String getUser_id() {
    return user_id;
  }


  public String getIdentity() {
    return identity;
  }

  public String getNickname() {
    return nickname;
  }

  public String getHead_img() {
    return head_img;
  }

  public String getSession_id() {
    return session_id;
  }

  public String getFans_num() {
    return fans_num;
  }

  public String getMsg_center_url() {
    return msg_center_url;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }


  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setHead_img(String head_img) {
    this.head_img = head_img;
  }

  public void setSession_id(String session_id) {
    this.session_id = session_id;
  }

  public void setFans_num(String fans_num) {
    this.fans_num = fans_num;
  }

  public void setMsg_center_url(String msg_center_url) {
    this.msg_center_url = msg_center_url;
  }


  public void setIdentity(String identity) {
    this.identity = identity;
  }

  /**
   * getUer_id and setUer_id read and write the same user_id field as getUser_id and setUser_id, so
   * a write through either spelling is seen by both.
   */
  public String getUer_id() {
    return user_id;
  }

  public void setUer_id(String user_id) {
    this.user_id = user_id;
  }

  public String getUser_identity() {
    return str;
  }

  public void setUser_identity(String str) {
    this.str = str;
  }

  public String getBd_str() {
    return bd_str;
  }

  public void setBd_str(String bd_str) {
    this.bd_str = bd_str;
  }

  public String getStr() {
    return str;
  }

  public void setStr(String str) {
    this.str = str;
  }
}
