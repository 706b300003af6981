/*
 * Parsed by fastjson from the link_url, position and list keys. toAdapterData flattens the option
 * groups into one adapter list in which each group header is followed by its items, and it stamps
 * each item with its group title and whether it ends a row of three.
 */
package com.welmenex.zhibo.bean.defects;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DefectsConfigBean implements Serializable {
    @JSONField(name = "link_url")
    public String exampleUrl;
    @JSONField(name = "position")
    public String position;
    @JSONField(name = "list")
    public List<DefectsOptionGroupBean> optionGroup;

    @NonNull
    public List<IDefectsAdapterData> toAdapterData() {
        List<IDefectsAdapterData> result = new ArrayList<>();
        // A null optionGroup throws NullPointerException here, while null groups and groups
        // without options are skipped.
        for (DefectsOptionGroupBean groupBean : optionGroup) {
            if (groupBean == null || groupBean.options == null) {
                continue;
            }
            result.add(groupBean);
            for (int i = 0; i < groupBean.options.size(); i++) {
                DefectsOptionItemBean optionItemBean = groupBean.options.get(i);
                if (optionItemBean == null) {
                    continue;
                }
                result.add(optionItemBean);
                optionItemBean.extraData.groupTitle = groupBean.title;
                // True at indexes 2, 5, 8 and so on; the index also counts null items, so a
                // skipped item still takes up a column slot.
                optionItemBean.extraData.isLastColumn = ((i + 1) % 3 == 0);
            }
        }
        return result;
    }
}
