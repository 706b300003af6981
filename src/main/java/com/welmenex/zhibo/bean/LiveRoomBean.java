/*
 * Holds the data for one live room as a mutable bean: identity and names, pull and push stream
 * URLs, the chat room id, counters, the product now on the shelf, replay, paging and display
 * extras. Each accessor only reads or writes its own field, with no checks, copies or derived
 * values. Unset references read null, the two long counters read 0 and the two boolean flags read
 * false. PageInfo, ToastInfo and SafeguardImage are non-static inner classes, so creating one
 * needs an existing LiveRoomBean instance. Only merLive carries a fastjson key annotation.
 */
package com.welmenex.zhibo.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间信息
 */
public class LiveRoomBean {
    /**
     * Starts false, so a new instance reports that it has data until setNoData(true) runs. Its
     * accessors are isNoData and setNoData, so bean-style introspection sees a property named
     * noData, not isNoData.
     */
    private boolean isNoData = false;


    /**
     * 浮层
     */
    private SafeguardImage activityImage;
    /**
     * 自动上架配置
     */
    private AutoPickingBean autoPicking;
    /**
     * 直播间聊天室Id
     */
    private String chatRoomId;
    /**
     * 是否已关注
     */
    private String isFollowed;
    /**
     * 直播间正在上架商品
     */
    private ShelvesProductBean liveProduct;
    /**
     * 是否连麦直播
     */
    @JSONField(name = "merLive")
    private boolean merLive;
    /**
     * 在线人数
     */
    private String onlineUserCount;
    /**
     * 直播状态
     */
    private String originalLiveStatus;
    /**
     * 分页信息
     */
    private PageInfo pageInfo;
    /**
     * 直播拉流地址
     */
    private String playUrl;
    /**
     * Holds several streams, each a LiveStreamBean with its own URL, definition label and default
     * marker. The list is kept beside the single playUrl, and nothing here keeps the two in step.
     */
    private ArrayList<LiveStreamBean> playUrls;
    private String position;
    /**
     * 推流地址
     */
    private String pushUrl;
    /**
     * 直播回放信息
     */
    private RecordVideoBean recordVideo;
    /**
     * 头像
     */
    private String roomAvatar;
    /**
     * 房间号
     */
    private String roomId;
    /**
     * 房间封面
     */
    private String roomImage;
    /**
     * 房间名
     */
    private String roomName;
    /**
     * 房间名Format
     */
    private String roomNameFormat;
    /**
     * 服务协议
     */
    private String rule;
    /**
     * 场景信息
     */
    private List<LiveMessageContentData.ScenarioConfig> scenarioConfig;
    /**
     * 上架商品数量
     */
    private String shelvesProductCount;
    /**
     * 点赞数
     */
    private long thumbsUpCount;
    /**
     * 推荐进入购买弹窗
     */
    private ToastInfo toastInfo;
    /**
     * 用户信息
     */
    private LiveUserBean user;
    /**
     * 用户横向滑动列表信息
     */
    private ArrayList<LiveUserBean> userLists;
    /**
     * 直播总共观看人数
     */
    private long viewCount;
    /**
     * 观看总人数（文本）
     */
    private String viewCountText;


    public SafeguardImage getActivityImage() {
        return activityImage;
    }

