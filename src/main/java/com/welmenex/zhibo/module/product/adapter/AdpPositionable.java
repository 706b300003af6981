/*
 * Lets an implementer report an adapter position through getAdpPosition.
 */
package com.welmenex.zhibo.module.product.adapter;

public interface AdpPositionable {

    int getAdpPosition();
}
