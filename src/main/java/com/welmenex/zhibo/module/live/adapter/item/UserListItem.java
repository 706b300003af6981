package com.welmenex.zhibo.module.live.adapter.item;

/**
 * 用户列表弹窗的一行；getAdapterType 决定行的样式：1 分组头，2 成员，3 分组尾，4 分隔。
 */
public abstract class UserListItem {
    public abstract int getAdapterType();
}
