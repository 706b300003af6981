/*
 * A group header in the defects adapter list, read from the second_position and condition_list
 * keys; adapter type 1 sets it apart from items, which report 2.
 */
package com.welmenex.zhibo.bean.defects;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public final class DefectsOptionGroupBean implements IDefectsAdapterData, Serializable {
    @JSONField(name = "second_position")
    public String title;

    @JSONField(name = "condition_list")
    public List<DefectsOptionItemBean> options;

    @Override
    public int getAdapterType() {
        return 1;
    }
}
