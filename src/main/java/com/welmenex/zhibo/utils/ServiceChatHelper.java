/*
 * Opens the Unicorn customer-service chat after first passing the logged-in user's id to the SDK.
 * Both open methods call syncUnicornUser, build a ConsultSource with the given title and group
 * ids, and start the service activity. The product variant also attaches a product card and sets
 * robotFirst to true, while the plain chat sets it to false.
 */
package com.welmenex.zhibo.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Html;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * service chat helper.
 */

public class ServiceChatHelper {
    /**
     * 同步客服系统用户信息
     */
    public static void syncUnicornUser() {
        // When no one is logged in, no user info is sent to the SDK.
        if (AppHelper.isLoggedIn()) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = AppHelper.getUserId();
            Unicorn.setUserInfo(userInfo);
        }
    }

    /**
     * 登出客服系统用户信息
     */
    public static void logoutUnicorn() {
        Unicorn.logout();
    }

    /**
     * 打开客服的对话窗口
     */
    public static void openServiceChat(Context context, String accountName, String title, String
            sourceUrl, Long groupId, Long faqGroupId) {
        syncUnicornUser();
        ConsultSource source = new ConsultSource(sourceUrl, title, "");
        // Plain chats set robotFirst to false, unlike the product chat below.
        source.robotFirst = false;
        source.groupId = groupId;
        source.faqGroupId = faqGroupId;
        Unicorn.openServiceActivity(context, accountName, source);
    }

    /**
     * 打开客服的对话窗口，并附带商品信息
     */
    public static void openProductServiceChat(Activity context, String accountName, String title, String productName,
            String productExtra, String specification, String productImageUrl, String
            productPrice,
                                              String productSendUrl, Long
            groupId, Long faqGroupId) {
        syncUnicornUser();
        ConsultSource source = new ConsultSource("", title, "");
        ProductDetail.Builder builder =
                new ProductDetail.Builder();
        builder.setTitle(productName);
        // A null extra or specification appears in the description as the text null.
        builder.setDesc(productExtra + " " + specification);
        builder.setPicture(productImageUrl);
        // The "&yen" entity renders as the yen sign before the price.
        builder.setNote(Html.fromHtml("&yen") + productPrice);
        builder.setUrl(productSendUrl);
        builder.setAlwaysSend(true);
        builder.setShow(1);
        builder.setSendByUser(true);
        source.productDetail = builder.build();
        source.groupId = groupId;
        source.faqGroupId = faqGroupId;
        source.robotFirst = true;
        Unicorn.openServiceActivity(context, accountName, source);
    }
}
