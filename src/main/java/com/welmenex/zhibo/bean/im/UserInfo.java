/*
 * Public fields for a user's picture, nickname, two level strings and a product id, with no
 * accessors.
 */
package com.welmenex.zhibo.bean.im;

public final class UserInfo {

    public String headPic;

    public String nickName;

    public String fansLevel;

    public String chopHandsLevel;

    public String productId;
}
