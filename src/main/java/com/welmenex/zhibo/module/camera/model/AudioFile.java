/*
 * Metadata of one audio file on the device, filled field by field through setters. The class has
 * only setters, so none of these values can be read back through it. Duration is an int, while
 * size and year are strings.
 */
package com.welmenex.zhibo.module.camera.model;

/**
 * 设备上的一个音频文件（MediaScanner.getAudioFiles 读出）。
 */
public class AudioFile {
    /**
     * All nine fields start as null or 0 until their setter runs.
     */
    private String fileName;
    private String title;
    private int duration;
    private String singer;
    private String album;
    private String year;
    private String type;
    private String size;
    private String filePath;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
