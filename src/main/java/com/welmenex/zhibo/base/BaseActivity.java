package com.welmenex.zhibo.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 普通页面的基类，子类只用到 AppCompatActivity 自身的 API。
 */
public class BaseActivity extends AppCompatActivity {
}
