/*
 * A custom-drawn seek bar. onDraw paints a 4-pixel translucent track across the padded width, then
 * a white segment sized by progress/max. A touch maps its x position inside the padding to a
 * progress value and reports it through the private setProgress with fromUser true. A drag is
 * bracketed by start and stop tracking callbacks. The public setProgress uses the same path with
 * fromUser false, so the listener is also told about changes made in code.
 */
package com.welmenex.zhibo.module.live.play.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 播放/录制进度条：画底条与已播放部分；拖动时以 fromUser=true 通知监听者。
 */
public class TCPointSeekBar extends View {

    public interface SeekBarListener {
        void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(TCPointSeekBar seekBar);

        void onStopTrackingTouch(TCPointSeekBar seekBar);
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SeekBarListener listener;
    /**
     * A max of 0 or below turns off touch handling and the progress fill. Progress values are
     * clamped against this max.
     */
    private int max = 100;
    private int progress;

    public TCPointSeekBar(Context context) {
        this(context, null);
    }

    public TCPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#4DFFFFFF"));
        progressPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    private void setProgress(int value, boolean fromUser) {
        // Clamps to 0..max, so 150 with max 100 stores 100. The listener is notified even when the
        // value did not change.
        progress = Math.max(0, Math.min(value, max));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With zero usable width or no positive max, there is no track to divide, so the touch is
        // not consumed.
        if (width <= 0 || max <= 0) {
            return false;
        }
        // x is pinned to the track, so a drag past either end holds progress at 0 or at max.
        float x = Math.max(0, Math.min(event.getX() - getPaddingLeft(), width));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // Progress is the fraction of the track times max. With a track width of 200 and
                // max 100, a touch 50 pixels in gives 25.
                setProgress((int) (x / width * max), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress((int) (x / width * max), true);
                return true;
            // Lifting or cancelling only ends tracking. The last DOWN or MOVE has already set the
            // progress.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is 4 pixels tall and centred vertically. Both rectangles share this top and
        // bottom.
        float top = getHeight() / 2f - 2;
        float bottom = getHeight() / 2f + 2;
        canvas.drawRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom, backgroundPaint);
        if (max > 0) {
            // The fill ends at the same fraction of the padded width that touch handling uses, so
            // the drawn position matches the touch point.
            float end = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (float) progress / max;
            canvas.drawRect(getPaddingLeft(), top, end, bottom, progressPaint);
        }
    }
}
