/*
 * One user: id, nickname, a status string and that user's records in list. All fields are
 * read-only and filled by deserialization; list may be null.
 */
package com.welmenex.zhibo.bean.liveuserlist;

import java.io.Serializable;
import java.util.List;

/**
 * 一位用户：昵称、在线状态与其记录。
 */
public class UserOnlineListBean implements Serializable {
    private String user_id;
    private String nickname;
    private String status;
    private List<LiveUserDataBean> list;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }

    public List<LiveUserDataBean> getList() {
        return list;
    }
}
