/*
 * Lets one adapter list mix groups and items; getAdapterType returns 1 for groups and 2 for items.
 */
package com.welmenex.zhibo.bean.defects;

public interface IDefectsAdapterData {
    int getAdapterType();
}
