/*
 * Stores header styling for up to eight tabs as plain strings. Each slot, tab1 to tab8, is a
 * separate TabBean field with its own getter and setter. No slot is created here, so a slot that
 * was never set reads back as null. The strings are returned exactly as stored: nothing here
 * parses a color or checks that an image value is present.
 */
package com.welmenex.zhibo.bean;

/**
 * Tabs are reached only through the numbered accessors, with no list or index, so adding a ninth
 * tab means a new field plus its getter and setter.
 */
public class HeaderConfBean {

  /**
   * live_tab_color : #F7F7F7
   * slider_color : #EE3D6A
   * text_color : #323232
   * unselected_text_color : #161514
   * head_bg_img :
   * live_tv_color : #FFFFFF
   */

  private TabBean tab1;
  private TabBean tab2;
  private TabBean tab3;
  private TabBean tab4;
  private TabBean tab5;
  private TabBean tab6;
  private TabBean tab7;
  private TabBean tab8;

  public TabBean getTab1() {
    return tab1;
  }

  public TabBean getTab2() {
    return tab2;
  }

  public TabBean getTab3() {
    return tab3;
  }

  public TabBean getTab4() {
    return tab4;
  }

  public TabBean getTab5() {
    return tab5;
  }

  public TabBean getTab6() {
    return tab6;
  }

  public TabBean getTab7() {
    return tab7;
  }

  public TabBean getTab8() {
    return tab8;
  }

  public void setTab1(TabBean tab1) {
    this.tab1 = tab1;
  }

  public void setTab2(TabBean tab2) {
    this.tab2 = tab2;
  }

  public void setTab3(TabBean tab3) {
    this.tab3 = tab3;
  }

  public void setTab4(TabBean tab4) {
    this.tab4 = tab4;
  }

  public void setTab5(TabBean tab5) {
    this.tab5 = tab5;
  }

  public void setTab6(TabBean tab6) {
    this.tab6 = tab6;
  }

  public void setTab7(TabBean tab7) {
    this.tab7 = tab7;
  }

  public void setTab8(TabBean tab8) {
    this.tab8 = tab8;
  }

  /**
   * Static nested type, so it can be created without an outer HeaderConfBean instance.
   */
  public static class TabBean {

    /**
     * Color values stay as text such as #EE3D6A, and converting them is left to whoever reads
     * them.
     */
    private String live_tab_color;
    private String slider_color;
    private String text_color;
    private String unselected_text_color;
    /**
     * The sample leaves this value empty, so readers should expect an empty or null string here.
     */
    private String head_bg_img;
    private String live_tv_color;

    public String getLive_tab_color() {
      return live_tab_color;
    }

    public String getSlider_color() {
      return slider_color;
    }

    public String getText_color() {
      return text_color;
    }

    public String getUnselected_text_color() {
      return unselected_text_color;
    }

    public String getHead_bg_img() {
      return head_bg_img;
    }

    public String getLive_tv_color() {
      return live_tv_color;
    }

    public void setLive_tab_color(String live_tab_color) {
      this.live_tab_color = live_tab_color;
    }

    public void setSlider_color(String slider_color) {
      this.slider_color = slider_color;
    }

    public void setText_color(String text_color) {
      this.text_color = text_color;
    }

    public void setUnselected_text_color(String unselected_text_color) {
      this.unselected_text_color = unselected_text_color;
    }

    public void setHead_bg_img(String head_bg_img) {
      this.head_bg_img = head_bg_img;
    }

    public void setLive_tv_color(String live_tv_color) {
      this.live_tv_color = live_tv_color;
    }
  }
}
