/*
 * Bundles what a login request needs: the calling Activity, a bizData string, strParam, an int
 * nType and an AppHelper.LoginCallback, all set through setters.
 */
package com.welmenex.zhibo.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.welmenex.zhibo.utils.AppHelper;

public class JPLoginBean {
  private Activity activity;
  private String bizData;
  private String strParam;
  private int nType;
  private AppHelper.LoginCallback callback;

  public Activity getActivity() {
    return activity;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public String getBizData() {
    return bizData;
  }

  public void setBizData(String bizData) {
    this.bizData = bizData;
  }

  public String getStrParam() {
    // Returns "" when strParam is null or empty, so callers can concatenate or compare it without
    // a null check; getBizData has no such guard.
    return TextUtils.isEmpty(strParam) ? "" : strParam;
  }

  public void setStrParam(String strParam) {
    this.strParam = strParam;
  }

  public int getnType() {
    return nType;
  }

  public void setnType(int nType) {
    this.nType = nType;
  }

  public AppHelper.LoginCallback getCallback() {
    return callback;
  }

  public void setCallback(AppHelper.LoginCallback callback) {
    this.callback = callback;
  }
}
