/*
 * Holds a cart count as an int and a time_left as a long, both zero until set, with plain
 * accessors.
 */
package com.welmenex.zhibo.bean;

public class ProductinfoCartCountBean {

    private int count;
    private long time_left;

    public int getCount() {
        return count;
    }

    public long getTime_left() {
        return time_left;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime_left(long time_left) {
        this.time_left = time_left;
    }
}
