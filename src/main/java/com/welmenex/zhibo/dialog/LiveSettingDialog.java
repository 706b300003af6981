/*
 * Shows a full-screen, bottom-styled live-stream settings dialog and passes each choice the user
 * makes to a LayoutController. The constructor inflates the layout, caches its views, makes this
 * object the click handler, opens the second tab and re-applies the stored smoothing level. After
 * that, onClick routes each tap to one of four kinds of action: tab switching, quality selection,
 * on/off toggles or beauty levels. Beauty levels are saved in PrefsStore under one key per beauty
 * type, picked by selectedType, so the level buttons act on whichever type was chosen last. The
 * auto-pick icon has no click handler until bindAutoPicking supplies a bean, and nothing appears
 * until show() is called.
 */
package com.welmenex.zhibo.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.AutoPickingBean;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.listener.LayoutController;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.BaseDialog;
import com.welmenex.zhibo.utils.PrefsStore;
import com.welmenex.zhibo.utils.ToastUtils;

/**
 * Acts as the shared click handler for the quality buttons, toggles, tab titles, type labels and
 * level views. When auto-picking is disabled, the auto-pick icon gets its own toast handler
 * instead.
 */
public class LiveSettingDialog implements View.OnClickListener {
    /**
     * Created once in the constructor and reused by every show() call.
     */
    private final BaseDialog dialog;
    /**
     * May be null. Every callback is guarded, and the toggle cases do not flip their state at all
     * when it is null, so the UI and the listener never disagree.
     */
    private final LayoutController listener;
    private final Activity activity;

    private final TextView qualityLabel;
    private final TextView quality1Button;
    private final TextView quality2Button;
    private final TextView quality3Button;
    private final TextView quality4Button;

    private final ImageView touchFocusIcon;
    private final TextView touchFocusTitle;
    private final ImageView mirrorIcon;
    private final TextView mirrorTitle;
    private final ImageView autoPickIcon;
    private final TextView autoPickTitle;

    /**
     * Touch focus starts off and mirror starts on. The first tap on mirror therefore reports false
     * to the listener and shows the unchecked icon.
     */
    private boolean touchFocusOn = false;
    private boolean mirrorOn = true;
    private boolean autoPickOn = false;

    private final TextView tabTitle0;
    private final TextView tabTitle1;
    private final TextView tabTitle2;
    private final TextView tabTitle3;
    private final TextView tabTitle4;

    private final View tabLine0;
    private final View tabLine1;
    private final View tabLine2;
    private final View tabLine3;
    private final View tabLine4;
    private final LinearLayout tabLayout0;
    private final LinearLayout tabLayout1;
    private final LinearLayout tabLayout2;
    private final LinearLayout tabLayout3;
    private final LinearLayout tabLayout4;

    private final TextView mopiText;
    private final TextView meibaiText;
    private final ImageView levelIcon;

    private final View levelView0;
    private final View levelView1;
    private final View levelView2;
    private final View levelView3;
    private final View levelView4;
    private final View levelView5;

    /**
     * Holds the last non-null bean passed to bindAutoPicking. It is read only while that method
     * runs.
     */
    AutoPickingBean autoPickingBean;
    private RelativeLayout autoPickTitleLayout;

