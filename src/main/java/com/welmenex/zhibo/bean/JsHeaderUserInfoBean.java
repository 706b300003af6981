/*
 * Groups seven strings: version plus six values whose field names start with X_, such as
 * X_Welmenex_Token. Each has a plain getter and setter, and nothing is checked or derived.
 */
package com.welmenex.zhibo.bean;

public class JsHeaderUserInfoBean {

  /**
   * Unlike the six fields below it, version has no X_ prefix.
   */
  private String version;
  /**
   * Accessor names repeat the field names exactly, underscores and capitals included, so
   * getX_Welmenex_App_Channel reads X_Welmenex_App_Channel.
   */
  private String X_Welmenex_App_Channel;
  private String X_UserAgent;
  private String X_Welmenex_User_Identity;
  private String X_Welmenex_BD_Identity;
  private String X_Welmenex_IMEI;
  /**
   * Like the other fields, this stays null until setX_Welmenex_Token is called.
   */
  private String X_Welmenex_Token;

  public String getVersion() {
    return version;
  }

  public String getX_Welmenex_App_Channel() {
    return X_Welmenex_App_Channel;
  }

  public String getX_UserAgent() {
    return X_UserAgent;
  }

  public String getX_Welmenex_User_Identity() {
    return X_Welmenex_User_Identity;
  }

  public String getX_Welmenex_BD_Identity() {
    return X_Welmenex_BD_Identity;
  }

  public String getX_Welmenex_IMEI() {
    return X_Welmenex_IMEI;
  }

  public String getX_Welmenex_Token() {
    return X_Welmenex_Token;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setX_Welmenex_App_Channel(String X_Welmenex_App_Channel) {
    this.X_Welmenex_App_Channel = X_Welmenex_App_Channel;
  }

  public void setX_UserAgent(String X_UserAgent) {
    this.X_UserAgent = X_UserAgent;
  }

  public void setX_Welmenex_User_Identity(String X_Welmenex_User_Identity) {
    this.X_Welmenex_User_Identity = X_Welmenex_User_Identity;
  }

  public void setX_Welmenex_BD_Identity(String X_Welmenex_BD_Identity) {
    this.X_Welmenex_BD_Identity = X_Welmenex_BD_Identity;
  }

  public void setX_Welmenex_IMEI(String X_Welmenex_IMEI) {
    this.X_Welmenex_IMEI = X_Welmenex_IMEI;
  }

  public void setX_Welmenex_Token(String X_Welmenex_Token) {
    this.X_Welmenex_Token = X_Welmenex_Token;
  }
}
