/*
 * Holds a days count, a taken flag, an isSignToday int and a bonus_id string, each read and
 * written through plain accessors. The numbers read 0 and taken reads false until set.
 */
package com.welmenex.zhibo.bean;

public class SignSignBean {

    private int days;
    private boolean taken;
    private int isSignToday;
    private String bonus_id;

    public String getBonus_id() {
        return bonus_id;
    }

    public int getDays() {
        return days;
    }

    public int getIsSignToday() {
        return isSignToday;
    }

    public boolean isTaken() {
        return taken;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setIsSignToday(int isSignToday) {
        this.isSignToday = isSignToday;
    }

    public void setTaken(boolean taken) {
        this.taken = taken;
    }
}
