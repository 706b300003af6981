/*
 * Every dp-to-pixel method ends in toPx, and int arguments are widened to float first. The
 * overloads differ only in which density they use: the context's resources or the system
 * resources.
 */
package com.welmenex.zhibo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与 px 换算（按 DisplayMetrics.density，四舍五入取整）及屏幕尺寸。
 * 不带 Context 的方法使用系统 Resources 的 density。
 */
public class DensityUtils {

    private static int toPx(float dp, float density) {
        // Rounds to the nearest pixel. 10dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * density);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPxWithContext(context, dp);
    }

    public static int dpToPx(int dp) {
        return dpToPxFloat(dp);
    }

    public static int dpToPxFloat(float dp) {
        return toPx(dp, Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return toPx(dp, context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPxFloatWithContext(Context context, float dp) {
        return dpToPxWithContext(context, dp);
    }

    public static int pxToDp(Context context, int px) {
        // Example: 100px at density 3 is 33.33, which gives 33dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
