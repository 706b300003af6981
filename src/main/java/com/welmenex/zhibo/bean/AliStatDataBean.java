/*
 * Write-only holder for source path, sub-path and track id: it has setters and no getters.
 */
package com.welmenex.zhibo.bean;

/**
 * 页面来源统计数据
 */
public class AliStatDataBean {
    private String sourcePath;
    private String sourceSubPath;
    private String track_id;

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setSourceSubPath(String sourceSubPath) {
        this.sourceSubPath = sourceSubPath;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }
}
