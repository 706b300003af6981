package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 接口数据实体。
 */
public class MessageCenterBean implements Serializable {
}
