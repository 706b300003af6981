/*
 * Plain data model for a reward task: strings for title, state, colour and links, plus two lists
 * of nested entries, RewardBean and InfoBean. Every method is a direct getter or setter with no
 * checks or conversion. None of the three classes implements Serializable, so unlike
 * TakePictrueJsonBean they cannot go through Java object serialization.
 */
package com.welmenex.zhibo.bean;

import java.util.List;

public class TaskRewardBean {

  /**
   * Every String field stays null until set; values such as state and show are kept as raw
   * strings, and this class compares them against nothing.
   */
  private String type;
  private String title;
  private String state;
  private String color;
  private String detail_url;
  private String show;
  private String state_f1;
  private String state_f2;
  private String state_f3;
  private String state_url;
  private String nologin_href;
  private String nologin_banner;
  /**
   * reward and info are stored and returned as given, with no copy and no empty default, so a task
   * whose lists were never set returns null rather than an empty list.
   */
  private List<RewardBean> reward;
  private List<InfoBean> info;

  public String getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public String getState() {
    return state;
  }

  public String getColor() {
    return color;
  }

  public String getDetail_url() {
    return detail_url;
  }

  public String getShow() {
    return show;
  }

  public String getState_f1() {
    return state_f1;
  }

  public String getState_f2() {
    return state_f2;
  }

  public String getState_f3() {
    return state_f3;
  }

  public String getState_url() {
    return state_url;
  }

  public String getNologin_href() {
    return nologin_href;
  }

  public String getNologin_banner() {
    return nologin_banner;
  }

  public List<RewardBean> getReward() {
    return reward;
  }

  public List<InfoBean> getInfo() {
    return info;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setDetail_url(String detail_url) {
    this.detail_url = detail_url;
  }

  public void setShow(String show) {
    this.show = show;
  }

  public void setState_f1(String state_f1) {
    this.state_f1 = state_f1;
  }

  public void setState_f2(String state_f2) {
    this.state_f2 = state_f2;
  }

  public void setState_f3(String state_f3) {
    this.state_f3 = state_f3;
  }

  public void setState_url(String state_url) {
    this.state_url = state_url;
  }

  public void setNologin_href(String nologin_href) {
    this.nologin_href = nologin_href;
  }

  public void setNologin_banner(String nologin_banner) {
    this.nologin_banner = nologin_banner;
  }

  public void setReward(List<RewardBean> reward) {
    this.reward = reward;
  }

  public void setInfo(List<InfoBean> info) {
    this.info = info;
  }

  /**
   * Static nested class, so a reward entry can be built on its own without an enclosing
   * TaskRewardBean.
   */
  public static class RewardBean {

    private String type;
    private String name;

    public String getType() {
      return type;
    }

    public String getName() {
      return name;
    }

    public void setType(String type) {
      this.type = type;
    }

    public void setName(String name) {
      this.name = name;
    }

  }

  /**
   * Static nested entry; it mixes one float with string fields and, like its outer class, performs
   * no parsing.
   */
  public static class InfoBean {

    private String cycle;
    private String line_name;
    /**
     * rate is the only numeric field in these three classes and reads 0.0f when never set, while
     * val and cur_val stay strings and are never parsed here.
     */
    private float rate;
    private String val;
    private String block_status;
    private String status_desc;
    private String cur_val;

    public String getCycle() {
      return cycle;
    }

    public String getLine_name() {
      return line_name;
    }

    public float getRate() {
      return rate;
    }

    public String getVal() {
      return val;
    }

    public String getBlock_status() {
      return block_status;
    }

    public String getStatus_desc() {
      return status_desc;
    }

    public String getCur_val() {
      return cur_val;
    }

    public void setCycle(String cycle) {
      this.cycle = cycle;
    }

    public void setLine_name(String line_name) {
      this.line_name = line_name;
    }

    public void setRate(float rate) {
      this.rate = rate;
    }

    public void setVal(String val) {
      this.val = val;
    }

    public void setBlock_status(String block_status) {
      this.block_status = block_status;
    }

    public void setStatus_desc(String status_desc) {
      this.status_desc = status_desc;
    }

    public void setCur_val(String cur_val) {
      this.cur_val = cur_val;
    }

  }
}
