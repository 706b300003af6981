/*
 * One selectable defect condition read from JSON, plus an ExtraData object created with the item
 * for view state. DefectsConfigBean fills in the group title and the last-column flag, and
 * updateOffset stores a label position whose ratios the offset getters expose.
 */
package com.welmenex.zhibo.bean.defects;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public final class DefectsOptionItemBean implements IDefectsAdapterData, Serializable {
    @JSONField(name = "condition_desc")
    public String conditionDesc;

    @JSONField(name = "condition_level_id")
    public String id;

    @JSONField(name = "level")
    public String level;

    /**
     * Final and created with each item, so toAdapterData can write into it without a null check.
     */
    public final ExtraData extraData = new ExtraData();

    public String getLabelText() {
        return conditionDesc;
    }

    public String getGroupTitle() {
        return extraData.groupTitle;
    }

    /**
     * Reads index 0 of the ratio pair; both ratios are 0 until updateOffset runs, and again after
     * clearOffsetRatio.
     */
    public float getXOffsetRatio() {
        return extraData.labelOffsetRatio[0];
    }

    public float getYOffsetRatio() {
        return extraData.labelOffsetRatio[1];
    }

    @Override
    public int getAdapterType() {
        return 2;
    }

    public static class ExtraData implements Serializable {
        public boolean itemSelected;
        public final float[] labelOffset = new float[2];
        public final float[] labelOffsetRatio = new float[2];
        public String groupTitle;
        public boolean isLastColumn;

        public void updateOffset(float x, float y, float ratioX, float ratioY) {
            labelOffset[0] = x;
            labelOffset[1] = y;
            labelOffsetRatio[0] = ratioX;
            labelOffsetRatio[1] = ratioY;
        }

        /**
         * Resets only the ratios; labelOffset keeps its last absolute values.
         */
        public void clearOffsetRatio() {
            labelOffsetRatio[0] = 0;
            labelOffsetRatio[1] = 0;
        }
    }
}
