/*
 * Divider row item; type 4 selects the divider style.
 */
package com.welmenex.zhibo.module.live.adapter.item;

/**
 * 分组之间的分隔行。
 */
public class UserDividerItem extends UserListItem {
    @Override
    public int getAdapterType() {
        return 4;
    }
}
