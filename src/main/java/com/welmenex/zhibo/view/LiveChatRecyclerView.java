/*
 * A RecyclerView with nothing added; its three constructors forward to RecyclerView's so it can be
 * built in code or inflated from layout XML, with or without a default style attribute.
 */
package com.welmenex.zhibo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 直播间底部聊天列表
 */
public class LiveChatRecyclerView extends RecyclerView {

    public LiveChatRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LiveChatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveChatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
