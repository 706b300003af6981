/*
 * An overlay that asks the user to either push a stream or only receive messages. show() makes it
 * visible and binds each button to its callback. A tap hides the overlay and then runs the
 * matching callback, if one was given.
 */
package com.welmenex.zhibo.module.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.welmenex.zhibo.R
import com.welmenex.zhibo.databinding.ViewLivePushOptionBinding
import com.welmenex.zhibo.utils.event.ClickListenerWrapper

import rx.functions.Action0

/**
 * 直播推流选项控件
 *
 * @description 提供推流和仅接收消息的选项
 */
class LivePushOptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding: ViewLivePushOptionBinding

    init {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_live_push_option, this, true
        )
        // A clickable overlay takes the touches itself, so they do not reach the views underneath.
        setClickable(true)
        setFocusable(true)
    }

    /**
     * 点击推流按钮事件处理
     *
     * @param doPushAction 推流回调
     * @param v 视图
     */
    private fun onPushClick(doPushAction: Action0?, v: View) {
        // Hiding happens before the callback, so a callback that calls show() again leaves the
        // overlay visible.
        setVisibility(GONE)
        doPushAction?.call()
    }

    /**
     * 点击仅接收消息按钮事件处理
     *
     * @param onlyReceiveMsgAction 仅接收消息回调
     * @param v 视图
     */
    private fun onOnlyReceiveClick(onlyReceiveMsgAction: Action0?, v: View) {
        setVisibility(GONE)
        onlyReceiveMsgAction?.call()
    }

    /**
     * 显示推流选项界面
     *
     * @param doPushAction 推流回调
     * @param onlyReceiveMsgAction 仅接收消息回调
     */
    fun show(doPushAction: Action0?, onlyReceiveMsgAction: Action0?) {
        setVisibility(VISIBLE)

        // Each call to show() replaces both listeners, so only the most recently passed callbacks
        // fire.
        mBinding.pushStream.setOnClickListener(
            ClickListenerWrapper { v: View ->
                this.onPushClick(
                    doPushAction, v
                )
            })

        mBinding.onlyReceiveMsg.setOnClickListener(
            ClickListenerWrapper { v: View ->
                this.onOnlyReceiveClick(
                    onlyReceiveMsgAction, v
                )
            })
    }
}
