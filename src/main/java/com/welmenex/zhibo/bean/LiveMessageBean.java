package com.welmenex.zhibo.bean;

import java.util.List;

/**
 * 直播消息间逻辑类
 */
public class LiveMessageBean {
    /**
     * 商品信息
     */
  private ShelvesProductBean product;
    /**
     * 信息实体类
     */
  private LiveMessageContentData contentData;


    //消息具体内容
    /**
     * 信息展示数据
     */
private String content;
    /**
     * 禁言 1 禁言 2 取消禁言 4 踢出
     */
private String cmdType;
    /**
     * 命令类型 8 在线人数 1状态变更 2禁言 3群消息 4广播消息 6互斥消息
     */
private String cmd;
    /**
     * 类型
     */
private String bizType;
    /**
     * 0 不显示在直播间特殊消息展示  1在直播间特殊消息展示但不商品 2 在直播间特殊消息展示 3 在直播间特殊消息展示以商品价格变更悬浮弹窗形式
     */
    private int shouldShow;
    /**
     * 包含 2001,1001: 开播, 1002:结束
     */
    private List<String>  statusChanged;
    /**
     * Null until set, like product, contentData and the other object fields.
     */
    private AutoPickingBean autoPicking;
    /**
     * 徽章
     */
    private String badge;

    /**
     * 在线人数
     */
    private String onLineUserCount;

    /**
     * 获取 product
     * @return product
     */
    public ShelvesProductBean getProduct() {
        return product;
    }

    /**
     * 获取 contentData
     * @return contentData
     */
    public LiveMessageContentData getContentData() {
        return contentData;
    }

    /**
     * 获取 cmdType
     * @return cmdType
     */
    public String getCmdType() {
        // cmdType and cmd are strings. Compare them with equals, as in "8".equals(cmd), since ==
        // compares references.
        return cmdType;
    }

    /**
     * 获取 cmd
     * @return cmd
     */
    public String getCmd() {
        return cmd;
    }

    /**
     * 获取 bizType
     * @return bizType
     */
    public String getBizType() {
        return bizType;
    }

    /**
     * 获取 shouldShow
     * @return shouldShow
     */
    public int getShouldShow() {
        // An int that defaults to 0, which by the field's own codes means not shown as a special
        // message. A message that never sets it stays hidden there.
        return shouldShow;
    }

    /**
     * 获取 statusChanged
     * @return statusChanged
     */
    public List<String> getStatusChanged() {
        // Null until set. The list may hold more than one code.
        return statusChanged;
    }

    /**
     * 获取 autoPicking
     * @return autoPicking
     */
    public AutoPickingBean getAutoPicking() {
        return autoPicking;
    }

    /**
     * 获取 badge
     * @return badge
     */
    public String getBadge() {
        return badge;
    }

    /**
     * 设置 product
     * @param product
     */
    public void setProduct(ShelvesProductBean product) {
        this.product = product;
    }

    /**
     * 设置 contentData
     * @param contentData
     */
    public void setContentData(LiveMessageContentData contentData) {
        this.contentData = contentData;
    }

    /**
     * 设置 cmdType
     * @param cmdType
     */
    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    /**
     * 设置 cmd
     * @param cmd
     */
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * 设置 bizType
     * @param bizType
     */
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * 设置 shouldShow
     * @param shouldShow
     */
    public void setShouldShow(int shouldShow) {
        this.shouldShow = shouldShow;
    }

    /**
     * 设置 statusChanged
     * @param statusChanged
     */
    public void setStatusChanged(List<String> statusChanged) {
        this.statusChanged = statusChanged;
    }

    /**
     * 设置 autoPicking
     * @param autoPicking
     */
    public void setAutoPicking(AutoPickingBean autoPicking) {
        this.autoPicking = autoPicking;
    }

    /**
     * 设置 badge
     * @param badge
     */
    public void setBadge(String badge) {
        this.badge = badge;
    }

    /**
     * 获取 onLineUserCount
     * @return onLineUserCount
     */
    public String getOnLineUserCount() {
        // The online count is text, so parse it before arithmetic.
        return onLineUserCount;
    }

    /**
     * 设置 onLineUserCount
     * @param onLineUserCount
     */
    public void setOnLineUserCount(String onLineUserCount) {
        this.onLineUserCount = onLineUserCount;
    }

    /**
     * 获取 content
     * @return content
     */
    public String getContent() {
        // content here is separate from contentData; setting one leaves the other unchanged.
        return content;
    }

    /**
     * 设置 content
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }
}
