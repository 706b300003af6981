/*
 * Home activity that adds a CenterFragment to the window's content view on first creation.
 */
package com.welmenex.zhibo.activity;

import android.os.Bundle;

import com.welmenex.zhibo.base.BaseActivity;
import com.welmenex.zhibo.fragment.CenterFragment;

/**
 * 主播（身份 "0"）首页：承载个人中心 CenterFragment（直播列表与直播间详情在其中切换）。
 */
public class PlumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时 FragmentManager 会恢复已有的 CenterFragment
        if (savedInstanceState == null) {
            // Adding it again on recreation would put a second CenterFragment over the restored
            // one.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CenterFragment())
                    .commit();
        }
    }
}
