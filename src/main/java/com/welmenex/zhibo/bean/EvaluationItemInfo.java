/*
 * Holds one evaluation choice: a text and an int image, both fixed in the constructor and exposed
 * read-only.
 */
package com.welmenex.zhibo.bean;

/**
 * 评价页的一个选项：文字和图标。
 */
public class EvaluationItemInfo {
    private final String text;
    private final int image;

    public EvaluationItemInfo(String text, int image) {
        this.text = text;
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public int getImage() {
        return image;
    }
}
