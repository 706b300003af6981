package com.welmenex.zhibo.activity;

/**
 * 商家（身份 "1"）首页：与主播首页相同，承载个人中心 CenterFragment。
 */
public class BusinessActivity extends PlumActivity {
}
