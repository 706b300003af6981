/*
 * Draws its own text at a horizontal offset moved by a self-reposting runnable. setStart places
 * the text at the right edge and schedules steps 16 ms apart; each step moves it left by speed
 * pixels and redraws until the text's right end reaches x=0, then stops and calls the listener
 * once. Detaching cancels any pending step.
 */
package com.welmenex.zhibo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * 单行滚动文字：{@link #setStart()} 后文字从右边进入、向左移出，移出后停止并回调 {@link ScrollStopListener#onStop()}。
 * 每 16 ms 移动 speed 个像素。
 */
public class ScrollTextView extends AppCompatTextView {
    private static final long FRAME_MILLIS = 16;

    private String content = "";
    private int speed = 1;
    private float offsetX;
    private boolean scrolling;
    private ScrollStopListener stopListener;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            offsetX -= speed;
            invalidate();
            // Example: width 1080, text 300 px wide, speed 2: it stops once offsetX is -300 or
            // less, after 690 steps, about 11 s.
            if (offsetX + getPaint().measureText(content) <= 0) {
                scrolling = false;
                if (stopListener != null) {
                    stopListener.onStop();
                }
            } else {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public ScrollTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    /**
     * @param speed 每帧移动的像素
     */
    public void setSpeed(int speed) {
        // With speed 0 or less the end is never reached, and steps continue until the view is
        // detached.
        this.speed = speed;
    }

    public void setStopListener(ScrollStopListener stopListener) {
        this.stopListener = stopListener;
    }

    /**
     * An overload, not an override of TextView.setText(CharSequence); text set that other way, as
     * from XML, is not copied into content and so is not drawn.
     */
    public void setText(String text) {
        content = text == null ? "" : text;
        super.setText(content);
    }

    /**
     * 多段文字依次连成一行
     */
    public void setText(List<String> parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        setText(builder.toString());
    }

    /**
     * 从右侧开始滚动
     */
    public void setStart() {
        // Removing first keeps a single runnable queued; two would move the text twice per frame.
        removeCallbacks(scrollStep);
        // getWidth() is 0 before layout, so starting then puts the text at the left padding
        // instead of just past the right edge.
        offsetX = getWidth();
        scrolling = true;
        postDelayed(scrollStep, FRAME_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrolling = false;
        removeCallbacks(scrollStep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the glyph box vertically, with top negative: height 100, top -30, bottom 8 give
        // baseline (100-8+30)/2 = 61.
        float baseline = (getHeight() - metrics.bottom - metrics.top) / 2f;
        canvas.drawText(content, getPaddingLeft() + offsetX, baseline, paint);
    }

    public interface ScrollStopListener {
        void onStop();
    }
}
