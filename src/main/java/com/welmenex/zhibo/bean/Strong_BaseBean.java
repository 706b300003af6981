package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 接口返回体的基类。
 */
public class Strong_BaseBean implements Serializable {
}
