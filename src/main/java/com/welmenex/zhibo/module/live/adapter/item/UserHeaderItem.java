/*
 * Group header item of type 1, holding a user id, nickname and status set through setters; status
 * is a free string kept exactly as given.
 */
package com.welmenex.zhibo.module.live.adapter.item;

/**
 * 分组头：用户昵称与在线状态（"online" 为在线）。
 */
public class UserHeaderItem extends UserListItem {
    private String user_id;
    private String nickname;
    private String status;

    @Override
    public int getAdapterType() {
        return 1;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
