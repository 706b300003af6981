/*
 * Declares three callbacks receiving identifier strings; onConfirm and onLinkClick also receive
 * the View involved.
 */
package com.welmenex.zhibo.manager.callback;

import android.view.View;

public interface ViewActionCallback {
    void onConfirm(String productId,String promoId,String outsidePrice,View view);
    void onLinkClick(String itemId,String promoId,String type,View view);
    void onCancel(String itemId,String promoId);
}
