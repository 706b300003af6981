/*
 * Handles the picture selector's limit prompts. For the maximum-count limit it shows its own toast
 * naming config.maxSelectNum and returns true. For any other limit type it returns false and
 * leaves the prompt to the selector library.
 */
package com.welmenex.zhibo.module.selector;

import android.content.Context;

import com.luck.picture.lib.config.SelectLimitType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welmenex.zhibo.utils.ToastUtils;

/**
 * 相册选择超出张数时的提示，其他限制用选择库自带的提示。
 */
public final class SelectorEngine implements com.luck.picture.lib.interfaces.OnSelectLimitTipsListener {

    @Override
    public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig config, int limitType) {
        if (limitType == SelectLimitType.SELECT_MAX_SELECT_LIMIT) {
            ToastUtils.showToast("你最多只能选择" + config.maxSelectNum + "张相片");
            return true;
        }
        return false;
    }
}
