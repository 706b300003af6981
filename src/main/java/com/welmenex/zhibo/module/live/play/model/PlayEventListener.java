/*
 * Carries one play request's address in two public fields and has no behaviour.
 */
package com.welmenex.zhibo.module.live.play.model;

/**
 * 一次播放请求：全屏播放页（camera）的地址在 playUrl，商品页内嵌播放器（play）的地址在 url。
 */
public class PlayEventListener {
    public String playUrl;
    public String url;
}
