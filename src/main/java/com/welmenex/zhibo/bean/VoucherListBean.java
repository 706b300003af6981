/*
 * Plain data model for one voucher row: identifiers, display strings and int flags, exposed only
 * through getters and setters with no validation. Int fields read 0 and string fields read null
 * when never set.
 */
package com.welmenex.zhibo.bean;

public class VoucherListBean {

  private String voucher_id;
  private String voucher_code;
  /**
   * listType, status and position are ints whose allowed values are not checked here, so an unset
   * field cannot be told apart from an explicit 0.
   */
  private int listType;
  private int status;
  private String name;
  private int position;
  /**
   * benefit_value, condition_value and time_range are stored as raw strings, so amounts and ranges
   * are never parsed or compared in this class.
   */
  private String benefit_value;
  private String condition_value;
  private String voucher_scope;
  private String time_range;
  /**
   * be_to_expire, show_type and blackcard_only are int flags, not booleans; any int is accepted,
   * and callers compare them against numbers themselves.
   */
  private int be_to_expire;
  private int show_type;
  private int blackcard_only;
  /**
   * blackcard_href is stored separately from blackcard_only; setting the flag neither requires nor
   * fills in a link.
   */
  private String blackcard_href;
  private String act_img;

  public String getVoucher_id() {
    return voucher_id;
  }

  public void setVoucher_id(String voucher_id) {
    this.voucher_id = voucher_id;
  }

  public String getVoucher_code() {
    return voucher_code;
  }

  public void setVoucher_code(String voucher_code) {
    this.voucher_code = voucher_code;
  }

  public int getListType() {
    return listType;
  }

  public void setListType(int listType) {
    this.listType = listType;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public String getBenefit_value() {
    return benefit_value;
  }

  public void setBenefit_value(String benefit_value) {
    this.benefit_value = benefit_value;
  }

  public String getCondition_value() {
    return condition_value;
  }

  public void setCondition_value(String condition_value) {
    this.condition_value = condition_value;
  }

  public String getVoucher_scope() {
    return voucher_scope;
  }

  public void setVoucher_scope(String voucher_scope) {
    this.voucher_scope = voucher_scope;
  }

  public String getTime_range() {
    return time_range;
  }

  public void setTime_range(String time_range) {
    this.time_range = time_range;
  }

  public int getBe_to_expire() {
    return be_to_expire;
  }

  public void setBe_to_expire(int be_to_expire) {
    this.be_to_expire = be_to_expire;
  }

  public int getShow_type() {
    return show_type;
  }

  public void setShow_type(int show_type) {
    this.show_type = show_type;
  }

  public int getBlackcard_only() {
    return blackcard_only;
  }

  public void setBlackcard_only(int blackcard_only) {
    this.blackcard_only = blackcard_only;
  }

  public String getBlackcard_href() {
    return blackcard_href;
  }

  public void setBlackcard_href(String blackcard_href) {
    this.blackcard_href = blackcard_href;
  }

  public String getAct_img() {
    return act_img;
  }

  public void setAct_img(String act_img) {
    this.act_img = act_img;
  }
}
