/*
 * A ranking card with a today tab and a month tab, each backed by a list filled from a
 * LiveRankBean's mine-rank data, plus a "more" button that opens a LiveRankDialog. The constructor
 * inflates the binding and wires each tab click to restyle both tabs and swap which list is
 * visible. It then clicks the today tab itself so that today starts selected. setData stores the
 * bean and fills both lists. The dialog is created lazily and is given whichever bean was stored
 * last.
 */
package com.welmenex.zhibo.module.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Optional;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.LiveMineRankBean;
import com.welmenex.zhibo.bean.LiveRankBean;
import com.welmenex.zhibo.databinding.ViewLiveRankCardBinding;
import com.welmenex.zhibo.module.live.LiveRankDialog;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;

/**
 * @描述 直播间榜单
 */
public final class LiveRankCardView extends FrameLayout {


    /**
     * Inflated with attachToParent true, so the card's children are added directly under this
     * FrameLayout.
     */
    private final ViewLiveRankCardBinding binding;

    /**
     * The last bean that made the card visible; openRankDialog does nothing while this is null.
     */
    @Nullable
    private LiveRankBean rankBean;

    /**
     * Created on the first "more" click and reused after that, so later clicks pass new data to
     * the same dialog.
     */
    @Nullable
    private LiveRankDialog rankDialog;

    public LiveRankCardView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRankCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRankCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LiveRankCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        binding = ViewLiveRankCardBinding.inflate(LayoutInflater.from(context), this, true);

        // Resolved once and captured by both listeners. The month listener passes them in swapped
        // order, so the first parameter always colors the today text: selected for today, normal
        // for month.
        final int selectedColor = ContextCompat.getColor(context, R.color.N0D0E15);
        final int normalColor = ContextCompat.getColor(context, R.color.N333333);

        binding.tabToday.setOnClickListener(v -> selectTodayTab(selectedColor, normalColor, v));
        binding.tabMonth.setOnClickListener(v -> selectMonthTab(normalColor, selectedColor, v));
        binding.tvMore.setOnClickListener(new ClickListenerWrapper(this::openRankDialog));

        // default select today
        binding.tabToday.performClick();
    }

    /**
     * Marks today as selected: white top-left background, bold 16dp text, visible indicator and
     * visible list. Month gets the grey background, normal 14dp text, an INVISIBLE indicator that
     * keeps its space, and a GONE list.
     */
    @SuppressWarnings("unused")
    private void selectTodayTab(int todayColor, int monthColor, View v) {
        binding.tabToday.setBackgroundResource(R.drawable.shape_top_left_corner_8_white);
        binding.tabMonth.setBackgroundResource(R.drawable.shape_top_right_corner_8_f5f5f5);
        binding.tvToday.getPaint().setFakeBoldText(true);
        binding.tvMonth.getPaint().setFakeBoldText(false);
        binding.tvToday.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        binding.tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        binding.tvToday.setTextColor(todayColor);
        binding.tvMonth.setTextColor(monthColor);
        binding.tvTodayIndicator.setVisibility(VISIBLE);
        binding.tvMonthIndicator.setVisibility(INVISIBLE);
        binding.rvTodayRank.setVisibility(VISIBLE);
        binding.rvMontyRank.setVisibility(GONE);
    }

    /**
     * Mirror of selectTodayTab. Both methods set every property they touch, so switching tabs back
     * and forth needs no reset step.
     */
    @SuppressWarnings("unused")
    private void selectMonthTab(int todayColor, int monthColor, View v) {
        binding.tabToday.setBackgroundResource(R.drawable.shape_top_left_corner_8_f5f5f5);
        binding.tabMonth.setBackgroundResource(R.drawable.shape_top_right_corner_8_white);
        binding.tvToday.getPaint().setFakeBoldText(false);
        binding.tvMonth.getPaint().setFakeBoldText(true);
        binding.tvToday.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        binding.tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        binding.tvToday.setTextColor(todayColor);
        binding.tvMonth.setTextColor(monthColor);
        binding.tvTodayIndicator.setVisibility(INVISIBLE);
        binding.tvMonthIndicator.setVisibility(VISIBLE);
        binding.rvTodayRank.setVisibility(GONE);
        binding.rvMontyRank.setVisibility(VISIBLE);
    }

    /**
     * Does nothing until setData has stored a bean; after that it passes the stored bean to the
     * shared dialog through setRankData.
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

    /**
     * Hides the card when rankBean is null; without a mine-rank value the card shows its empty
     * lists. rankBean is stored only when the card is shown.
     */
    public void setData(@Nullable LiveRankBean rankBean) {
        LiveMineRankBean mineRank = Optional.ofNullable(rankBean)
                .map(LiveRankBean::getMy)
                .orElse(new LiveMineRankBean());
        if (rankBean == null || mineRank == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Stored only after the check, so a later null call hides the card but leaves the earlier
        // bean in place.
        this.rankBean = rankBean;
        binding.rvTodayRank.setData(mineRank.getToday());
        binding.rvMontyRank.setData(mineRank.getMonth());
    }

}
