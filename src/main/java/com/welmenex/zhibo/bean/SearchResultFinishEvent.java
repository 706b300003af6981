package com.welmenex.zhibo.bean;

/**
 * 销毁搜索results界面
 */
public class SearchResultFinishEvent {
}
