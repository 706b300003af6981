/*
 * Holds one boolean, auto, which reads false until setAuto is called.
 */
package com.welmenex.zhibo.bean;

public class JsSetPageSlideBean {

  /**
   * auto : true
   */

  private boolean auto;

  public boolean isAuto() {
    return auto;
  }

  public void setAuto(boolean auto) {
    this.auto = auto;
  }
}
