/*
 * A compact badge that shows the viewer's today rank and month rank from a LiveRankBean and opens
 * a LiveRankDialog when tapped. setData hides the badge when either the bean or its mine-rank part
 * is missing. The click listener is installed only on a successful bind. The dialog is built on
 * the first tap and reused afterwards.
 */
package com.welmenex.zhibo.module.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;

import com.welmenex.zhibo.bean.LiveMineRankBean;
import com.welmenex.zhibo.bean.LiveRankBean;
import com.welmenex.zhibo.databinding.ViewLiveRankFloatBinding;
import com.welmenex.zhibo.module.live.LiveRankDialog;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;

/**
 * @描述 直播间榜单浮窗
 */
public final class LiveRankFloatView extends FrameLayout {


    private final ViewLiveRankFloatBinding binding;

    @Nullable
    private LiveRankBean rankBean;

    @Nullable
    private LiveRankDialog rankDialog;

    public LiveRankFloatView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRankFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRankFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = ViewLiveRankFloatBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Passes the last stored bean to the single lazily created dialog; before any successful
     * setData it returns without action.
     */
    private void openRankDialog(View v) {
        if (null == rankBean) {
            return;
        }
        if (rankDialog == null) {
            rankDialog = new LiveRankDialog(getContext());
        }
        rankDialog.setRankData(rankBean);
    }

    @SuppressLint("SetTextI18n")
    public void setData(@Nullable LiveRankBean rankBean) {
        // orElse(null) makes a missing getMy value hide the badge, where the card view would show
        // empty data instead.
        LiveMineRankBean mineRank = Optional.ofNullable(rankBean)
                .map(LiveRankBean::getMy)
                .orElse(null);
        if (rankBean == null || mineRank == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Stored only when visible, so a null call keeps the previous bean.
        this.rankBean = rankBean;
        binding.tvTodayRank.setText(mineRank.getToday_rank());
        binding.tvMonthRank.setText(mineRank.getMonth_rank());

        // Replaced on every successful setData; until the first one, this class sets no click
        // handler on the root.
        binding.getRoot().setOnClickListener(new ClickListenerWrapper(this::openRankDialog));
    }
}
