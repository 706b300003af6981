package com.welmenex.zhibo.bean;

/**
 * One row of the explain list. Every field is a String with no default, so each getter returns
 * null until its setter runs.
 */
public class LiveExplainItemBean {
    private String userId;
    /**
     * createTime is kept as text in whatever form it was set. Nothing here parses or validates it.
     */
    private String createTime;
    private String rid;
    private String productId;
    private String photoUrl;
    private String name;
    private String deviceId;
    /**
     * The price is kept as text. Parse it before arithmetic, and expect parsing to fail on null or
     * non-numeric text.
     */
    private String onHandPrice;
    /**
     * Compare status with equals against "0", "1" or "2". As a string, " 1" or "01" will not
     * match.
     */
    private String status;// 0 待审核 1 已通过 2未通过
    /**
     * order is text, so sorting it as strings puts "10" before "2". Parse it to a number for
     * numeric order.
     */
    private String order;// 状态 排序序号
    private String nickname;
    private String headImg;
    private String roomId;
    /**
     * chopHandsLevel and fansLevel are stored as given, with no range check.
     */
    private String chopHandsLevel;
    private String fansLevel;

    /**
     * 获取 name
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * 获取 nickname
     * @return nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * 获取 userId
     * @return userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 获取 productId
     * @return productId
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 获取 photoUrl
     * @return photoUrl
     */
    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * 获取 fansLevel
     * @return fansLevel
     */
    public String getFansLevel() {
        return fansLevel;
    }

    /**
     * 获取 deviceId
     * @return deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取 chopHandsLevel
     * @return chopHandsLevel
     */
    public String getChopHandsLevel() {
        return chopHandsLevel;
    }

    /**
     * 获取 onHandPrice
     * @return onHandPrice
     */
    public String getOnHandPrice() {
        return onHandPrice;
    }

    /**
     * 获取 status
     * @return status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 获取 headImg
     * @return headImg
     */
    public String getHeadImg() {
        return headImg;
    }

    /**
     * 获取 roomId
     * @return roomId
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * 获取 rid
     * @return rid
     */
    public String getRid() {
        return rid;
    }

    /**
     * 获取 createTime
     * @return createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 获取 order
     * @return order
     */
    public String getOrder() {
        return order;
    }

    /**
     * 设置 name
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置 nickname
     * @param nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 设置 userId
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置 productId
     * @param productId
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 设置 photoUrl
     * @param photoUrl
     */
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * 设置 fansLevel
     * @param fansLevel
     */
    public void setFansLevel(String fansLevel) {
        this.fansLevel = fansLevel;
    }

    /**
     * 设置 deviceId
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置 chopHandsLevel
     * @param chopHandsLevel
     */
    public void setChopHandsLevel(String chopHandsLevel) {
        this.chopHandsLevel = chopHandsLevel;
    }

    /**
     * 设置 onHandPrice
     * @param onHandPrice
     */
    public void setOnHandPrice(String onHandPrice) {
        this.onHandPrice = onHandPrice;
    }

    /**
     * 设置 status
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 设置 headImg
     * @param headImg
     */
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * 设置 roomId
     * @param roomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 设置 rid
     * @param rid
     */
    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * 设置 createTime
     * @param createTime
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 设置 order
     * @param order
     */
    public void setOrder(String order) {
        this.order = order;
    }
}
