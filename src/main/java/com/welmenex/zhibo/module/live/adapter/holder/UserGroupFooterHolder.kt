/*
 * Binds the footer row of a user group, showing expand or collapse text and an arrow based on
 * UserFooterItem.isExpanded. A tap flips isFolded on the group's valid members, flips isExpanded,
 * and redraws the whole adapter so every row re-binds from the changed items. initView fills the
 * lateinit views, so it must run before setData.
 */
package com.welmenex.zhibo.module.live.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import util.stream.core.IndexedStream

import com.welmenex.zhibo.R
import com.welmenex.zhibo.module.live.adapter.UserDialogAdapter
import com.welmenex.zhibo.module.live.adapter.item.UserFooterItem
import com.welmenex.zhibo.module.live.adapter.item.UserMemberItem
import com.welmenex.zhibo.utils.BeanConverter

class UserGroupFooterHolder(itemView: View) : BaseUserAdapterHolder<UserFooterItem>(itemView) {
    private lateinit var vRect: View
    private lateinit var tvState: TextView
    private lateinit var imgArrow: ImageView
    override fun initView() {
        vRect = itemView.findViewById(R.id.v_rect)
        tvState = itemView.findViewById(R.id.tv_state)
        imgArrow = itemView.findViewById(R.id.img_arrow)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setData(adapter: UserDialogAdapter, data: UserFooterItem) {
        // The label names the action the next tap takes: when expanded it offers "收起" (collapse).
        val expanded = data.isExpanded
        if (expanded) {
            tvState.text = "收起"
            imgArrow.setImageResource(R.mipmap.userlist_item_close)
        } else {
            tvState.text = "展开"
            imgArrow.setImageResource(R.mipmap.userlist_item_open)
        }
        // The listener is set again on every bind so a recycled holder acts on its current item
        // and adapter.
        vRect.setOnClickListener { v ->
            onFooterClick(data, adapter, v)
        }
    }

    private fun onFooterClick(data: UserFooterItem, adapter: UserDialogAdapter, v: View) {
        // Only members that pass BeanConverter::isValid are toggled; the rest keep their isFolded
        // value.
        IndexedStream.of(data.users)
            .filter(BeanConverter::isValid)
            .forEach { e ->
                toggleItem(e)
            }
        data.isExpanded = !data.isExpanded
        // Several rows may appear or vanish at once, so the whole list is refreshed.
        adapter.notifyDataSetChanged()
    }

    private fun toggleItem(e: UserMemberItem) {
        e.isFolded = !e.isFolded
    }
}