    public AutoPickingBean getAutoPicking() {
        return autoPicking;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public ShelvesProductBean getLiveProduct() {
        return liveProduct;
    }

    /**
     * The online count is stored as text, unlike the long thumbsUpCount and viewCount. A caller
     * that needs a number must parse it and handle null or non-numeric text.
     */
    public String getOnlineUserCount() {
        return onlineUserCount;
    }

    public String getOriginalLiveStatus() {
        return originalLiveStatus;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean. Returns null when no list was set.
     */
    public ArrayList<LiveStreamBean> getPlayUrls() {
        return playUrls;
    }

    public String getPosition() {
        return position;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public RecordVideoBean getRecordVideo() {
        return recordVideo;
    }

    public String getRoomAvatar() {
        return roomAvatar;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomImage() {
        return roomImage;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNameFormat() {
        return roomNameFormat;
    }

    public String getRule() {
        return rule;
    }

    /**
     * Elements are the ScenarioConfig type nested in LiveMessageContentData, and the list is
     * returned exactly as stored.
     */
    public List<LiveMessageContentData.ScenarioConfig> getScenarioConfig() {
        return scenarioConfig;
    }

    public String getShelvesProductCount() {
        return shelvesProductCount;
    }

    /**
     * Primitive long, so an absent value reads 0, which cannot be told apart from a real zero;
     * viewCount behaves the same way.
     */
    public long getThumbsUpCount() {
        return thumbsUpCount;
    }

    public ToastInfo getToastInfo() {
        return toastInfo;
    }

    public LiveUserBean getUser() {
        return user;
    }

    public ArrayList<LiveUserBean> getUserLists() {
        return userLists;
    }

    public long getViewCount() {
        return viewCount;
    }

    /**
     * Text form of the view total, stored apart from viewCount; setting one never updates the
     * other.
     */
    public String getViewCountText() {
        return viewCountText;
    }

    /**
     * Boolean getter with the is prefix; the field's JSONField annotation fixes the fastjson key
     * as merLive.
     */
    public boolean isMerLive() {
        return merLive;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setActivityImage(SafeguardImage activityImage) {
        this.activityImage = activityImage;
    }

    public void setAutoPicking(AutoPickingBean autoPicking) {
        this.autoPicking = autoPicking;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setLiveProduct(ShelvesProductBean liveProduct) {
        this.liveProduct = liveProduct;
    }

    public void setMerLive(boolean merLive) {
        this.merLive = merLive;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public void setOnlineUserCount(String onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public void setOriginalLiveStatus(String originalLiveStatus) {
        this.originalLiveStatus = originalLiveStatus;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getPlayUrls.
     */
    public void setPlayUrls(ArrayList<LiveStreamBean> playUrls) {
        this.playUrls = playUrls;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setRecordVideo(RecordVideoBean recordVideo) {
        this.recordVideo = recordVideo;
    }

    public void setRoomAvatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomImage(String roomImage) {
        this.roomImage = roomImage;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNameFormat(String roomNameFormat) {
        this.roomNameFormat = roomNameFormat;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setScenarioConfig(List<LiveMessageContentData.ScenarioConfig> scenarioConfig) {
        this.scenarioConfig = scenarioConfig;
    }

    public void setShelvesProductCount(String shelvesProductCount) {
        this.shelvesProductCount = shelvesProductCount;
    }

    public void setThumbsUpCount(long thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public void setToastInfo(ToastInfo toastInfo) {
        this.toastInfo = toastInfo;
    }

    public void setUser(LiveUserBean user) {
        this.user = user;
    }

    public void setUserLists(ArrayList<LiveUserBean> userLists) {
        this.userLists = userLists;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountText(String viewCountText) {
        this.viewCountText = viewCountText;
    }


    /**
     * Paging cursors next and pre, kept as plain strings. As a non-static inner class, each
     * instance holds a reference to an enclosing LiveRoomBean, and code outside this class must
     * create it as room.new PageInfo().
     */
    public class PageInfo {
        private String next;
        private String pre;

        public String getNext() {
            return next;
        }

        public String getPre() {
            return pre;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public void setPre(String pre) {
            this.pre = pre;
        }
    }

    /**
     * Image, title and text for a prompt; it follows the same inner-class construction rule as
     * PageInfo.
     */
    public class ToastInfo {
        private String img;
        private String title;
        private String txt;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getTxt() {
            return txt;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    /**
     * Image URL with width and height stored as strings, so the sizes must be parsed before any
     * arithmetic and may be null. Like PageInfo, it is bound to an enclosing LiveRoomBean
     * instance.
     */
    public class SafeguardImage {
        private String height;
        private String imageUrl;
        private String width;

        public String getHeight() {
            return height;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
