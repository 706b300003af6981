/*
 * Payment or order report values, all kept as strings, price included, so nothing is parsed as a
 * number here; the fields are filled only by deserialization.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 支付/下单的上报参数：订单号、商品 id、价格。
 */
public class JsPayTrackBean implements Serializable {

    private String orderid;
    private String productid;
    private String price;

    public String getOrderid() {
        return orderid;
    }

    public String getProductid() {
        return productid;
    }

    public String getPrice() {
        return price;
    }
}
