/*
 * Base holder for rows of the user list dialog: a holder's initView is called once after it is
 * created, and setData is called on each bind with the adapter passed along.
 */
package com.welmenex.zhibo.module.live.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.zhibo.module.live.adapter.UserDialogAdapter;
import com.welmenex.zhibo.module.live.adapter.item.UserListItem;

/**
 * 用户列表行的基类：创建后先 initView 取控件，每次绑定时 setData。
 */
public abstract class BaseUserAdapterHolder<T extends UserListItem> extends RecyclerView.ViewHolder {

    public BaseUserAdapterHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void initView();

    /**
     * RecyclerView reuses holders, so any view state that setData changes must also be restored
     * for the opposite case.
     */
    public abstract void setData(UserDialogAdapter adapter, T data);
}
