/*
 * Member row: shows one record's content and time, and collapses to zero height and GONE while its
 * item is folded.
 */
package com.welmenex.zhibo.module.live.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.liveuserlist.LiveUserDataBean;
import com.welmenex.zhibo.module.live.adapter.UserDialogAdapter;
import com.welmenex.zhibo.module.live.adapter.item.UserMemberItem;

/**
 * 成员行：记录内容与时间；折叠的成员不占位。
 */
public class UserGroupItemHolder extends BaseUserAdapterHolder<UserMemberItem> {
    private TextView tvContent;
    private TextView tvTime;

    public UserGroupItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        // Must run before setData; otherwise both text views are still null.
        tvContent = itemView.findViewById(R.id.tv_item);
        tvTime = itemView.findViewById(R.id.time);
    }

    @Override
    public void setData(UserDialogAdapter adapter, UserMemberItem data) {
        LiveUserDataBean bean = data.getData();
        // A null record shows empty strings instead of failing.
        tvContent.setText(bean == null ? "" : bean.getContent());
        tvTime.setText(bean == null ? "" : bean.getTime());
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Height and visibility are set in both branches because holders are reused; setting only
        // the folded state would leave a recycled row hidden. Zero height keeps a folded row from
        // taking space while it stays in the list.
        params.height = data.isFolded() ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(params);
        itemView.setVisibility(data.isFolded() ? View.GONE : View.VISIBLE);
    }
}
