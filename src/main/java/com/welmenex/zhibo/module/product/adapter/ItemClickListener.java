/*
 * Callback that receives the clicked item's model and its position.
 */
package com.welmenex.zhibo.module.product.adapter;

public interface ItemClickListener<M> {
    void onItemClick(M model, int position);
}
