/*
 * One record of a user in the live room: content and time, both strings shown exactly as received.
 */
package com.welmenex.zhibo.bean.liveuserlist;

import java.io.Serializable;

/**
 * 用户在直播间的一条记录：内容与时间。
 */
public class LiveUserDataBean implements Serializable {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
