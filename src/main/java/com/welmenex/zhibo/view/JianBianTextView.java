/*
 * TextView whose text is painted with a horizontal linear gradient between two fixed colors,
 * spanning the view's width.
 */
package com.welmenex.zhibo.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 渐变字色
 */
public class JianBianTextView extends AppCompatTextView {

    private Paint paint;
    private int gradientOffset = 0;
    private Rect bounds = new Rect();
    private LinearGradient gradient;

    public JianBianTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The shader is rebuilt only when the layout bounds change, so the gradient keeps matching
        // the current width.
        if (changed) {
            TextPaint textPaint = getPaint();
            // The gradient runs from x = 0 to the view width at y = 0; CLAMP repeats the edge
            // colors beyond those points.
            LinearGradient gradient = new LinearGradient(
                    0, 0, getWidth(), 0, 0xff8D4DE8,
                    0xffFF2366,
                    Shader.TileMode.CLAMP);
            textPaint.setShader(gradient);
        }
    }

}
