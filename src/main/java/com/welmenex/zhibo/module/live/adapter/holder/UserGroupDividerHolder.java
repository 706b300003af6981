/*
 * Divider row between groups: the layout alone draws it, so both hooks do nothing.
 */
package com.welmenex.zhibo.module.live.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.welmenex.zhibo.module.live.adapter.UserDialogAdapter;
import com.welmenex.zhibo.module.live.adapter.item.UserDividerItem;

/**
 * 分隔行：只有布局，无数据。
 */
public class UserGroupDividerHolder extends BaseUserAdapterHolder<UserDividerItem> {

    public UserGroupDividerHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
    }

    /**
     * Nothing here depends on the data, so a recycled divider needs no reset.
     */
    @Override
    public void setData(UserDialogAdapter adapter, UserDividerItem data) {
    }
}
