/*
 * Holds a count, an upload_token and a callback name, and is Serializable so it can be passed
 * along in serialized form.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

public class JsOpenPhotoBean implements Serializable {
  /**
   * count is a string, so a caller must parse it before using it as a numeric limit.
   */
  private String count;
  private String upload_token;
  private String call_back_func;

  public String getCount() {
    return count;
  }

  public void setCount(String count) {
    this.count = count;
  }

  public String getUpload_token() {
    return upload_token;
  }

  public void setUpload_token(String upload_token) {
    this.upload_token = upload_token;
  }

  public String getCall_back_func() {
    return call_back_func;
  }

  public void setCall_back_func(String call_back_func) {
    this.call_back_func = call_back_func;
  }

}
