/*
 * Plain mutable record of one video's type, timestamp, URLs, title and status.
 */
package com.welmenex.zhibo.module.live.video;

public class VideoInfo {
    public int type;
    public long timestamp;
    public String url;
    public String coverUrl;
    public String title;
    public int status;
}
