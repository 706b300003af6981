/*
 * Hosts a single fragment chosen from the intent sub type, either an H5 page template or the
 * settings screen, through the base class's createContentFragment hook. It adds edge-swipe closing
 * through SwipeBackHelper, a broadcast receiver that finishes the activity on
 * ACTION_FINISH_NORMAL_ACTIVITY, and a one-time content height adjustment after the window first
 * gains focus. Share results that arrive in onActivityResult become a JsWxShare event for the H5
 * page, using the callback name held in AppConstants.EMPTY_TEXT.
 */
package com.welmenex.zhibo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.annimon.stream.Optional;

import com.welmenex.zhibo.album.AppConstants;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.bean.JsWxShare;
import com.welmenex.zhibo.fragment.SettingFm;
import com.welmenex.zhibo.module.h5.BaseH5Fm;
import com.welmenex.zhibo.module.h5.H5Template;
import com.welmenex.zhibo.utils.ActivityStackManager;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.LayoutUtils;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.view.swipe.SwipeBackCallback;
import com.welmenex.zhibo.view.swipe.SwipeBackHelper;
import com.welmenex.zhibo.view.swipe.SwipeBackLayout;
import com.welmenex.zhibo.view.swipe.SwipeBackUtils;

/**
 * 仅包含fragment的宿主Activity
 */
public class NomalActivity extends NomalActivityFragment implements SwipeBackCallback {

    /**
     * Kept so the swipe listener can hide the keyboard for this activity.
     */
    private Activity activity;

    public static final String ACTION_FINISH_NORMAL_ACTIVITY = "finish_normalactivity";
    private FinishReceiver finishReceiver;
    private SwipeBackHelper swipeBackHelper;
    private SwipeBackLayout swipeBackLayout;
    /**
     * Guards schedulePadding, so the height adjustment is posted at most once per instance.
     */
    private boolean paddingApplied = false;
    private final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus normally arrives after the first layout, when the content child has a measured
        // height.
        if (hasFocus) {
            schedulePadding();
        }
    }

    private void applyContentPadding() {
        FrameLayout contentLayout = findViewById(android.R.id.content);
        // The padding is the height of the content frame's first child, or 0 when the frame is
        // missing or has no children; a zero height applies nothing.
        int topPadding = Optional.ofNullable(contentLayout)
                .filter(c -> c.getChildCount() > 0)
                .map(c -> c.getChildAt(0))
                .mapToInt(View::getHeight)
                .orElse(0);
        if (topPadding > 0) {
            LayoutUtils.applyContentHeight(this, topPadding);
        }
    }

    private void schedulePadding() {
        if (paddingApplied) {
            return;
        }
        // The flag is set before posting, so a zero height is never retried.
        paddingApplied = true;
        // Posting defers the height read to a later main-loop message, after the pending layout
        // work.
        mainHandler2.post(() -> applyContentPadding());
    }

    /**
     * 分享回调
     */
    public void sendShareCallback(boolean isSuccess) {
        JsWxShare jsWxShare = new JsWxShare();
        // A non-empty EMPTY_TEXT holds the pending JS callback name. Success is sent as "1" or
        // "0", and the name is then cleared so each share reports only once.
        if (!TextUtils.isEmpty(AppConstants.EMPTY_TEXT)) {
            jsWxShare.setCall_back_func(AppConstants.EMPTY_TEXT);
            if (isSuccess) {
                jsWxShare.setSuccess("1");
            } else {
                jsWxShare.setSuccess("0");
            }
            // The event is posted sticky, so EventBus keeps the latest JsWxShare for subscribers
            // that ask for sticky events.
            EventBusUtils.postSticky(jsWxShare);
            AppConstants.EMPTY_TEXT = "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            // The base class has already forwarded the result to the fragment; share handling runs
            // only when the intent action contains the SDK's share-request action.
            if(data != null && data.getAction()!=null && data.getAction().contains("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")) {
                if(data != null){
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Error code 0 reports success and 1 or 2 report failure; a missing code
                        // (-1) or any other value sends nothing and leaves EMPTY_TEXT set.
                        int _errCode = bundle.getInt("_weibo_resp_errcode", -1);
                        switch (_errCode) {
                            case 0:
                                sendShareCallback(true);
                                break;
                            case 1:
                                sendShareCallback(false);
                                break;
                            case 2:
                                sendShareCallback(false);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // An H5 fragment handles back itself, going back in its page or finishing, and the default
        // handling is skipped.
        if (contentFragment != null && contentFragment instanceof BaseH5Fm) {
            ((BaseH5Fm) contentFragment).goBackOrFinish();
            return;
        } else {
            // Any other fragment finishes with the slide-right exit animation and then reaches the
            // base back handling.
            finish();
            IntentHelper.slideRightOutExit(NomalActivity.this);
        }
        super.onBackPressed();
    }

    /**
     * 禁止滑动关闭
     */
    public void disableSwipeGesture(boolean disable) {
        // The flag is inverted: passing true turns the edge gesture off.
        swipeBackLayout.setEnableGesture(!disable);
    }

    /**
     * 添加滑动监听
     */
    public void addSwipeListener(SwipeBackLayout.SwipeListener mListener) {
        swipeBackLayout.addSwipeListener(mListener);
    }

    @Override
    public void setSwipeGestureEnabled(boolean enabled) {
        getSwipeBackLayout().setEnableGesture(enabled);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 滑动关闭
     */
    @Override
    public void finishSwipeBack() {
        // The window is made translucent before the layout scrolls away.
        SwipeBackUtils.makeTranslucent(this);
        getSwipeBackLayout().scrollToFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because the base onCreate calls setContentView and
        // window features cannot be requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        activity = NomalActivity.this;
        // 设置 SwipeBack
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(1);
        addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onSwipeStart() {
                // The keyboard is hidden as soon as a swipe starts.
                ActivityStackManager.getInstance().hideSoftInput(activity);
            }

            @Override
            public void onScrollOverThreshold() {

            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int state) {

            }
        });
        finishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH_NORMAL_ACTIVITY);
        // Registered here and unregistered in onDestroy; any broadcast with this action finishes
        // every live instance.
        registerReceiver(finishReceiver, filter);
    }

    protected void onExtraInit(Bundle savedInstanceState) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }


    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public Fragment createContentFragment() {
        // Any other sub type returns null, and the base class then finishes.
        int subType = IntentHelper.getJmSubType(getIntent());
        // 1: H5 页面，3: 设置页
        switch (subType) {
            case IntentHelper.SUB_TYPE_H5:
                // For the H5 page, the URL, float-window close mode, page tag and placeholder text
                // all come from the launching intent.
                H5Template template = new H5Template();
                template.setUrl(IntentHelper.getUrl(getIntent()));
                template.setFloatWindowMode(IntentHelper.isH5EventClose(getIntent()));
                template.setPageTag(IntentHelper.getH5IType(getIntent()));
                template.setPlaceholder(getIntent().getStringExtra(IntentHelper.EXTRA_PLACEHOLDER));
                return template;
            case IntentHelper.SUB_TYPE_SETTING:
                return new SettingFm();
        }
        return null;
    }

    private String echo(String in) {
        return in;
    }
}
