/*
 * Holds the data part of a live-room message as plain mutable fields: voucher and red-packet
 * values, level tags, image URLs, a list of scenario configs, a list of users, several display
 * strings and a notice object. Nothing is computed; each getter hands back the stored field and
 * each setter replaces it, so unset strings, lists and objects read as null and ints as 0. Of the
 * three nested types, NoticeMData is an inner class, while ScenarioConfig and UserListBean are
 * static.
 */
package com.welmenex.zhibo.bean;

import java.util.List;

public class LiveMessageContentData {
    /**
     * 1:优惠卷 2:红包
     */
    private int winner;
    /**
     * actId
     */
    private String tag;

    /**
     * 0无门槛    1满X金额可用
     */
    private String conditionValue;
    /**
     * 优惠卷金额
     */
    private String benefitValue;
    /**
     * 自动弹出的优惠券码
     */
    private String voucherCode;

    /**
     * Kept as given, with no format check; null until setRoomId is called.
     */
    private String roomId;
    /**
     * C类标签
     */
    private String fansLevel;

    /**
     * B类标签
     */
    private String chopHandsLevel;/**
     * A类标签
     */
    private String userLevel;

    /**
     * The three image URLs are raw strings with no validation, and an unset one reads as null, so
     * code that loads them has to handle a missing image.
     */
    private String bannerUrl;
    private String pointerImgUrl;

    private String  lotteryImgUrl;
    /**
     * Both lists are held by reference: the setters store the caller's list and the getters return
     * that same list, so a change made through either side is seen by the other, and an unset list
     * is null rather than empty.
     */
    private List<ScenarioConfig> scenarioConfig;
    private List<UserListBean> userLists;

    /**
     * NoticeMData is a non-static inner class, so a new instance can only be made through an
     * existing LiveMessageContentData (outer.new NoticeMData()), and each instance keeps a hidden
     * reference to that enclosing object.
     */
    private  NoticeMData  mdata;

    /**
     * These display strings are independent of each other and of the fields above; each is null
     * until set, so a view that joins several of them must guard every one.
     */
    private  String title;
    private String  content;
    private String timeTxt;
    private String  txt;
    private String nickName;
    private String  txtName;
    private String txtLeft;

    /**
     * These accessors can sit above the txtRight field because a field is in scope in the whole
     * class body; declaration order has no effect on them.
     */
    public String getTxtRight() {
        return txtRight;
    }

    public void setTxtRight(String txtRight) {
        this.txtRight = txtRight;
    }

    private String txtRight;
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    /**
     * Three separate strings with plain accessors; nothing here joins them or checks that they are
     * set together, so any one of them may be null.
     */
    public class NoticeMData{
     private String firstTxt;

     private String userName;

     private String lastTxt;

        public String getFirstTxt() {
            return firstTxt;
        }

        public void setFirstTxt(String firstTxt) {
            this.firstTxt = firstTxt;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getLastTxt() {
            return lastTxt;
        }

        public void setLastTxt(String lastTxt) {
            this.lastTxt = lastTxt;
        }
    }





    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimeTxt() {
        return timeTxt;
    }

