/*
 * Base activity that runs WindowUtils.initWindow before the superclass onCreate and declares
 * initView and initData hooks, which this class never calls itself.
 */
package com.welmenex.zhibo.utils.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmenex.zhibo.utils.WindowUtils;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowUtils.initWindow(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化ui的方法
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();


}
