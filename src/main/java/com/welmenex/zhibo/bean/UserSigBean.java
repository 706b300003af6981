/*
 * Holds userId, nickName and sig as three strings with plain accessors; nothing here validates
 * them or ties one value to another.
 */
package com.welmenex.zhibo.bean;

public class UserSigBean {

  private String userId;
  private String nickName;
  private String sig;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getSig() {
    return sig;
  }

  public void setSig(String sig) {
    this.sig = sig;
  }
}
