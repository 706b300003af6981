// Stand-in for Tencent LiteAV's beauty manager (camera filters): keeps the last values set.
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

/**
 * Only keeps the values set; unlike LiteAV, it applies no beauty effect to video.
 */
public class TXBeautyManager {
    private int beautyStyle;
    private float beautyLevel;
    private float whitenessLevel;
    private Bitmap filter;

    public void setBeautyStyle(int style) {
        this.beautyStyle = style;
    }

    public void setBeautyLevel(float level) {
        this.beautyLevel = level;
    }

    public void setWhitenessLevel(float level) {
        this.whitenessLevel = level;
    }

    public void setFilter(Bitmap filter) {
        this.filter = filter;
    }

    public int getBeautyStyle() {
        return beautyStyle;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public float getWhitenessLevel() {
        return whitenessLevel;
    }

    public Bitmap getFilter() {
        return filter;
    }
}
