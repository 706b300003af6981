/*
 * Holds a product's short state: cart count, status, an avalaible_time string, an in_wishlist int,
 * three boolean flags and the time left in the cart, all behind plain accessors.
 */
package com.welmenex.zhibo.bean;

public class ProductSimpleInfoBean {

    private int cart_count;
    private String status;
    private String avalaible_time;
    private int in_wishlist;
    private boolean set_private;
    private boolean subscribe;
    private boolean is_acceptable;
    /**
     * A boxed Long, unlike the other numbers here, so it is null until set, and unboxing it to a
     * long while it is null throws NullPointerException.
     */
    private Long incart_timeleft;

    public String getAvalaible_time() {
        return avalaible_time;
    }

    public int getCart_count() {
        return cart_count;
    }

    public int getIn_wishlist() {
        return in_wishlist;
    }

    public Long getIncart_timeleft() {
        return incart_timeleft;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The getter keeps the field's is_ prefix after the boolean "is" prefix, which gives
     * isIs_acceptable. Renaming it breaks any caller that uses this name.
     */
    public boolean isIs_acceptable() {
        return is_acceptable;
    }

    public boolean isSet_private() {
        return set_private;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setAvalaible_time(String avalaible_time) {
        this.avalaible_time = avalaible_time;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }

    public void setIn_wishlist(int in_wishlist) {
        this.in_wishlist = in_wishlist;
    }

    public void setIncart_timeleft(Long incart_timeleft) {
        this.incart_timeleft = incart_timeleft;
    }


    public void setIs_acceptable(boolean is_acceptable) {
        this.is_acceptable = is_acceptable;
    }

    public void setSet_private(boolean set_private) {
        this.set_private = set_private;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
