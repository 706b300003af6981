/*
 * Group footer item of type 3: expanded records the toggle state, and users holds the member rows
 * it folds or unfolds.
 */
package com.welmenex.zhibo.module.live.adapter.item;

import java.util.List;

/**
 * 分组尾："展开/收起"，控制该组被折叠的成员。
 */
public class UserFooterItem extends UserListItem {
    private boolean expanded;
    private List<UserMemberItem> users;

    @Override
    public int getAdapterType() {
        return 3;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<UserMemberItem> getUsers() {
        return users;
    }

    /**
     * Stores the given list itself, not a copy, so the footer and the caller share the same member
     * items.
     */
    public void setUsers(List<UserMemberItem> users) {
        this.users = users;
    }
}
