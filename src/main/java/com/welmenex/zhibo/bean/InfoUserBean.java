/*
 * Holds a user's profile summary: name, head image, binding flags, notices, a saved amount, and
 * nested blocks for subscription, vouchers, balance and integral. The only constructor takes no
 * arguments, so the flags start false, renew_blackcard starts at 0 and every object or string
 * starts null until a setter runs. The four nested types are static and are reached here only
 * through their getters and setters. VoucherInfo, BalanceInfo and IntegralInfo share the fields
 * login_required, link, num, name and icon_show, and VoucherInfo adds message texts.
 */
package com.welmenex.zhibo.bean;

public class InfoUserBean {
  /**
   * This explicit no-argument constructor is the only one, so code that builds this bean must fill
   * it through the setters.
   */
  public InfoUserBean() {

  }

  /**
   * phone_binded : true
   * renew_blackcard : 120
   * wechat_binded : true
   * black_other_notice :
   * brand_subscription : {"link":"","img":""}
   * total_saved : 300.90
   * id : 36
   * has_blackcard : false
   * link : https://www.baidu.com
   * guess_you_like : 院长精心为你挑选的黑卡商品
   * voucher_info : {"login_required":false,"voucher_msg":"仅剩 40 天","to_get_msg":"马上领取","voucher_img":"","num":"3","to_get_num":"3","link":"","name":"券包"}
   * balance_info : {"login_required":false,"link":"","num":"","name":"元"}
   */

  private String name;
  /**
   * Boolean fields are read through is-prefixed getters such as isPhone_binded and
   * isWechat_binded.
   */
  private boolean phone_binded;
  /**
   * An int, so a value that was never set reads as 0 rather than null; the sample shows 120.
   */
  private int renew_blackcard;
  private String head;
  private boolean wechat_binded;
  private String black_other_notice;
  private BrandSubscription brand_subscription;
  private String black_notice;
  /**
   * Kept as a string so a sample value like 300.90 keeps its two decimals exactly as written.
   */
  private String total_saved;
  /**
   * The id is a string although the sample shows 36, so compare ids as text.
   */
  private String id;
  /**
   * Unlike the boolean binding flags, this is a string, so getHas_blackcard returns it unconverted
   * and callers test it as text such as "false".
   */
  private String has_blackcard;
  private String link;
  private String guess_you_like;
  private VoucherInfo voucher_info;
  private BalanceInfo balance_info;
  /**
   * Has the same five-field shape as balance_info; see IntegralInfo.
   */
  private IntegralInfo integral_info;
  /**
   * A text value with no sample entry; it stays null unless it is set.
   */
  private String need_bind_toast;

  public String getName() {
    return name;
  }

  public boolean isPhone_binded() {
    return phone_binded;
  }

  public int getRenew_blackcard() {
    return renew_blackcard;
  }

  public String getHead() {
    return head;
  }

  public boolean isWechat_binded() {
    return wechat_binded;
  }

  public String getBlack_other_notice() {
    return black_other_notice;
  }

  public BrandSubscription getBrand_subscription() {
    return brand_subscription;
  }

  public String getBlack_notice() {
    return black_notice;
  }

  public String getTotal_saved() {
    return total_saved;
  }

  public String getId() {
    return id;
  }

  public String getHas_blackcard() {
    return has_blackcard;
  }

  public String getLink() {
    return link;
  }

  public String getGuess_you_like() {
    return guess_you_like;
  }

  public VoucherInfo getVoucher_info() {
    return voucher_info;
  }