    public LiveSettingDialog(Activity activity, LayoutController listener) {
        this.activity = activity;
        this.listener = listener;

        // Uses a bottom full-screen style. Tapping outside the dialog or pressing back dismisses
        // it.
        dialog = new BaseDialog(activity, R.style.plum_fullsreen_dialog_buttom);
        dialog.setContentView(R.layout.layout_attr_value_dialog);
        dialog.initWindow(activity.getWindowManager(), activity.getWindow(), null, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        AppHelper.setDialogFullScreen(dialog, activity);

        qualityLabel = dialog.findViewById(R.id.quality_level);
        quality1Button = dialog.findViewById(R.id.setting_quality1);
        quality2Button = dialog.findViewById(R.id.setting_quality2);
        quality3Button = dialog.findViewById(R.id.setting_quality3);
        quality4Button = dialog.findViewById(R.id.setting_quality4);

        touchFocusIcon = dialog.findViewById(R.id.set_touch_foucs);
        touchFocusTitle = dialog.findViewById(R.id.set_touch_foucs_title);
        mirrorIcon = dialog.findViewById(R.id.set_mirror);
        mirrorTitle = dialog.findViewById(R.id.mirror_title);
        autoPickIcon = dialog.findViewById(R.id.autopick_status);
        autoPickTitle = dialog.findViewById(R.id.autopick_title);

        // The auto-pick icon is not registered here. Its handler is chosen later by
        // bindAutoPicking, depending on whether auto-picking is enabled.
        quality1Button.setOnClickListener(this);
        quality2Button.setOnClickListener(this);
        quality3Button.setOnClickListener(this);
        quality4Button.setOnClickListener(this);
        touchFocusIcon.setOnClickListener(this);
        mirrorIcon.setOnClickListener(this);

        tabTitle0 = dialog.findViewById(R.id.title0);
        tabTitle1 = dialog.findViewById(R.id.title1);
        tabTitle2 = dialog.findViewById(R.id.title2);
        tabTitle3 = dialog.findViewById(R.id.title3);
        tabTitle4 = dialog.findViewById(R.id.title4);
        tabTitle0.setOnClickListener(this);
        tabTitle1.setOnClickListener(this);
        tabTitle2.setOnClickListener(this);
        tabTitle3.setOnClickListener(this);
        tabTitle4.setOnClickListener(this);
        tabLine0 = dialog.findViewById(R.id.line0);
        tabLine1 = dialog.findViewById(R.id.line1);
        tabLine2 = dialog.findViewById(R.id.line2);
        tabLine3 = dialog.findViewById(R.id.line3);
        tabLine4 = dialog.findViewById(R.id.line4);
        tabLayout0 = dialog.findViewById(R.id.layout0);
        tabLayout1 = dialog.findViewById(R.id.layout1);
        tabLayout2 = dialog.findViewById(R.id.layout2);
        tabLayout3 = dialog.findViewById(R.id.layout3);
        tabLayout4 = dialog.findViewById(R.id.layout4);

        mopiText = dialog.findViewById(R.id.mopi);
        meibaiText = dialog.findViewById(R.id.meibai);
        levelIcon = dialog.findViewById(R.id.level);
        levelView0 = dialog.findViewById(R.id.level0);
        levelView1 = dialog.findViewById(R.id.level1);
        levelView2 = dialog.findViewById(R.id.level2);
        levelView3 = dialog.findViewById(R.id.level3);
        levelView4 = dialog.findViewById(R.id.level4);
        levelView5 = dialog.findViewById(R.id.level5);

        levelView0.setOnClickListener(this);
        levelView1.setOnClickListener(this);
        levelView2.setOnClickListener(this);
        levelView3.setOnClickListener(this);
        levelView4.setOnClickListener(this);
        levelView5.setOnClickListener(this);
        mopiText.setOnClickListener(this);
        meibaiText.setOnClickListener(this);
        autoPickTitleLayout = dialog.findViewById(R.id.autopickTitle);

        // Starts on the second tab. A later bindAutoPicking call with a visible bean switches to
        // the first tab.
        switchTab(tabLayout1, tabTitle1, tabLine1);
        // selectedType is still 0 at this point, so applyLevel writes the stored smoothing level
        // back unchanged and pushes it to the listener. For example, a stored 3 gives
        // setSmoothingLevel(3) and the level3 icon, and an empty store gives level 0.
        int level = new PrefsStore("com.welmenex.zhibo.livemopilevel")
                .getInt("com.welmenex.zhibo.livemopilevel", 0);
        applyLevel(level);
    }

    // 0: 磨皮, 1: 美白
    private int selectedType;

    /**
     * Returns all four quality buttons to the gray, regular-weight look. Each quality case calls
     * this first and then highlights only the button that was tapped, so exactly one appears
     * selected.
     */
    private void resetQualityStyles() {
        quality1Button.setBackgroundResource(R.drawable.shape_videosetting_tv_gray_bg);
        quality2Button.setBackgroundResource(R.drawable.shape_videosetting_tv_gray_bg);
        quality3Button.setBackgroundResource(R.drawable.shape_videosetting_tv_gray_bg);
        quality4Button.setBackgroundResource(R.drawable.shape_videosetting_tv_gray_bg);

        quality1Button.setTextColor(Color.parseColor("#7F7F7F"));
        quality2Button.setTextColor(Color.parseColor("#7F7F7F"));
        quality3Button.setTextColor(Color.parseColor("#7F7F7F"));
        quality4Button.setTextColor(Color.parseColor("#7F7F7F"));

        quality1Button.setTypeface(Typeface.DEFAULT);
        quality2Button.setTypeface(Typeface.DEFAULT);
        quality3Button.setTypeface(Typeface.DEFAULT);
        quality4Button.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Hides every tab body and underline and restyles every title as unselected (15dip, gray,
     * regular). It then highlights only the given trio. The arguments must belong to the same tab,
     * or the title, underline and body shown will not match.
     */
    private void switchTab(LinearLayout showView, TextView title, View line) {
        tabTitle0.setTypeface(Typeface.DEFAULT);
        tabTitle1.setTypeface(Typeface.DEFAULT);
        tabTitle2.setTypeface(Typeface.DEFAULT);
        tabTitle3.setTypeface(Typeface.DEFAULT);
        tabTitle4.setTypeface(Typeface.DEFAULT);

        tabTitle0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tabTitle1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tabTitle2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tabTitle3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tabTitle4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        tabTitle0.setTextColor(Color.parseColor("#7F7F7F"));
        tabTitle1.setTextColor(Color.parseColor("#7F7F7F"));
        tabTitle2.setTextColor(Color.parseColor("#7F7F7F"));
        tabTitle3.setTextColor(Color.parseColor("#7F7F7F"));
        tabTitle4.setTextColor(Color.parseColor("#7F7F7F"));

        tabLine0.setVisibility(View.GONE);
        tabLine1.setVisibility(View.GONE);
        tabLine2.setVisibility(View.GONE);
        tabLine3.setVisibility(View.GONE);
        tabLine4.setVisibility(View.GONE);

        tabLayout0.setVisibility(View.GONE);
        tabLayout1.setVisibility(View.GONE);
        tabLayout2.setVisibility(View.GONE);
        tabLayout3.setVisibility(View.GONE);
        tabLayout4.setVisibility(View.GONE);

        // This runs after the reset because the passed views are among the five just cleared.
        // Reversing the order would leave no tab selected.
        title.setTextColor(Color.parseColor("#212128"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        line.setVisibility(View.VISIBLE);
        showView.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the position under the key for the current selectedType, tells the listener through
     * the matching setter, and then updates the level icon. Because the save happens every time,
     * re-applying a stored value simply rewrites it.
     */
    private void applyLevel(int position) {
        if (selectedType == 0) {
            new PrefsStore("com.welmenex.zhibo.livemopilevel")
                    .putInt2("com.welmenex.zhibo.livemopilevel", position);
            if (listener != null) listener.setSmoothingLevel(position);
        } else {
            new PrefsStore("com.welmenex.zhibo.livemeibailevel")
                    .putInt2("com.welmenex.zhibo.livemeibailevel", position);
            if (listener != null) listener.setWhiteningLevel(position);
        }

        // Only 0 to 5 have icons. Any other value is still saved and sent to the listener, but the
        // icon keeps its previous image.
        switch (position) {
            case 0:
                levelIcon.setImageResource(R.mipmap.live_set_level0);
                break;
            case 1:
                levelIcon.setImageResource(R.mipmap.live_set_level1);
                break;
            case 2:
                levelIcon.setImageResource(R.mipmap.live_set_level2);
                break;
            case 3:
                levelIcon.setImageResource(R.mipmap.live_set_level3);
                break;
            case 4:
                levelIcon.setImageResource(R.mipmap.live_set_level4);
                break;
            case 5:
                levelIcon.setImageResource(R.mipmap.live_set_level5);
                break;
        }
    }

    /**
     * Updates only the local flag, icon and caption. It does not notify the listener, so callers
     * use it to mirror state that already comes from elsewhere.
     */
    public void setAutoPickState(boolean open) {
        autoPickOn = open;
        if (open) {
            autoPickIcon.setImageResource(R.mipmap.zhibo_icon_checked);
            autoPickTitle.setText("开启中");
        } else {
            autoPickIcon.setImageResource(R.mipmap.zhibo_icon_check);
            autoPickTitle.setText("已关闭");
        }
    }

    // 设置自动捡货开关
    public void bindAutoPicking(AutoPickingBean autoPicking) {
        // A null bean leaves the dialog, the icon handler and the visibility of the auto-pick row
        // untouched.
        if (null == autoPicking) {
            return;
        }
        autoPickingBean = autoPicking;
        // 是否展示自动捡货
        if (autoPickingBean.isShow()) {
            // Showing the auto-pick row also moves the dialog to the first tab, replacing the
            // constructor's default.
            autoPickTitleLayout.setVisibility(View.VISIBLE);

            // 更新 Tab 选中样式
            switchTab(tabLayout0, tabTitle0, tabLine0);

            // 是否允许开启自动捡货
            if (autoPickingBean.isEnable()) {
                // When enabled, taps reach onClick, which toggles the state and reports it to the
                // listener.
                autoPickIcon.setOnClickListener(this);
            } else {
                // 自动捡货功能被关闭
                showAutoPickClosedDialog();

                // When disabled, taps only show a toast and auto-pick is never toggled. The
                // closed-notice dialog above already appeared once, at the moment of binding.
                autoPickIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast("请归还商品后再开启");
                    }
                });
            }

            // The on/off display follows the bean's open status whether or not toggling is
            // enabled.
            setAutoPickState(autoPickingBean.isOpenStatus());
        } else {
            // With isShow false, the row is hidden, but any handler set by an earlier bind stays
            // attached to the icon.
            autoPickTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The guard never fails in practice because the field is final and assigned in the
     * constructor.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void showAutoPickClosedDialog() {
        // The bean supplies the notice title, a multi-line message and a single confirm label. The
        // last text argument is empty.
        CommonDialogBean bean = new CommonDialogBean(
                "2",
                "已经关闭自动捡货",
                "当前直播间借出商品超过400件\n仍支持手动借出\n归还商品后可打开自动捡货",
                "我知道了",
                ""
        );

        // This local dialog shadows the field. Both callbacks are empty, so neither button does
        // anything further in this class.
        CommonDialog dialog = new CommonDialog(activity, bean, new CommonDialog.CommonDialogListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Switches on view ids, so any new clickable view needs both a setOnClickListener call and
        // a case here.
        switch (v.getId()) {
            case R.id.autopick_status:
                // 直播间自动捡货点击
                if (listener != null) {
                    // The flag is flipped before the listener is told, and the icon is redrawn
                    // from the same new value, so all three stay in step.
                    autoPickOn = !autoPickOn;
                    listener.setAutoPick(autoPickOn);
                    setAutoPickState(autoPickOn);
                }
                break;
            case R.id.set_touch_foucs:
                if (listener != null) {
                    // Same pattern as auto-pick, but the icon and caption are updated inline
                    // rather than through a helper method.
                    touchFocusOn = !touchFocusOn;
                    listener.setTouchFocus(touchFocusOn);
                    if (touchFocusOn) {
                        touchFocusIcon.setImageResource(R.mipmap.zhibo_icon_checked);
                        touchFocusTitle.setText("开启");
                    } else {
                        touchFocusIcon.setImageResource(R.mipmap.zhibo_icon_check);
                        touchFocusTitle.setText("关闭");
                    }
                }
                break;
            case R.id.set_mirror:
                if (listener != null) {
                    // Because mirror starts true, the first tap here sends false.
                    mirrorOn = !mirrorOn;
                    listener.setMirror(mirrorOn);
                    if (mirrorOn) {
                        mirrorIcon.setImageResource(R.mipmap.zhibo_icon_checked);
                        mirrorTitle.setText("开启");
                    } else {
                        mirrorIcon.setImageResource(R.mipmap.zhibo_icon_check);
                        mirrorTitle.setText("关闭");
                    }
                }
                break;
            case R.id.title0:
                switchTab(tabLayout0, tabTitle0, tabLine0);
                break;
            case R.id.title1:
                switchTab(tabLayout1, tabTitle1, tabLine1);
                break;
            case R.id.title2:
                switchTab(tabLayout2, tabTitle2, tabLine2);
                break;
            case R.id.title3:
                switchTab(tabLayout3, tabTitle3, tabLine3);
                break;
            case R.id.title4:
                switchTab(tabLayout4, tabTitle4, tabLine4);
                break;

            case R.id.setting_quality1:
                // The label text and listener code are set before the styles are reset. The reset
                // touches only the four buttons, not the label.
                qualityLabel.setText("标清");
                if (listener != null) listener.setVideoQuality(1);
                resetQualityStyles();
                quality1Button.setBackgroundResource(R.drawable.shape_videosetting_tv_red_bg);
                quality1Button.setTextColor(activity.getColor(R.color.red_state));
                quality1Button.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case R.id.setting_quality2:
                qualityLabel.setText("高清");
                if (listener != null) listener.setVideoQuality(2);
                resetQualityStyles();
                quality2Button.setBackgroundResource(R.drawable.shape_videosetting_tv_red_bg);
                quality2Button.setTextColor(activity.getColor(R.color.red_state));
                quality2Button.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case R.id.setting_quality3:
                qualityLabel.setText("超清");
                if (listener != null) listener.setVideoQuality(3);
                resetQualityStyles();
                quality3Button.setBackgroundResource(R.drawable.shape_videosetting_tv_red_bg);
                quality3Button.setTextColor(activity.getColor(R.color.red_state));
                quality3Button.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case R.id.setting_quality4:
                qualityLabel.setText("蓝光");
                // The fourth button sends quality code 7, not 4, while the first three send 1, 2
                // and 3.
                if (listener != null) listener.setVideoQuality(7);
                resetQualityStyles();
                quality4Button.setBackgroundResource(R.drawable.shape_videosetting_tv_red_bg);
                quality4Button.setTextColor(activity.getColor(R.color.red_state));
                quality4Button.setTypeface(Typeface.DEFAULT_BOLD);
                break;

            case R.id.mopi:
                // selectedType must change before applyLevel runs, because applyLevel picks its
                // preference key and listener method from it.
                selectedType = 0;
                mopiText.setTextColor(activity.getColor(R.color.red_state));
                mopiText.setBackground(activity.getDrawable(R.drawable.live_set_textbg_red));
                meibaiText.setTextColor(Color.parseColor("#7F7F7F"));
                meibaiText.setBackground(activity.getDrawable(R.drawable.live_set_textbg_gray));

                // Re-applying the stored smoothing level refreshes the icon and pushes the value
                // to the listener again, so changing the beauty type also resends that type's
                // level.
                int levelMopi = new PrefsStore("com.welmenex.zhibo.livemopilevel")
                        .getInt("com.welmenex.zhibo.livemopilevel", 0);
                applyLevel(levelMopi);
                break;
            case R.id.meibai:
                selectedType = 1;
                meibaiText.setTextColor(activity.getColor(R.color.red_state));
                meibaiText.setBackground(activity.getDrawable(R.drawable.live_set_textbg_red));
                mopiText.setTextColor(Color.parseColor("#7F7F7F"));
                mopiText.setBackground(activity.getDrawable(R.drawable.live_set_textbg_gray));

                // Whitening is read from its own key, so the two types keep independent levels.
                // Both default to 0 when nothing is stored.
                int levelMeibai = new PrefsStore("com.welmenex.zhibo.livemeibailevel")
                        .getInt("com.welmenex.zhibo.livemeibailevel", 0);
                applyLevel(levelMeibai);
                break;

            // Each level view passes its fixed index to applyLevel. The index goes to whichever
            // beauty type was chosen last, and to smoothing if none has been chosen yet.
            case R.id.level0:
                applyLevel(0);
                break;
            case R.id.level1:
                applyLevel(1);
                break;
            case R.id.level2:
                applyLevel(2);
                break;
            case R.id.level3:
                applyLevel(3);
                break;
            case R.id.level4:
                applyLevel(4);
                break;
            case R.id.level5:
                applyLevel(5);
                break;
        }
    }
}
