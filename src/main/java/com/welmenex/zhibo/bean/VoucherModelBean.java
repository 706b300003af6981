/*
 * Holds one voucher response: three voucher lists, a click flag with its target address, a list of
 * discount bar entries and a newborn discount bar object. Each getter returns the stored reference
 * and each setter assigns it directly, with no checks or copies.
 */
package com.welmenex.zhibo.bean;

import java.util.List;

public class VoucherModelBean {
    /**
     * The three voucher lists share the element type VoucherListBean and stay null until set, so
     * callers must check them before iterating.
     */
    private List<VoucherListBean> available;
    private List<VoucherListBean> my;
    private List<VoucherListBean> max_value;
    /**
     * Primitive, so it reads false until set, while the other fields stay null until their setters
     * run.
     */
    private boolean canClick;
    private List<DiscountBar> discountBar;
    private String clickToGotoUrl;
    private DiscountbarNewBorn newborn;

    public List<VoucherListBean> getAvailable() {
        return available;
    }

    public String getClickToGotoUrl() {
        return clickToGotoUrl;
    }

    public List<DiscountBar> getDiscountBar() {
        return discountBar;
    }

    public List<VoucherListBean> getMax_value() {
        return max_value;
    }

    public List<VoucherListBean> getMy() {
        return my;
    }

    public DiscountbarNewBorn getNewborn() {
        return newborn;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setAvailable(List<VoucherListBean> available) {
        this.available = available;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setClickToGotoUrl(String clickToGotoUrl) {
        this.clickToGotoUrl = clickToGotoUrl;
    }

    public void setDiscountBar(List<DiscountBar> discountBar) {
        this.discountBar = discountBar;
    }

    public void setMax_value(List<VoucherListBean> max_value) {
        this.max_value = max_value;
    }

    public void setMy(List<VoucherListBean> my) {
        this.my = my;
    }

    public void setNewborn(DiscountbarNewBorn newborn) {
        this.newborn = newborn;
    }
}
