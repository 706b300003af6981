/*
 * Holds one shared player settings object, reached through getInstance, whose public fields any
 * caller reads and writes directly. Hardware decoding starts on and the cache limit starts at
 * five.
 */
package com.welmenex.zhibo.module.live.play;

/**
 * 点播播放器的全局配置（单例）：缓存条数、硬解开关，以及各播放页记下的播放模式/类型。
 */
public final class PlayerConfig {

    private static final PlayerConfig INSTANCE = new PlayerConfig();

    public boolean hardwareDecode = true;
    public int maxCacheItems = 5;
    public int playMode;
    public int playType;
    public int playerMode;
    public int playerType;

    private PlayerConfig() {
    }

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }
}
