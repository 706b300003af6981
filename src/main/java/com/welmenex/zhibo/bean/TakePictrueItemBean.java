/*
 * Serializable record for one photo item, built on Base_Bean, with a getter and setter for every
 * field and no logic of its own. It is the element type of the photos list in
 * TakePictrueJsonBean.Data, so deepClone on that bean serializes these items along with the list.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

public class TakePictrueItemBean extends Base_Bean implements Serializable {

  /**
   * Unset booleans default to false and unset floats to 0.0, so an item that was never given
   * coordinates reports the point (0, 0) and counts as not selected and not required.
   */
  private boolean isSelected;
  private float pointX;
  private float pointY;
  private String name;
  private String example;
  private String bad;
  private String type;
  private String photo;
  private String fid;

  /**是否必拍*/
  private boolean required;//是否必拍
  private String conditionLevelId;

  /**
   * Each string field starts null and stays null until its setter runs; the class never derives
   * one field from another, so localPath, qiniuUrl and photo must each be set on their own.
   */
  private String localPath;
  private String qiniuUrl;

  public String getBad() {
    return bad;
  }

  public void setBad(String bad) {
    this.bad = bad;
  }

  public String getConditionLevelId() {
    return conditionLevelId;
  }

  public void setConditionLevelId(String conditionLevelId) {
    this.conditionLevelId = conditionLevelId;
  }

  public boolean isRequired() {
    return required;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  public float getPointX() {
    return pointX;
  }

  public void setPointX(float pointX) {
    this.pointX = pointX;
  }

  public float getPointY() {
    return pointY;
  }

  public void setPointY(float pointY) {
    this.pointY = pointY;
  }

  public String getLocalPath() {
    return localPath;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public String getQiniuUrl() {
    return qiniuUrl;
  }

  public void setQiniuUrl(String qiniuUrl) {
    this.qiniuUrl = qiniuUrl;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getExample() {
    return example;
  }

  public void setExample(String example) {
    this.example = example;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getPhoto() {
    return photo;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public String getFid() {
    return fid;
  }

  public void setFid(String fid) {
    this.fid = fid;
  }

  public boolean isSelected() {
    return isSelected;
  }

  /**
   * The parameter is named selected, so the assignment to the field isSelected needs no this
   * qualifier.
   */
  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
