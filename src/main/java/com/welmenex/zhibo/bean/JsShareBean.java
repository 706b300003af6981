/*
 * Holds the values for one share action: type, path, userName, title, content, image and jump
 * URLs, the callback name, share type and source, a weiboSwitch flag, a nested ShareSettingBean
 * and hdImageData. Every field is a string except shareSetting. Each field is read and written
 * through a plain getter and setter, with no checks.
 */
package com.welmenex.zhibo.bean;

public class JsShareBean {

  /**
   * type : link
   * path : 1
   * userName : 3
   * title : 2
   * content : 6
   * imageUrl : 4
   * circle_share_type : -1
   * jumpToUrl : 5
   * call_back_func : 186015
   * shareType : 8
   * shareBy : 7
   * weiboSwitch : true
   * shareSetting : {"content":"","image":"","title":""}
   */

  private String type;
  private String path;
  private String userName;
  private String title;
  private String content;
  private String imageUrl;
  /**
   * Stored as a string, so the sample's -1 must be parsed before any numeric comparison.
   */
  private String circle_share_type;
  private String jumpToUrl;
  /**
   * Kept as a string even though the sample value looks numeric.
   */
  private String call_back_func;
  private String shareType;
  private String shareBy;
  /**
   * weiboSwitch is a string although the sample shows true, so getWeiboSwitch returns text for
   * callers to compare.
   */
  private String weiboSwitch;
  /**
   * A nested object whose sample holds content, image and title keys.
   */
  private ShareSettingBean shareSetting;
  /**
   * hdImageData has no sample entry and stays null unless setHdImageData is called.
   */
  private String hdImageData;

  public String getType() {
    return type;
  }

  public String getPath() {
    return path;
  }

  public String getUserName() {
    return userName;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getCircle_share_type() {
    return circle_share_type;
  }

  public String getJumpToUrl() {
    return jumpToUrl;
  }

  public String getCall_back_func() {
    return call_back_func;
  }

  public String getShareType() {
    return shareType;
  }

  public String getShareBy() {
    return shareBy;
  }

  public String getWeiboSwitch() {
    return weiboSwitch;
  }

  public ShareSettingBean getShareSetting() {
    return shareSetting;
  }

  public String getHdImageData() {
    return hdImageData;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setCircle_share_type(String circle_share_type) {
    this.circle_share_type = circle_share_type;
  }

  public void setJumpToUrl(String jumpToUrl) {
    this.jumpToUrl = jumpToUrl;
  }

  public void setCall_back_func(String call_back_func) {
    this.call_back_func = call_back_func;
  }

  public void setShareType(String shareType) {
    this.shareType = shareType;
  }

  public void setShareBy(String shareBy) {
    this.shareBy = shareBy;
  }

  public void setWeiboSwitch(String weiboSwitch) {
    this.weiboSwitch = weiboSwitch;
  }

  public void setShareSetting(ShareSettingBean shareSetting) {
    this.shareSetting = shareSetting;
  }

  public void setHdImageData(String hdImageData) {
    this.hdImageData = hdImageData;
  }

}