    public void setTimeTxt(String timeTxt) {
        this.timeTxt = timeTxt;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTxtName() {
        return txtName;
    }

    public void setTxtName(String txtName) {
        this.txtName = txtName;
    }

    public String getTxtLeft() {
        return txtLeft;
    }

    public void setTxtLeft(String txtLeft) {
        this.txtLeft = txtLeft;
    }

    /**
     * 获取 winner
     * @return winner
     */
    public int getWinner() {
        // winner is an int, so a message that never set it reads as 0, which is neither 1 nor 2; a
        // check for those two values falls through in that case.
        return winner;
    }

    /**
     * 获取 tag
     * @return tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * 获取 conditionValue
     * @return conditionValue
     */
    public String getConditionValue() {
        // conditionValue and benefitValue are stored as text, so any arithmetic on them needs the
        // caller to parse them; a null or non-numeric value fails at that parse, not here.
        return conditionValue;
    }

    /**
     * 获取 benefitValue
     * @return benefitValue
     */
    public String getBenefitValue() {
        return benefitValue;
    }
    /**
     * The matching setter sits further down beside setLotteryImgUrl; both still read and write the
     * same voucherCode field.
     */
    public String getVoucherCode() {
        return voucherCode;
    }

    /**
     * 获取 roomId
     * @return roomId
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * 获取 fansLevel
     * @return fansLevel
     */
    public String getFansLevel() {
        return fansLevel;
    }

    /**
     * 获取 chopHandsLevel
     * @return chopHandsLevel
     */
    public String getChopHandsLevel() {
        return chopHandsLevel;
    }

    /**
     * 获取 userLevel
     * @return userLevel
     */
    public String getUserLevel() {
        return userLevel;
    }

    /**
     * 获取 bannerUrl
     * @return bannerUrl
     */
    public String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * 获取 pointerImgUrl
     * @return pointerImgUrl
     */
    public String getPointerImgUrl() {
        return pointerImgUrl;
    }

    /**
     * 获取 lotteryImgUrl
     * @return lotteryImgUrl
     */
    public String getLotteryImgUrl() {
        return lotteryImgUrl;
    }

    /**
     * 获取 scenarioConfig
     * @return scenarioConfig
     */
    public List<ScenarioConfig> getScenarioConfig() {
        return scenarioConfig;
    }

    /**
     * 获取 userLists
     * @return userLists
     */
    public List<UserListBean> getUserLists() {
        return userLists;
    }

    /**
     * 设置 winner
     * @param winner
     */
    public void setWinner(int winner) {
        this.winner = winner;
    }

    /**
     * 设置 tag
     * @param tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 设置 conditionValue
     * @param conditionValue
     */
    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    /**
     * 设置 benefitValue
     * @param benefitValue
     */
    public void setBenefitValue(String benefitValue) {
        this.benefitValue = benefitValue;
    }

    /**
     * 设置 roomId
     * @param roomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 设置 fansLevel
     * @param fansLevel
     */
    public void setFansLevel(String fansLevel) {
        this.fansLevel = fansLevel;
    }

    /**
     * 设置 chopHandsLevel
     * @param chopHandsLevel
     */
    public void setChopHandsLevel(String chopHandsLevel) {
        this.chopHandsLevel = chopHandsLevel;
    }

    /**
     * 设置 userLevel
     * @param userLevel
     */
    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * 设置 bannerUrl
     * @param bannerUrl
     */
    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * 设置 pointerImgUrl
     * @param pointerImgUrl
     */
    public void setPointerImgUrl(String pointerImgUrl) {
        this.pointerImgUrl = pointerImgUrl;
    }

    /**
     * 设置 lotteryImgUrl
     * @param lotteryImgUrl
     */
    public void setLotteryImgUrl(String lotteryImgUrl) {
        this.lotteryImgUrl = lotteryImgUrl;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    /**
     * 设置 scenarioConfig
     * @param scenarioConfig
     */
    public void setScenarioConfig(List<ScenarioConfig> scenarioConfig) {
        this.scenarioConfig = scenarioConfig;
    }

    /**
     * Returns the stored NoticeMData itself, so changes made to it through this reference are seen
     * by every holder of this object.
     */
    public NoticeMData getMdata() {
        return mdata;
    }

    public void setMdata(NoticeMData mdata) {
        this.mdata = mdata;
    }

    /**
     * 设置 userLists
     * @param userLists
     */
    public void setUserLists(List<UserListBean> userLists) {
        this.userLists = userLists;
    }

    /**
     * Static nested, unlike NoticeMData, so it can be created without an enclosing instance, as
     * new LiveMessageContentData.ScenarioConfig().
     */
    public static class ScenarioConfig{
        /**
         * 1 停留 2 分享 3 输入
         */
        private int config_type;
        /**
         * 图片地址
         */
        private String img_url;
        /**
         * 点击跳转地址
         */
        private String target_url;

        /**
         * 获取 config_type
         * @return config_type
         */
        public int getConfig_type() {
            // An unset config_type reads as 0, outside the documented values 1 to 3.
            return config_type;
        }

        /**
         * 获取 img_url
         * @return img_url
         */
        public String getImg_url() {
            return img_url;
        }

        /**
         * 获取 target_url
         * @return target_url
         */
        public String getTarget_url() {
            return target_url;
        }

        /**
         * 设置 config_type
         * @param config_type
         */
        public void setConfig_type(int config_type) {
            this.config_type = config_type;
        }

        /**
         * 设置 img_url
         * @param img_url
         */
        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        /**
         * 设置 target_url
         * @param target_url
         */
        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }
    }
    /**
     * Static nested like ScenarioConfig, holding two strings; both are null until set.
     */
    public static class UserListBean {

       private String headImg;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        /**
         * 获取 username
         * @return username
         */
        public String getUsername() {
            return username;
        }

        /**
         * 设置 username
         * @param username
         */
        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Declared after its accessors, which is legal because field scope covers the whole class
         * body.
         */
        private String username;
    }
}
