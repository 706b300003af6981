package com.welmenex.zhibo.bean;

/**
 * 直播间 IM 自定义消息内容（CommonJson 的 data）
 * <p>
 * cmd: 4 点赞, 6 正在购买, 7 关注主播, 9 想看讲解
 */
public class CustomMessage {
    public String cmd;
    public String userName;
    public String userAvatar;
    public String msg;
    /**
     * "1" 首次点赞
     */
    public String isPraiseFirst;
    /**
     * 剁手（买手）等级 1～3
     */
    public String chopHandsLevel;
    /**
     * 粉丝等级 1～4
     */
    public String fansLevel;
    public String productImgUrl;
}
