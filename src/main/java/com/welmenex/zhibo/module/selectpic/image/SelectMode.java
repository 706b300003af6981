/*
 * Integer constants for single-pick (1) and multi-pick (2) selection modes.
 */
package com.welmenex.zhibo.module.selectpic.image;

public class SelectMode {

    /**
     * 单选
     */
    public static final int MODE_SINGLE = 1;
    /**
     * 多选
     */
    public static final int MODE_MULTI = 2;
}
