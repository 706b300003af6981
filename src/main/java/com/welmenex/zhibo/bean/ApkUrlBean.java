/*
 * Read-only payload with five String fields and getters only. Nothing in the class sets a value,
 * so each getter returns null until the fields are filled from outside.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 启动时的新版本信息：level 为 force（强制）/ advise（建议）/ newest（已是最新），source 为下载地址，
 * digest 为安装包的 MD5。
 */
public class ApkUrlBean implements Serializable {
    private String version;
    private String level;
    private String source;
    private String digest;
    private String features;

    public String getVersion() {
        return version;
    }

    public String getLevel() {
        return level;
    }

    public String getSource() {
        return source;
    }

    public String getDigest() {
        return digest;
    }

    public String getFeatures() {
        return features;
    }
}
