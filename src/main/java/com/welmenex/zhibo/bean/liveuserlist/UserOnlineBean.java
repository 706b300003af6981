/*
 * Live room user list: data holds one entry per user and is null if the payload omits it.
 */
package com.welmenex.zhibo.bean.liveuserlist;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间用户列表：按用户分组。
 */
public class UserOnlineBean implements Serializable {
    private List<UserOnlineListBean> data;

    public List<UserOnlineListBean> getData() {
        return data;
    }
}
