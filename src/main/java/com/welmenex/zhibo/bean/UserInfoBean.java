/*
 * Plain model of a user profile: string fields such as phone, create_time and balance, plus two
 * nested types, the static BlackCardBean and the inner class Seller. Every method is a direct
 * getter or setter. Numbers and times are kept as strings and are never parsed or checked in this
 * class.
 */
package com.welmenex.zhibo.bean;

public class UserInfoBean {

  private String       id;
  private String       phone;
  private String       head_img;
  private String       nickname;
  private String       create_time;
  private String       last_active_time;
  private String       source;
  private String       username;
  private String       merged_to;
  /**
   * total_income and balance are strings, so any arithmetic needs parsing by the caller, and an
   * unset value is null rather than zero.
   */
  private String       total_income;
  private String       balance;
  private String       seller;
  private Seller       seller_conf;
  private String       wechat_name;
  private String       has_wechat;
  /**
   * new_user is the only primitive boolean at this level and reads false when never set, while
   * has_wechat and has_discount_card are strings whose flag values this class does not interpret.
   */
  private boolean      new_user;
  private String       has_discount_card;
  /**
   * blackCard and seller_conf start null, and getBlackCard and getSeller_conf return them without
   * creating defaults, so callers must check before reading nested fields.
   */
  private BlackCardBean blackCard;
  private String       card_endtime;
  public String        getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }



  public String getHead_img() {
    return head_img;
  }

  public void setHead_img(String head_img) {
    this.head_img = head_img;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public String getLast_active_time() {
    return last_active_time;
  }

  public void setLast_active_time(String last_active_time) {
    this.last_active_time = last_active_time;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getMerged_to() {
    return merged_to;
  }

  public void setMerged_to(String merged_to) {
    this.merged_to = merged_to;
  }

  public String getTotal_income() {
    return total_income;
  }

  public void setTotal_income(String total_income) {
    this.total_income = total_income;
  }

  public String getBalance() {
    return balance;
  }

  public void setBalance(String balance) {
    this.balance = balance;
  }

  public String getSeller() {
    return seller;
  }

  public void setSeller(String seller) {
    this.seller = seller;
  }

  public Seller getSeller_conf() {
    return seller_conf;
  }



  public void setSeller_conf(Seller seller_conf) {
    this.seller_conf = seller_conf;
  }

  public String getWechat_name() {
    return wechat_name;
  }

  public void setWechat_name(String wechat_name) {
    this.wechat_name = wechat_name;
  }

  public String getHas_wechat() {
    return has_wechat;
  }

  public void setHas_wechat(String has_wechat) {
    this.has_wechat = has_wechat;
  }

  public boolean isNew_user() {
    return new_user;
  }

  public void setNew_user(boolean new_user) {
    this.new_user = new_user;
  }

  public String getHas_discount_card() {
    return has_discount_card;
  }

  public void setHas_discount_card(String has_discount_card) {
    this.has_discount_card = has_discount_card;
  }

  public BlackCardBean getBlackCard() {
    return blackCard;
  }

  /**
   * Static nested class, so it can be constructed without a UserInfoBean instance; its day counts
   * are strings, while canRenewBlackCard is a boolean that reads false when unset.
   */
  public static class BlackCardBean {

    private String  from_time;
    private String  to_time;
    private String  left_days;
    private String  expired_days;
    private String  hasBlackCard;
    private boolean canRenewBlackCard;

    public String getFrom_time() {
      return from_time;
    }

    public void setFrom_time(String from_time) {
      this.from_time = from_time;
    }

    public String getTo_time() {
      return to_time;
    }

    public void setTo_time(String to_time) {
      this.to_time = to_time;
    }

    public String getLeft_days() {
      return left_days;
    }

    public void setLeft_days(String left_days) {
      this.left_days = left_days;
    }

    public String getExpired_days() {
      return expired_days;
    }

    public void setExpired_days(String expired_days) {
      this.expired_days = expired_days;
    }

    public String getHasBlackCard() {
      return hasBlackCard;
    }

    public void setHasBlackCard(String hasBlackCard) {
      this.hasBlackCard = hasBlackCard;
    }

    public boolean isCanRenewBlackCard() {
      return canRenewBlackCard;
    }

    public void setCanRenewBlackCard(boolean canRenewBlackCard) {
      this.canRenewBlackCard = canRenewBlackCard;
    }
  }

  public void setBlackCard(BlackCardBean blackCard) {
    this.blackCard = blackCard;
  }

  public String getCard_endtime() {
    return card_endtime;
  }

  public void setCard_endtime(String card_endtime) {
    this.card_endtime = card_endtime;
  }

  /**
   * Seller is a non-static inner class, so each instance holds a hidden reference to an enclosing
   * UserInfoBean, and code outside the class must create one as outer.new Seller().
   */
  public class Seller {

    /**
     * is_old_seller is an int that reads 0 when unset; the class gives no meaning to any value and
     * accepts every int.
     */
    private int    is_old_seller;
    private String seller_url;

    public int getIs_old_seller() {
      return is_old_seller;
    }

    public void setIs_old_seller(int is_old_seller) {
      this.is_old_seller = is_old_seller;
    }

    public String getSeller_url() {
      return seller_url;
    }

    public void setSeller_url(String seller_url) {
      this.seller_url = seller_url;
    }
  }
}
