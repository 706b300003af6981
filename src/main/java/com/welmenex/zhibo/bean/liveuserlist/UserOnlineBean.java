package com.welmenex.zhibo.bean.liveuserlist;

import java.io.Serializable;

/**
 * 接口数据实体。
 */
public class UserOnlineBean implements Serializable {
}
