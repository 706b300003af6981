package com.welmenex.zhibo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import net.client.api.ApiClient;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.activity.LoginActivity;
import com.welmenex.zhibo.base.BaseFm;
import com.welmenex.zhibo.bean.MessageCenterBean;
import com.welmenex.zhibo.bean.UserBean;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.listener.TaskCallback;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.BeanConverter;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.PrefsStore;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;
import com.welmenex.zhibo.utils.glide.ImageLoader;
import com.welmenex.zhibo.utils.logs.LogUtils;

import java.util.Objects;

import rx.schedulers.Schedulers;

/**
 * Personal center tab. It shows the cached profile and refreshes it from the server, shows an
 * unread dot for the message center, and swaps the live list and info children in response to
 * TaskCallback results.
 */
public class CenterFragment extends BaseFm implements View.OnClickListener, TaskCallback {

    private ImageView avatarView;
    private TextView nameView;
    private TextView fansView;
    private FragmentManager fragmentManager;
    private LiveListFm liveListFragment;
    private FragmentTransaction fragmentTransaction;
    private LiveinfoFm liveInfoFragment;
    private UserBean user;
    private View messageDot;
    private NofityBroadcastReceiver notifyReceiver;

    /**
     * True while the list child is visible. onDone and onRoomSelected flip it, and
     * isLiveListShowing() reads it.
     */
    private boolean liveListShown;


    public boolean isLiveListShowing() {
        return liveListShown;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.fragment_newslist, null);

        StatusBarUtils.setLightStatusBar(getLifecycleActivity(), true);

        //注册退出登录广播
        notifyReceiver = new NofityBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welmenex.zhibo.broadcast.logout");
        // Registered here and unregistered in onDestroyView, so the pair follows the view
        // lifecycle; moving either side unbalances it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(notifyReceiver, intentFilter);

        initViews(view);

        //碎片管理
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        liveListFragment = new LiveListFm();
        liveListFragment.setPresenter(this);

        liveInfoFragment = new LiveinfoFm();
        liveInfoFragment.setPresenter(this);

        // Both children are added once and afterwards only shown or hidden, so each keeps its
        // state across switches. The list starts visible.
        fragmentTransaction.add(R.id.fl_content, liveListFragment);
        fragmentTransaction.add(R.id.fl_content, liveInfoFragment);

        fragmentTransaction.show(liveListFragment);
        fragmentTransaction.hide(liveInfoFragment);

        // Allows the commit after state is saved. A transaction committed that way is not restored
        // if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();

        liveListShown = true;
        return view;
    }

    private void initViews(View view) {
        //个人信息
        avatarView = (ImageView) view.findViewById(R.id.center_iv_head);
        nameView = (TextView) view.findViewById(R.id.center_name);
        fansView = (TextView) view.findViewById(R.id.center_num);
        //设置按钮
        view.findViewById(R.id.center_setting).setOnClickListener(new ClickListenerWrapper(this));
        //消息中心
        view.findViewById(R.id.ivMessage).setOnClickListener(new ClickListenerWrapper(this));

        // Cached values are shown first; loadUserInfo() then replaces them with server data.
        ImageLoader.loadCircle(getContext(), AppHelper.getUserHeader(), avatarView);
        nameView.setText(AppHelper.getUserName());
        fansView.setText("粉丝数：" + AppHelper.getUserFuns()); //从缓存里取出来显示

        messageDot = view.findViewById(R.id.ivMessageDot);
        //请求服务器用户的最新信息
        loadUserInfo();
    }

    private void loadUserInfo() {


        ApiClient.getInstance()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<UserBean>() {
                    @Override
                    public void onFilad(NetException e) {
                        LogUtils.log("请求用户信息异常：" + e.getMessage());
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<UserBean> result) {
                        LogUtils.log("请求用户信息成功");
                        // user is assigned whatever the result state, before the isSuccess check.
                        // The message-center click depends on it.
                        user = Optional.ofNullable(result.getData()).orElse(null);
                        if (result.isSuccess()) {
                            // The profile fields are written to prefs only after a successful
                            // fetch, then the views are updated.
                            PrefsStore sp = new PrefsStore("com.welmenex.zhibo.header");
                            sp.putString2("com.welmenex.zhibo.userfuns", result.getData().getFans_num());
                            sp.putString2("com.welmenex.zhibo.userid", result.getData().getUser_id());
                            sp.putString2("com.welmenex.zhibo.userheader", result.getData().getHead_img());
                            sp.putString2("com.welmenex.zhibo.username", result.getData().getNickname());
                            //更新缓存
                            ImageLoader.loadCircle(getContext(), result.getData().getHead_img(), avatarView);
                            nameView.setText(result.getData().getNickname());
                            fansView.setText("粉丝数：" + result.getData().getFans_num());
                        }
                    }
                });
    }

    /**
     * 消息中心的红点逻辑
     *
     * @param httpResult
     */
    private void onMessageCenterLoaded(HttpResultV2 httpResult) {
        LogUtils.log("请求消息中心成功：" + httpResult);
        // A null result leaves hasUnread false and hides the dot.
        boolean hasUnread = false;
        if (httpResult != null) {
            // Each entry is converted to MessageCenterBean and tested for unread_count > 0, and
            // the outcome decides the dot.
            hasUnread = Stream.ofNullable((Iterable<?>) httpResult.getData()).map(BeanConverter::toMessageCenterBean).anyMatch((MessageCenterBean it) -> it.getUnread_count() > 0);
        }
        messageDot.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
    }

    private void requestMessageCenter() {

        ApiClient.getInstance()
                .getMessageCenter()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        hr -> onMessageCenterLoaded(hr),
                        e -> LogUtils.log("请求消息中心异常：" + e.getMessage())
                );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.center_setting: //设置
                IntentHelper.openSubPageFromCart(getLifecycleActivity());
                break;
            case R.id.ivMessage: //消息中心
                //跳转到消息中心
                if (user != null) {
                    IntentHelper.openNomalUrlFromContext(getContext(), user.getMsg_center_url());
                }


                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBusUtils.unregister(this);
        // Unregisters the logout receiver registered in onCreateView.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notifyReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so the dot reflects messages read elsewhere.
        requestMessageCenter();
    }

    @Override
    public void onRoomSelected(String roomId) {
        // Shows the info child with the room and hides the list. commitAllowingStateLoss lets this
        // run even after state is saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        liveInfoFragment.setRoomId(roomId);
        transaction.show(liveInfoFragment);
        transaction.hide(liveListFragment);
        transaction.commitAllowingStateLoss();
        liveListShown = false;
    }

    @Override
    public void onDone() {
        // Restores the list as the visible child and hides the info view.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(liveListFragment);
        transaction.hide(liveInfoFragment);
        transaction.commitAllowingStateLoss();
        liveListShown = true;
    }

    public class NofityBroadcastReceiver extends BroadcastReceiver {//退出登录

        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so this Handler posts to the main
            // looper. After 100 ms the login screen opens and the host activity finishes.
            // requireNonNull throws if the fragment has been detached by then.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(getLifecycleActivity(), LoginActivity.class);
                    startActivity(intent);
                    Objects.requireNonNull(getLifecycleActivity()).finish();
                }
            }, 100);

        }
    }
}
