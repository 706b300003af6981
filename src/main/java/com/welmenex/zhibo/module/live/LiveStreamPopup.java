/*
 * Shows a full-screen popup listing the stream definitions in `streams`, one row each, with the
 * selected one coloured differently. Tapping a row reports its position to the listener, but only
 * when that row is not already selected. It then marks that row as the only one with isdefault 1,
 * refreshes the list and closes. Tapping the background closes it too. `show` toggles: called
 * while open, it closes the popup instead.
 */
package com.welmenex.zhibo.module.live;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.acmenxd.recyclerview.adapter.SimpleAdapter;
import com.acmenxd.recyclerview.delegate.ViewHolder;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.LiveStreamBean;

import java.util.ArrayList;

/**
 * 直播流清晰度选择弹窗
 */
public class LiveStreamPopup {
    private RecyclerView recyclerView;
    private Activity activity;
    private PopupWindow popupWindow;
    private View contentView;
    private SimpleAdapter adapter;
    private OnStreamSelectListener listener;
    /**
     * The caller's own list, not a copy: a selection calls setIsdefault on its elements, so the
     * caller sees the new flags.
     */
    private ArrayList<LiveStreamBean> streams;

    public interface OnStreamSelectListener {
        /**
         * `position` is the row's index in the `streams` list passed to the constructor.
         */
        void onStreamSelected(int position);
    }

    /**
     * Builds the whole popup up front; nothing appears until `show` is called.
     */
    public LiveStreamPopup(Activity activity, ArrayList<LiveStreamBean> streams, OnStreamSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.streams = streams;

        // 初始化布局
        contentView = LayoutInflater.from(activity).inflate(R.layout.live_stream_popview_layout, null);

        recyclerView = contentView.findViewById(R.id.stream_recyclerview);

        // 设置点击空白区域关闭弹窗
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // 创建PopupWindow
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 必须设置以下属性才能响应点击外部事件
        popupWindow.setFocusable(true);
        // With focusable also set, touches outside the popup window close it as well.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        adapter = new SimpleAdapter<LiveStreamBean>(R.layout.live_stream_select_item,streams) {
            @Override
            public void k(@NonNull ViewHolder holder, @NonNull LiveStreamBean item, int position) {
                LinearLayout rootview = holder.e(R.id.live_stream_item_rootview);
                View line = holder.e(R.id.live_stream_item_line);
                TextView text = holder.e(R.id.live_stream_item_text);
                // The first row hides its divider, so lines appear only between rows.
                if (position == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                text.setText(item.getDefinitionText());
                // 根据初始选中状态设置样式
                if (item.getIsdefault() == 0) {
                    text.setTextColor(activity.getColor(R.color.white));
                } else {
                    text.setTextColor(activity.getColor(R.color.stream_title_select_color));
                }

                rootview.setOnClickListener(v -> {
                        if (listener != null) {
                            // Tapping the row that is already selected fires no callback; it only
                            // re-applies the flags and closes.
                            if (item.getIsdefault() == 0){
                                // 通知监听器
                                listener.onStreamSelected(position);
                            }
                            // 更新选中状态
                            for (int i = 0; i < streams.size(); i++) {
                                if (i == position) {
                                    streams.get(i).setIsdefault(1);
                                } else {
                                    streams.get(i).setIsdefault(0);
                                }
                            }
                            // Rebinds every row so the next `show` displays the new colours.
                            adapter.notifyDataSetChanged();

                            dismiss();
                        }
                    });
            }
        };


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public boolean isShowing(){
        return popupWindow != null & popupWindow.isShowing();
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        if (popupWindow != null & popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 显示弹窗
     * @param anchor 锚点视图
     */
    public void show(View anchor) {
        // 检查弹窗是否已经显示
        if (popupWindow != null && popupWindow.isShowing()) {
            // 如果已经显示，则关闭弹窗
            popupWindow.dismiss();
            return;
        }

        if (popupWindow != null){
            // 如果没有显示，则显示弹窗
            popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        }
    }
}
