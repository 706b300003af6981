/*
 * Settings screen that shows the user's avatar, name and device unique id, and offers back, logout
 * and a notification toggle. Logout removes the stored session entries and cookies, announces the
 * logout through a local broadcast and finishes the host activity. The notification row opens the
 * system settings, and onResume redraws the switch image from the current system state, so changes
 * made there show up on return.
 */
package com.welmenex.zhibo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.annimon.stream.Optional;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.base.NomalFm;
import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.DeviceInfo;
import com.welmenex.zhibo.utils.NotificationUtils;
import com.welmenex.zhibo.utils.PrefsStore;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;
import com.welmenex.zhibo.utils.glide.ImageLoader;

public class SettingFm extends NomalFm implements View.OnClickListener {
    private TextView versionText;
    private TextView settingText;
    private ImageView avatarImage;
    private View notificationView;
    private ImageView notificationSwitch;
    @Override
    public int getLayoutId() {
        return R.layout.fm_setting;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Adjusts the header view's height to make room for the status bar.
        StatusBarUtils.setViewHeightWithStatusBar(getContext(), findView(R.id.plumstyle),0,true);

        // Back finishes the host activity; the Optional skips the call when the fragment is not
        // attached to an activity.
        findView(R.id.ivBack).setOnClickListener(this::finishActivity);
        versionText = (TextView) findView(R.id.setting_version);
        settingText = (TextView) findView(R.id.setting_tv);
        avatarImage = (ImageView) findView(R.id.setting_iv);
        notificationView = findView(R.id.vNotification);
        notificationSwitch = (ImageView) findView(R.id.ivNotification);
        // The field named for the version shows the device's unique id.
        versionText.setText(DeviceInfo.getInstance(getContext()).getUniqueId());
        findView(R.id.setting_logout).setOnClickListener(new ClickListenerWrapper(this));
        ImageLoader.loadCircle(getContext(), AppHelper.getUserHeader(), avatarImage);
        settingText.setText(AppHelper.getUserName());
        notificationView.setOnClickListener(new ClickListenerWrapper(this));
    }

    private void finishActivity(View view) {
        Optional.ofNullable(getLifecycleActivity()).ifPresent(Activity::finish);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_logout:
                // Logout removes these five keys from the store named here and clears cookies
                // before broadcasting. Receivers of the logout action therefore see a session that
                // is already cleared.
                PrefsStore prefsStore = new PrefsStore("com.welmenex.zhibo.header");

                prefsStore.remove("com.welmenex.zhibo.userid");
                prefsStore.remove("com.welmenex.zhibo.phpsessid");
                prefsStore.remove("com.welmenex.zhibo.identity");
                prefsStore.remove("com.welmenex.zhibo.bdidentity");
                prefsStore.remove("plum_cookies");
                AppHelper.clearCookies(getContext());
                Intent intent = new Intent("com.welmenex.zhibo.broadcast.logout");
                // Sent through LocalBroadcastManager on the application context, so only receivers
                // registered inside this app get the logout action.
                LocalBroadcastManager.getInstance(AppContext.getApplication()).sendBroadcast(intent);
                Optional.ofNullable(getLifecycleActivity()).ifPresent(Activity::finish);
                break;

            case R.id.vNotification:
                //打开系统通知设置界面
                NotificationUtils.openNotificationSettings();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //根据当前通知状态设置通知按钮的图片
        notificationSwitch.setImageResource(NotificationUtils.isNotificationEnabled() ? R.mipmap.ic_switch_on: R.mipmap.ic_switch_off);
    }
}
