/*
 * Maps a tab name to a slot number from 0 to 4. The five name fields hold the names for those
 * slots, defaulting to "index", "category", "sell", "cart" and "my", and getPosition compares tab
 * against them in that order; every name is settable, so each instance can change the mapping.
 */
package com.welmenex.zhibo.bean;

public class JsSwitchType {

    /**
     * tab
     */
    private String tab;

    private String index = "index";

    /**
     * 分类
     */
    private String category= "category";
    private String sell= "sell";
    /**
     * 购物车
     */
    private String cart= "cart";

    private String my= "my";

    /**
     * 获取 tab
     *
     * @return tab
     */
    public String getTab() {
        return tab;
    }

    /**
     * 设置 tab
     *
     * @param tab
     */
    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSell() {
        return sell;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    public String getMy() {
        return my;
    }

    public void setMy(String my) {
        this.my = my;
    }

    /**
     * tab 对应的位置，未匹配时为 0
     */
    public int getPosition(){
        // tab must be set before this call, since a null tab throws NullPointerException here. The
        // first equal name wins, so with the defaults "cart" gives 3, and an unmatched name also
        // gives 0, the same as "index".
        if(tab.equals(index)){
            return 0;
        }
        if(tab.equals(category)){
            return 1;
        }
        if(tab.equals(sell)){
            return 2;
        }
        if(tab.equals(cart)){
            return 3;
        }
        if(tab.equals(my)){
            return 4;
        }
        return 0;
    }
}
