/*
 * Holds a tab's icons: one gif string and an ArrayList of IconBean images. The class is
 * Serializable, so IconBean must be Serializable too for the list to serialize.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TabIconBean implements Serializable {
    private String gif;
    private ArrayList<IconBean> img;

    public String getGif() {
        return gif;
    }

    public ArrayList<IconBean> getImg() {
        return img;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setImg(ArrayList<IconBean> img) {
        this.img = img;
    }
}
