/*
 * Selected products saved by the page, as a string array; the getter and setter share the array
 * reference and make no copy.
 */
package com.welmenex.zhibo.bean;

/**
 * 页面本地保存的已选商品。
 */
public class JsAddCartBean {

    private String[] selectedProducts;

    public String[] getSelectedProducts() {
        return selectedProducts;
    }

    public void setSelectedProducts(String[] selectedProducts) {
        this.selectedProducts = selectedProducts;
    }
}
