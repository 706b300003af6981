/*
 * Holds one chat message for a live room: sender id, name, time, text, an alignment, two level
 * strings, a product image URL and a follow flag. The constructors fill different subsets of these
 * fields, and getters and setters read or replace each one without any checks, so any field may be
 * null.
 */
package com.welmenex.zhibo.module.live.im;

public class TextChatMsg {

    public enum Aligment {
        //0:左边 1:右边 2：中间
        LEFT(0), RIGHT(1), CENTER(2),EXPLAIN(3);

        /**
         * Integer code for each constant. It is package-private and no accessor returns it.
         */
        final int aligment;

        Aligment(int aligment) {
            this.aligment = aligment;
        }
    }

    private String userid;
    private String name;
    private String time;
    private String msg;
    private Aligment aligment;
    private String chopHandsLevel;
    private String fansLevel;
    private String productImgUrl;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    /**
     * Declared after its accessors. It starts false, and only the eight-argument constructor with
     * a boolean sets it.
     */
    private boolean isFollow;

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    /**
     * Leaves every reference field null and isFollow false, so callers fill the message through
     * the setters.
     */
    public TextChatMsg() {
    }

    /**
     * Sets every field except productImgUrl, which stays null.
     */
    public TextChatMsg(String userid, String name, String time, String msg, Aligment aligment, boolean isFollow, String chopHandsLevel, String fansLevel) {
        this.userid = userid;
        this.name = name;
        this.time = time;
        this.msg = msg;
        this.aligment = aligment;
        this.isFollow = isFollow;
        this.chopHandsLevel = chopHandsLevel;
        this.fansLevel = fansLevel;
    }

    /**
     * Leaves isFollow false and productImgUrl null.
     */
    public TextChatMsg(String userid, String name, String time, String msg, Aligment aligment, String chopHandsLevel, String fansLevel) {
        this.userid = userid;
        this.name = name;
        this.time = time;
        this.msg = msg;
        this.aligment = aligment;
        this.chopHandsLevel = chopHandsLevel;
        this.fansLevel = fansLevel;
    }
    /**
     * Same as the seven-argument form, but also stores productImgUrl. isFollow still stays false.
     */
    public TextChatMsg(String userid, String name, String time, String msg, Aligment aligment, String chopHandsLevel, String fansLevel, String productImgUrl) {
        this.userid = userid;
        this.name = name;
        this.time = time;
        this.msg = msg;
        this.aligment = aligment;
        this.chopHandsLevel = chopHandsLevel;
        this.fansLevel = fansLevel;
        this.productImgUrl = productImgUrl;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Aligment getAligment() {
        return aligment;
    }

    public void setAligment(Aligment aligment) {
        this.aligment = aligment;
    }

    public String getChopHandsLevel() {
        return chopHandsLevel;
    }

    public void setChopHandsLevel(String chopHandsLevel) {
        this.chopHandsLevel = chopHandsLevel;
    }

    public String getFansLevel() {
        return fansLevel;
    }

    public void setFansLevel(String fansLevel) {
        this.fansLevel = fansLevel;
    }

    /**
     * Returns the same field as getAligment.
     */
    public Aligment aligment() {
        return aligment;
    }
}
