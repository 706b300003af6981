/*
 * Describes one sticker entry: an id, an image string, and a start and end time stored as longs.
 * All are set and read through plain accessors, with no check that start comes before end.
 */
package com.welmenex.zhibo.bean;

public class WaterMarkBean {
    private long end_time;
    private String id;
    private String img;
    private long start_time;

    public long getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
