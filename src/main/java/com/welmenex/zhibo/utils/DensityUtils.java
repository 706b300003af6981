package com.welmenex.zhibo.utils;

import android.content.Context;

/**
 * dp 与 px 换算。
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp 换算为 px（按 context 的屏幕密度，四舍五入） */
    public static int dpToPxWithContext(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
