/*
 * One member row wrapping a record, with type 2. It is created only through from, and it starts
 * unfolded because folded defaults to false.
 */
package com.welmenex.zhibo.module.live.adapter.item;

import com.welmenex.zhibo.bean.liveuserlist.LiveUserDataBean;

/**
 * 分组中的一条记录；折叠时不显示。
 */
public class UserMemberItem extends UserListItem {
    /**
     * The record is fixed at creation and may be null; UserGroupItemHolder then shows empty text.
     */
    private final LiveUserDataBean data;
    private boolean folded;

    private UserMemberItem(LiveUserDataBean data) {
        this.data = data;
    }

    public static UserMemberItem from(LiveUserDataBean data) {
        return new UserMemberItem(data);
    }

    @Override
    public int getAdapterType() {
        return 2;
    }

    public LiveUserDataBean getData() {
        return data;
    }

    public boolean isFolded() {
        return folded;
    }

    /**
     * Only the flag changes here; the row's height and visibility follow it the next time the row
     * is bound.
     */
    public void setFolded(boolean folded) {
        this.folded = folded;
    }
}
