/*
 * Binds the header row of a user group with the user's nickname and an online or offline label.
 * The label's text and colour come from UserHeaderItem.status. initView fills the lateinit views,
 * so it must run before setData.
 */
package com.welmenex.zhibo.module.live.adapter.holder

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.welmenex.zhibo.R
import com.welmenex.zhibo.module.live.adapter.UserDialogAdapter
import com.welmenex.zhibo.module.live.adapter.item.UserHeaderItem

class UserGroupHeaderHolder(itemView: View) : BaseUserAdapterHolder<UserHeaderItem>(itemView) {
    private lateinit var tvUserName: TextView
    private lateinit var tvOnlineState: TextView
    override fun initView() {
        tvUserName = itemView.findViewById(R.id.tv_user_name)
        tvOnlineState = itemView.findViewById(R.id.tv_online_state)
    }

    override fun setData(adapter: UserDialogAdapter, data: UserHeaderItem) {
        tvUserName.text = data.nickname
        // Only the exact string "online" counts as online; null or any other status shows "离线"
        // (offline).
        if (TextUtils.equals(data.status, "online")) {
            tvOnlineState.text = "在线"
            tvOnlineState.setTextColor(ContextCompat.getColor(itemView.context, R.color.FF0C05))
        } else {
            tvOnlineState.text = "离线"
            tvOnlineState.setTextColor(ContextCompat.getColor(itemView.context, R.color.N0D0E15))
        }
    }
}
