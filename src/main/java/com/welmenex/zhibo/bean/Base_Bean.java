/*
 * Base bean whose itemViewType defaults to 0 and has a getter but no setter.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 列表条目实体的基类，itemViewType 选择条目模板。
 */
public class Base_Bean implements Serializable {

    private int itemViewType;

    public int getItemViewType() {
        return itemViewType;
    }
}