  public BalanceInfo getBalance_info() {
    return balance_info;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone_binded(boolean phone_binded) {
    this.phone_binded = phone_binded;
  }

  public void setRenew_blackcard(int renew_blackcard) {
    this.renew_blackcard = renew_blackcard;
  }

  public void setHead(String head) {
    this.head = head;
  }

  public void setWechat_binded(boolean wechat_binded) {
    this.wechat_binded = wechat_binded;
  }

  public void setBlack_other_notice(String black_other_notice) {
    this.black_other_notice = black_other_notice;
  }

  public void setBrand_subscription(BrandSubscription brand_subscription) {
    this.brand_subscription = brand_subscription;
  }

  public void setBlack_notice(String black_notice) {
    this.black_notice = black_notice;
  }

  public void setTotal_saved(String total_saved) {
    this.total_saved = total_saved;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setHas_blackcard(String has_blackcard) {
    this.has_blackcard = has_blackcard;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setGuess_you_like(String guess_you_like) {
    this.guess_you_like = guess_you_like;
  }

  public void setVoucher_info(VoucherInfo voucher_info) {
    this.voucher_info = voucher_info;
  }

  public void setBalance_info(BalanceInfo balance_info) {
    this.balance_info = balance_info;
  }


  public IntegralInfo getIntegral_info() {
    return integral_info;
  }

  public void setIntegral_info(IntegralInfo integral_info) {
    this.integral_info = integral_info;
  }

  public String getNeed_bind_toast() {
    return need_bind_toast;
  }

  public void setNeed_bind_toast(String need_bind_toast) {
    this.need_bind_toast = need_bind_toast;
  }

  /**
   * Nested link and image pair; both start as null.
   */
  public static class BrandSubscription {
    /**
     * link :
     * img :
     */

    private String link;
    private String img;

    public String getLink() {
      return link;
    }

    public String getImg() {
      return img;
    }

    public void setLink(String link) {
      this.link = link;
    }

    public void setImg(String img) {
      this.img = img;
    }
  }

  /**
   * Nested voucher summary. num and to_get_num are strings even where the sample shows 3, so any
   * count check must parse them first.
   */
  public static class VoucherInfo {
    /**
     * login_required : false
     * voucher_msg : 仅剩 40 天
     * to_get_msg : 马上领取
     * voucher_img :
     * num : 3
     * to_get_num : 3
     * link :
     * name : 券包
     */

    private boolean login_required;
    private String voucher_msg;
    private String to_get_msg;
    private String num;
    private String to_get_num;
    private String link;
    private String name;
    /**
     * icon_show has no sample value; it is a string and starts as null.
     */
    private String icon_show;

    /**
     * login_required defaults to false, so isLogin_required reports that no login is needed for a
     * block where it was never set.
     */
    public boolean isLogin_required() {
      return login_required;
    }

    public String getVoucher_msg() {
      return voucher_msg;
    }

    public String getTo_get_msg() {
      return to_get_msg;
    }

    public String getNum() {
      return num;
    }

    public String getTo_get_num() {
      return to_get_num;
    }

    public String getLink() {
      return link;
    }

    public String getName() {
      return name;
    }

    public String getIcon_show() {
      return icon_show;
    }

    public void setLogin_required(boolean login_required) {
      this.login_required = login_required;
    }

    public void setVoucher_msg(String voucher_msg) {
      this.voucher_msg = voucher_msg;
    }

    public void setTo_get_msg(String to_get_msg) {
      this.to_get_msg = to_get_msg;
    }

    public void setNum(String num) {
      this.num = num;
    }

    public void setTo_get_num(String to_get_num) {
      this.to_get_num = to_get_num;
    }

    public void setLink(String link) {
      this.link = link;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setIcon_show(String icon_show) {
      this.icon_show = icon_show;
    }
  }

  /**
   * In the sample this balance block has an empty num and a unit name, so callers should expect
   * num to be empty rather than a number.
   */
  public static class BalanceInfo {
    /**
     * login_required : false
     * link :
     * num :
     * name : 元
     */

    private boolean login_required;
    private String link;
    private String num;
    private String name;
    private String icon_show;

    public boolean isLogin_required() {
      return login_required;
    }

    public String getLink() {
      return link;
    }

    public String getNum() {
      return num;
    }

    public String getName() {
      return name;
    }

    public String getIcon_show() {
      return icon_show;
    }

    public void setLogin_required(boolean login_required) {
      this.login_required = login_required;
    }

    public void setLink(String link) {
      this.link = link;
    }

    public void setNum(String num) {
      this.num = num;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setIcon_show(String icon_show) {
      this.icon_show = icon_show;
    }
  }

  /**
   * Has the same five fields as BalanceInfo but is a separate type, so a change made to one is not
   * shared with the other.
   */
  public static class IntegralInfo {
    private boolean login_required;
    private String link;
    private String num;
    private String name;
    private String icon_show;

    public boolean isLogin_required() {
      return login_required;
    }

    public void setLogin_required(boolean login_required) {
      this.login_required = login_required;
    }

    public String getLink() {
      return link;
    }

    public void setLink(String link) {
      this.link = link;
    }

    public String getNum() {
      return num;
    }

    public void setNum(String num) {
      this.num = num;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getIcon_show() {
      return icon_show;
    }

    public void setIcon_show(String icon_show) {
      this.icon_show = icon_show;
    }
  }

}
