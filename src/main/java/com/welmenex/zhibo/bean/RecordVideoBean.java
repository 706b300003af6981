/*
 * Describes one recorded video: its duration as an int, plus videoId, fileFormat, videoUrl and
 * roomCode strings. Each field is set and read through plain accessors with no checks, so duration
 * reads 0 and the strings read null until set.
 */
package com.welmenex.zhibo.bean;

public class RecordVideoBean {

    private int duration;
    private String videoId;
    private String fileFormat;
    private String videoUrl;
    private String roomCode;

    public int getDuration() {
        return duration;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
