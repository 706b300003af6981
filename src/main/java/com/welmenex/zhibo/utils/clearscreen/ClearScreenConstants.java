/*
 * Defines the four directions a clear-screen swipe can take.
 */
package com.welmenex.zhibo.utils.clearscreen;

/**
 * @description 清屏常量
 */
public class ClearScreenConstants {

    //滑动方向
    public enum Orientation {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM;
    }
}
