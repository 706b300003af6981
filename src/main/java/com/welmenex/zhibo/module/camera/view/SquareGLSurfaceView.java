/*
 * Camera preview surface kept square: onMeasure hands the width spec to both dimensions.
 */
package com.welmenex.zhibo.module.camera.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 方形的相机预览面：高度取宽度。
 */
public class SquareGLSurfaceView extends GLSurfaceView {

    public SquareGLSurfaceView(Context context) {
        super(context);
    }

    public SquareGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured under the width constraint, so an exact width of 1080 px gives a
        // 1080 x 1080 view; the incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
