/*
 * TextView that trims empty space below the last visible line from its measured height. onMeasure
 * takes the normal measurement and subtracts what getExtraBottomSpace finds. The trim applies only
 * when the measured height matches the layout height cut at the last visible line.
 */
package com.welmenex.zhibo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {

    private boolean enabled;

    public MyTextView(Context context) {
        super(context);
        this.enabled = true;
    }

    public MyTextView(Context context, AttributeSet set) {
        super(context,set);
        this.enabled = true;
    }

    public MyTextView(Context context, AttributeSet set, int defStyle) {
        super(context,set,defStyle);
        this.enabled = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight() - getExtraBottomSpace();

        setMeasuredDimension(getMeasuredWidth(), height);


    }

    private int getExtraBottomSpace() {


        Rect rcLine = new Rect();
        Rect rcLine2 = new Rect();

        // getMaxLines is Integer.MAX_VALUE when no limit is set, so the line count usually wins.
        // With no lines, this gives -1 and nothing is trimmed.
        int line = Math.min(getMaxLines(), getLineCount()) - 1; // 最后一个可见行的下标,从0开始
        int extraBottomLine = getLineCount() - 1; // 获取最后一行的行数

        if (line >= 0) {

            Layout layout = getLayout();

            int baseY = getLineBounds(line, rcLine);
            getLineBounds(extraBottomLine, rcLine2);

            int height = getMeasuredHeight();

            // Layout height minus the height of lines hidden by maxLines. Example: 5 lines,
            // maxLines 3, line bottoms at 60 and 100, layout height 100 gives newh = 60.
            int newh = layout.getHeight() - (rcLine2.bottom - rcLine.bottom);

            /*
             * 测量高度等于布局高度减去未显示行的高度时，
             * 扣除最后一个可见行文字底部到行底部的留白
             */
            if (height == newh) {
                Paint paint = layout.getPaint();

                Paint.FontMetricsInt fm = paint.getFontMetricsInt();

                // Gap between the text's descent and the line bottom. Continuing the example:
                // bottom 60, baseline 50, descent 6 gives extra 4, so the height becomes 56.
                int extra = rcLine.bottom - (baseY + fm.descent);
                return extra;
            }
        }

        return 0;
    }
}
