/*
 * Holds a single userIdentity string and implements Serializable so it can be passed along in
 * serialized form.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

public class JsChangeIdentityBean implements Serializable {
  private String userIdentity;

  public String getUserIdentity() {
    return userIdentity;
  }

  public void setUserIdentity(String userIdentity) {
    this.userIdentity = userIdentity;
  }
}
