/*
 * Shows a bottom dialog with two ranking lists, today and month, switched by two tabs that restyle
 * their labels and swap which list is visible. initView wires up the close button and the tabs and
 * selects today first. setRankData fills both lists and is the call that shows the dialog, or it
 * dismisses the dialog when given null.
 */
package com.welmenex.zhibo.module.live;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.LiveRankBean;
import com.welmenex.zhibo.databinding.DialogLiveRankBinding;
import com.welmenex.zhibo.dialog.BaseBindingDialog;

public final class LiveRankDialog extends BaseBindingDialog<DialogLiveRankBinding> {

    public LiveRankDialog(Context context) {
        super(context);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }


    /**
     * The selected tab gets bold 16dp text in the selected color and a visible indicator, and the
     * other gets normal 14dp text and an invisible indicator. The other tab's list is set to GONE
     * so it takes no space.
     */
    private void selectTodayTab(int selectedColor, int unselectedColor, View view) {
        binding.tvToday.getPaint().setFakeBoldText(true);
        binding.tvMonth.getPaint().setFakeBoldText(false);
        binding.tvToday.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        binding.tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        binding.tvToday.setTextColor(selectedColor);
        binding.tvMonth.setTextColor(unselectedColor);
        binding.tvTodayIndicator.setVisibility(View.VISIBLE);
        binding.tvMonthIndicator.setVisibility(View.INVISIBLE);
        binding.rvTodayRank.setVisibility(View.VISIBLE);
        binding.rvMontyRank.setVisibility(View.GONE);
    }

    /**
     * Mirrors selectTodayTab; its first two parameters come in unselected, selected order, which
     * matches the call in initView.
     */
    private void selectMonthTab(int unselectedColor, int selectedColor, View view) {
        binding.tvToday.getPaint().setFakeBoldText(false);
        binding.tvMonth.getPaint().setFakeBoldText(true);
        binding.tvToday.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        binding.tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        binding.tvToday.setTextColor(unselectedColor);
        binding.tvMonth.setTextColor(selectedColor);
        binding.tvTodayIndicator.setVisibility(View.INVISIBLE);
        binding.tvMonthIndicator.setVisibility(View.VISIBLE);
        binding.rvTodayRank.setVisibility(View.GONE);
        binding.rvMontyRank.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        binding.imgClose.setOnClickListener(this::onCloseClicked);
        int selectedColor = ContextCompat.getColor(getContext(), R.color.N0D0E15);
        int unselectedColor = ContextCompat.getColor(getContext(), R.color.N333333);
        binding.tabToday.setOnClickListener(view -> selectTodayTab(selectedColor, unselectedColor, view));
        binding.tabMonth.setOnClickListener(view -> selectMonthTab(unselectedColor, selectedColor, view));
        // Fires the today listener once, so the dialog opens with the today tab styled and its
        // list visible.
        binding.tabToday.performClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_rank;
    }

    public void setRankData(LiveRankBean resultBean) {
        if (resultBean == null) {
            dismiss();
            return;
        }
        binding.rvTodayRank.setData(resultBean.getToday());
        binding.rvMontyRank.setData(resultBean.getMonth());
        // The dialog is shown only here, after both lists have their data.
        super.show();
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.BOTTOM;
    }

}
