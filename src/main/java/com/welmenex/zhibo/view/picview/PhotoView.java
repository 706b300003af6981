/*
 * Image view for photo preview with no behavior of its own; the shorter constructors chain to the
 * three-argument one with null attributes and default style 0.
 */
package com.welmenex.zhibo.view.picview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片预览控件，FrescoPhotoView 的基类。
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
