/*
 * Adapter for a grouped user list in which each item's getAdapterType() selects its layout and
 * holder: 1 header, 2 member, 3 footer, 4 divider. onCreateViewHolder inflates the layout for the
 * type and calls initView on the new holder. onBindViewHolder reads the same type again, then
 * casts both the holder and the item to the matching classes before calling setData with this
 * adapter. Any other type number throws IllegalArgumentException in both methods.
 */
package com.welmenex.zhibo.module.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.module.h5.search.BaseRecyclerAdapter;
import com.welmenex.zhibo.module.live.adapter.item.UserDividerItem;
import com.welmenex.zhibo.module.live.adapter.item.UserFooterItem;
import com.welmenex.zhibo.module.live.adapter.item.UserHeaderItem;
import com.welmenex.zhibo.module.live.adapter.item.UserListItem;
import com.welmenex.zhibo.module.live.adapter.item.UserMemberItem;
import com.welmenex.zhibo.module.live.adapter.holder.BaseUserAdapterHolder;
import com.welmenex.zhibo.module.live.adapter.holder.UserGroupDividerHolder;
import com.welmenex.zhibo.module.live.adapter.holder.UserGroupFooterHolder;
import com.welmenex.zhibo.module.live.adapter.holder.UserGroupHeaderHolder;
import com.welmenex.zhibo.module.live.adapter.holder.UserGroupItemHolder;

import java.util.List;

public class UserDialogAdapter extends BaseRecyclerAdapter<UserListItem, BaseUserAdapterHolder<? extends UserListItem>> {
    public UserDialogAdapter(Context context, @NonNull List<UserListItem> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself. An item whose getAdapterType() does not match its
        // class fails with a ClassCastException in onBindViewHolder.
        return items.get(position).getAdapterType();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseUserAdapterHolder<? extends UserListItem> holder, int position) {
        // The type is looked up again from the item, not from the holder. This relies on the item
        // at this position still having the same type as when the holder was created.
        int viewType = getItemViewType(position);
        UserListItem item = getItem(position);
        switch (viewType) {
            case 1:
                UserGroupHeaderHolder userGroupHeaderHolder = (UserGroupHeaderHolder) holder;
                // The adapter itself is passed along with the typed item, so the holder can call
                // back into it.
                userGroupHeaderHolder.setData(this, (UserHeaderItem) item);
                break;
            case 2:
                UserGroupItemHolder userGroupItemHolder = (UserGroupItemHolder) holder;
                userGroupItemHolder.setData(this, (UserMemberItem) item);
                break;
            case 3:
                UserGroupFooterHolder userGroupFooterHolder = (UserGroupFooterHolder) holder;
                userGroupFooterHolder.setData(this, (UserFooterItem) item);
                break;
            case 4:
                UserGroupDividerHolder userGroupDividerHolder = (UserGroupDividerHolder) holder;
                userGroupDividerHolder.setData(this, (UserDividerItem) item);
                break;
            // Unknown types fail fast rather than leaving the row unbound.
            default:
                throw new IllegalArgumentException("不支持的 viewType: " + viewType);
        }
    }

    @NonNull
    @Override
    public BaseUserAdapterHolder<? extends UserListItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseUserAdapterHolder<? extends UserListItem> viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Each case pairs one layout with one holder class. A new type must be added here, in
        // onBindViewHolder, and in the items' getAdapterType() values.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.user_dialog_group_header, parent, false);
                viewHolder = new UserGroupHeaderHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.user_dialog_group_item, parent, false);
                viewHolder = new UserGroupItemHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.user_dialog_group_footer, parent, false);
                viewHolder = new UserGroupFooterHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.user_dialog_group_divider, parent, false);
                viewHolder = new UserGroupDividerHolder(view);
                break;
            default:
                throw new IllegalArgumentException("不支持的 viewType: " + viewType);
        }
        // initView runs once for each created holder, before the holder is returned for binding.
        viewHolder.initView();
        return viewHolder;
    }
}
