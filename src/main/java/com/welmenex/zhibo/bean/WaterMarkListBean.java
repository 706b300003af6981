/*
 * Wraps the list of WaterMarkBean sticker entries, which stays null until setStickers is called.
 */
package com.welmenex.zhibo.bean;

import java.util.ArrayList;

public class WaterMarkListBean {
    private ArrayList<WaterMarkBean> stickers;

    public ArrayList<WaterMarkBean> getStickers() {
        return stickers;
    }

    public void setStickers(ArrayList<WaterMarkBean> stickers) {
        this.stickers = stickers;
    }
}
