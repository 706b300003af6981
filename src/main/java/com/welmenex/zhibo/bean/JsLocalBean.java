/*
 * Holds a callback name, a type string and an array of selected product ids, as in the sendProduct
 * sample.
 */
package com.welmenex.zhibo.bean;

public class JsLocalBean {

  /**
   * call_back_func : func
   * type : sendProduct
   * selectedProducts : ["p56bf07560250aa77f0c6ab9d6ea2d0b3","p195829ead11e05875586e4d32e93d55f"]
   */

  private String call_back_func;
  private String type;
  private String[] selectedProducts;

  public String getCall_back_func() {
    return call_back_func;
  }

  public String getType() {
    return type;
  }

  /**
   * Returns the stored array itself, so a caller that edits it changes this bean; it is null if
   * never set.
   */
  public String[] getSelectedProducts() {
    return selectedProducts;
  }

  public void setCall_back_func(String call_back_func) {
    this.call_back_func = call_back_func;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setSelectedProducts(String[] selectedProducts) {
    this.selectedProducts = selectedProducts;
  }
}
