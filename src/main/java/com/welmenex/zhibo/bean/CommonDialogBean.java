/*
 * Dialog data: type, title, contents, image, url and a button list. The only constructor builds a
 * local text dialog and leaves img and url null. In a bean built by that constructor, buttons are
 * ordered cancel then confirm, so confirm is always the last element.
 */
package com.welmenex.zhibo.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用弹窗数据（接口下发或本地构造）。pop_type "1" 为图片弹窗，其它为文字弹窗；
 * buttons 顺序为 [取消, 确认]，只有一个按钮时即为确认。
 */
public class CommonDialogBean implements Serializable {
    private String pop_type;
    private String title;
    private String contents;
    private String img;
    private String url;
    private List<ButtonsBean> buttons;

    /**
     * 本地文字弹窗：cancelText 为空时只有一个（确认）按钮。
     */
    public CommonDialogBean(String pop_type, String title, String contents, String confirmText, String cancelText) {
        this.pop_type = pop_type;
        this.title = title;
        this.contents = contents;
        this.buttons = new ArrayList<>();
        // A null or empty cancelText gives a one-button list. For example ("0", t, c, "OK", "")
        // yields [OK], while cancelText "Cancel" yields [Cancel, OK].
        if (!TextUtils.isEmpty(cancelText)) {
            buttons.add(new ButtonsBean(cancelText));
        }
        // Added even when confirmText is empty, so a constructed list is never empty.
        buttons.add(new ButtonsBean(confirmText));
    }

    public String getPop_type() {
        return pop_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    /**
     * 弹窗按钮：action 为 "goto" 时点击后打开 url。
     */
    public static class ButtonsBean implements Serializable {
        private String txt;
        private String action;
        private String url;

        public ButtonsBean(String txt) {
            // Only txt is set; action and url stay null, so a constructed button never matches
            // "goto".
            this.txt = txt;
        }

        public String getTxt() {
            return txt;
        }

        public String getAction() {
            return action;
        }

        public String getUrl() {
            return url;
        }
    }
}
