/*
 * Launch screen that routes once and then finishes. A logged-in user whose identity is "0" or "1"
 * goes to the matching home activity; everyone else goes to LoginActivity. When the launch came
 * from a push or a notification click, PushLaunchHelper handles the intent after home is started,
 * so its page opens above home. A search-key request runs alongside and, on success with data,
 * stores the result as JSON in preferences.
 */
package com.welmenex.zhibo;

import android.content.Intent;
import android.os.Bundle;

import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.retrofit.callback.ResultSub;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.activity.BusinessActivity;
import com.welmenex.zhibo.activity.LoginActivity;
import com.welmenex.zhibo.activity.PlumActivity;
import com.welmenex.zhibo.album.AppConstants;
import com.welmenex.zhibo.base.BaseActivity;
import com.welmenex.zhibo.bean.SearchKeyBean;
import com.welmenex.zhibo.module.push.PushLaunchHelper;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.PrefsStore;

import net.client.api.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页：已登录按身份进首页（"0" 主播 PlumActivity，"1" 商家 BusinessActivity），否则进登录页；
 * 推送打开时把 Intent 交给 PushLaunchHelper 打开推送的页面。每次启动取一次搜索热搜词，存给 AppHelper.getRandomSearchKey。
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started first so the request is already in flight whichever branch runs; its callbacks
        // only write preferences.
        loadSearchKeys();
        Intent intent = getIntent();
        String identity = AppHelper.getUserIdentity();
        // Any other identity, including empty, is routed to login even when isLoggedIn is true.
        if (AppHelper.isLoggedIn() && ("0".equals(identity) || "1".equals(identity))) {
            // "1" picks BusinessActivity; only "0" reaches the other choice, PlumActivity.
            startActivity(new Intent(this, "1".equals(identity) ? BusinessActivity.class : PlumActivity.class));
            // 推送（JMessageExtra / data）或极光通知栏点击（cn.jpush.android.EXTRA）带来的页面开在首页之上
            if (AppConstants.NOTIFICATION_TYPE.equals(PushLaunchHelper.resolveLaunchType(intent, this))
                    || intent.hasExtra("cn.jpush.android.EXTRA")) {
                // Runs after the home activity starts, so the pushed page is placed above home
                // rather than below it.
                PushLaunchHelper.handleLaunch(intent, this);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing removes the splash from the back stack, so pressing back from home or login
        // does not return here.
        finish();
    }

    private void loadSearchKeys() {
        ApiClient.getInstance().getSearchKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSub<SearchKeyBean>() {
                    @Override
                    public void onSuccsess(HttpResult<SearchKeyBean> result) {
                        // A failure or null data leaves any keys stored earlier untouched.
                        if (result.isSuccess() && result.getData() != null) {
                            new PrefsStore("com.welmenex.zhibo.header")
                                    .putString2("com.welmenex.zhibo.searchkeys", JsonUtils.toJson(result.getData()));
                        }
                    }

                    @Override
                    public void onFilad(NetException error) {
                    }
                });
    }
}
