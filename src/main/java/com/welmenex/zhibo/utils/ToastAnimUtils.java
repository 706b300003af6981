/*
 * Toast-like popup that sweeps a colored band in from the top or bottom edge, holds it, then
 * sweeps it away and dismisses itself. Each instance owns a PopupWindow whose content is an inner
 * AnimateToastView. The static factories set duration and colors, and the show methods place the
 * window, set the sweep direction and post startAnimation. The inner view's onMeasure computes the
 * text layout and the angle range that startAnimation and onDraw rely on, so animation starts only
 * after a layout pass. dismiss cancels both animators before closing the window.
 */
package com.welmenex.zhibo.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 封装的Toast，带动画
 */
public class ToastAnimUtils {

    /**
     * Text laid out into a StaticLayout on every measure of the inner view.
     */
    private String message;

    private Context context;
    private PopupWindow popupWindow;
    private AnimateToastView toastView;
    /**
     * Milliseconds the fully shown toast stays up before the hide sweep starts.
     */
    private int duration;

    /**
     * Shared by all instances: set true by each show method and false when a hide sweep dismisses
     * its window.
     */
    private static boolean isShowing;

    /**
     * The popup's background is made transparent so only the path drawn by AnimateToastView is
     * visible.
     */
    public ToastAnimUtils(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
        popupWindow = new PopupWindow(this.context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toastView = new AnimateToastView(context);
        popupWindow.setContentView(toastView);
    }

    /**
     * Rounds to the nearest pixel: 16dp at density 3 gives 16 * 3 + 0.5 = 48.5, truncated to 48.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the default 1500 ms hold and the view's default colors, white text on blue.
     */
    public static ToastAnimUtils create(Context context, String message) {
        return new ToastAnimUtils(context, message, 1500);
    }

    /**
     * Text is forced to white so only the background color varies.
     */
    public static ToastAnimUtils createWithColor(Context context, String message, int backgroundColor) {
        ToastAnimUtils toast = new ToastAnimUtils(context, message, 1500);
        toast.getAnimateView().setToastBackground(backgroundColor);
        toast.getAnimateView().setTextColor(Color.WHITE);
        return toast;
    }

    public static ToastAnimUtils createWithColors(Context context, String message, int backgroundColor, int
            textColor) {
        ToastAnimUtils toast = new ToastAnimUtils(context, message, 1500);
        toast.getAnimateView().setToastBackground(backgroundColor);
        toast.getAnimateView().setTextColor(textColor);
        return toast;
    }

    public static ToastAnimUtils createWithDurationAndColors(Context context, String message, int duration, int
            backgroundColor, int textColor) {
        ToastAnimUtils toast = new ToastAnimUtils(context, message, duration);
        toast.getAnimateView().setToastBackground(backgroundColor);
        toast.getAnimateView().setTextColor(textColor);
        return toast;
    }

    public static ToastAnimUtils createWithDurationColorsAndSize(Context context, String message, int duration, int
            backgroundColor, int textColor, int textSize) {
        ToastAnimUtils toast = new ToastAnimUtils(context, message, duration);
        toast.getAnimateView().setToastBackground(backgroundColor);
        toast.getAnimateView().setTextColor(textColor);
        toast.getAnimateView().setTextSize(textSize);
        return toast;
    }

    /**
     * Same rounding as dp2px but with scaledDensity, so the user's font scale applies: 17sp at 2.0
     * gives 34.
     */
    private static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Cancelling first stops a pending hide animator from later calling dismiss on a closed
     * window.
     */
    public void dismiss() {

        if (toastView != null) {
            toastView.cancelAnimations();
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public AnimateToastView getAnimateView() {
        return this.toastView;
    }

    /**
     * A height of 0 lets onMeasure size the view from its text instead.
     */
    public ToastAnimUtils setHeightAndTextSize(int height, float textSize) {
        this.toastView.setHeight(height);
        this.toastView.setTextSize(textSize);
        return this;
    }

    public ToastAnimUtils setTextSize(float textSize) {
        this.toastView.setTextSize(textSize);
        return this;
    }

    /**
     * Both branches anchor to Gravity.TOP, so offset is a y position from the top. When the toast
     * sweeps up from below, its bottom edge is placed at offset; otherwise its top edge is.
     */
    public void showAtOffset(View target, int offset, boolean fromTop) {
        if (target == null)
            return;
        isShowing = true;
        if (!fromTop) {
            // UNSPECIFIED specs make onMeasure report the height its own rule picks; the height is
            // needed before the window is shown.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            toastView.measure(w, h);
            int height = toastView.getMeasuredHeight();
            // With offset 500 and a measured height of 80, the window's top is at y 420, so its
            // bottom sits at 500.
            popupWindow.showAtLocation(target, Gravity.TOP, 0, offset - height);
        } else {
            popupWindow.showAtLocation(target, Gravity.TOP, 0, offset);
        }
        toastView.setFromTop(fromTop);
        // Posting delays the animation until after the view has been measured, which sets
        // startAngle, endAngle and textLayout.
        toastView.post(new Runnable() {
            @Override
            public void run() {
                toastView.startAnimation(duration);
            }
        });
    }

    public void showAtBottom(View target) {
        if (target == null)
            return;
        isShowing = true;
        // Keeps the toast 100dp above the bottom of the window it is shown over.
        popupWindow.showAtLocation(target, Gravity.BOTTOM, 0, DensityUtils.dpToPxWithContext(context, 100));
        toastView.setFromTop(false);
        toastView.post(new Runnable() {
            @Override
            public void run() {
                toastView.startAnimation(duration);
            }
        });
    }

    public void showAtTop(View target) {
        if (target == null)
            return;
        isShowing = true;
        // Pinned to the very top, with the band sweeping downward from that edge.
        popupWindow.showAtLocation(target, Gravity.TOP, 0, 0);
        toastView.setFromTop(true);
        toastView.post(new Runnable() {
            @Override
            public void run() {
                toastView.startAnimation(duration);
            }
        });
    }

    /**
     * Draws the toast band as a path whose slanted edge is set by an angle. progress moves between
     * startAngle and endAngle, and at endAngle the path covers the full rectangle. The text slides
     * in with the same progress from outside the view to its vertical center.
     */
    class AnimateToastView extends View {

        /**
         * Fixed height in pixels; 0 means onMeasure derives it from the text.
         */
        private float height;

        private int textColor = Color.WHITE;
        private int backgroundColor = Color.BLUE;

        /**
         * getContext works here because field initializers run after the super(context) call.
         */
        private float textSize = sp2px(getContext(), 17f);

        /**
         * Current sweep angle in radians, driven by the animators and read by onDraw.
         */
        float progress;

        /**
         * Set in onMeasure: startAngle is atan(0) = 0, and endAngle is the angle of the view's
         * diagonal, so the sweep ends at full coverage.
         */
        float startAngle;
        float endAngle;

        Paint bgPaint;

        WindowManager windowManager;

        TextPaint textPaint;
        StaticLayout textLayout;

        private boolean fromTop;
        ValueAnimator showAnimator;
        ValueAnimator hideAnimator;

        public AnimateToastView(Context context) {
            super(context);
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            bgPaint = new Paint();
            bgPaint.setAntiAlias(true);
            bgPaint.setTextAlign(Paint.Align.CENTER);

            textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor("#ffffff"));
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Temporary value; onMeasure replaces it with textSize before any layout or drawing.
            textPaint.setTextSize(bgPaint.getTextSize());
            textPaint.setAntiAlias(true);
        }

        /**
         * Runs a 400 ms reveal from startAngle to endAngle after a 400 ms delay, and at its last
         * value builds a 400 ms reverse animator. The reverse animator waits `duration` ms and
         * then sweeps back to 0, dismissing the popup. With the default 1500 ms, the toast is gone
         * about 2.7 s after start.
         */
        private void startAnimation(final int duration) {
            showAnimator = ValueAnimator.ofFloat(startAngle, endAngle).setDuration(400);
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                    // ValueAnimator delivers its exact end value on the final frame, so this
                    // equality triggers the hide sequence once the reveal finishes.
                    if (progress == endAngle) {

                        hideAnimator = ValueAnimator.ofFloat(endAngle, startAngle).setDuration(400);
                        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                progress = (float) animation.getAnimatedValue();
                                invalidate();
                                // The hide animator ends at startAngle, which is 0, so this fires
                                // on its final frame.
                                if (progress == 0) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                        isShowing = false;
                                    }
                                }
                            }
                        });
                        hideAnimator.setStartDelay(duration);
                        hideAnimator.start();
                    }
                }
            });
            showAnimator.setStartDelay(400);
            showAnimator.start();
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setToastBackground(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setFromTop(boolean fromTop) {
            this.fromTop = fromTop;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        /**
         * Either animator may still be null if measurement or the reveal has not finished.
         */
        public void cancelAnimations() {
            if (showAnimator != null) {
                showAnimator.cancel();
            }

            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // For fromTop, the band grows downward from the top edge; the else branch mirrors it
            // from the bottom.
            float h = getHeight() * 1f;
            float w = getWidth() * 1f;
            bgPaint.setAlpha(255);
            bgPaint.setColor(backgroundColor);
            Path path = new Path();
            if (fromTop) {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                // Where the slanted edge meets the right side: twice the left-edge drop of w *
                // tan(progress). Once that passes h, the edge hits the far side instead. With w =
                // 1000, h = 100 at halfway, tan(progress) = 0.05 and drawW = 100, which reaches
                // the corner exactly.
                float drawW = (float) (w * 2f * Math.tan(progress));
                if (drawW <= h) {
                    path.lineTo(w, drawW);
                } else {
                    path.lineTo(w, h);
                    // X where the slanted edge reaches the far side. At endAngle with w = 1000 and
                    // h = 100, tan = 0.1, so space = 100 / 0.1 - 1000 = 0 and the path is the full
                    // rectangle.
                    float space = (float) (h / Math.tan(progress) - w);
                    path.lineTo(space, h);
                }
                // The left edge drops w * tan(progress), so at endAngle it reaches h and the shape
                // closes as a rectangle.
                path.lineTo(0, (float) (w * Math.tan(progress)));
                path.close();
            } else {
                path.moveTo(0, h);
                path.lineTo(w, h);
                float drawW = (float) (w * 2f * Math.tan(progress));
                if (drawW <= h) {
                    path.lineTo(w, h - drawW);
                } else {
                    path.lineTo(w, 0);
                    float space = (float) (h / Math.tan(progress) - w);
                    path.lineTo(space, 0);
                }
                path.lineTo(0, h - (float) (w * Math.tan(progress)));
                path.close();
            }

            canvas.drawPath(path, bgPaint);

            //draw text
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);

            RectF bounds = new RectF(0, 0, w, h);
            canvas.save();
            float tHeight;
            if (fromTop) {
                // Slides text from -h, fully above, to (h - textHeight) / 2, centered, as progress
                // goes from 0 to endAngle. With h = 100 and text height 40, that runs from -100 to
                // 30.
                tHeight = (h + ((h - textLayout.getHeight()) / 2f)) * progress / endAngle - h;
            } else {
                // Mirror of the top case: starts at h, below the view, and ends at the same
                // centered offset, 30 in the example above.
                tHeight = (((h - textLayout.getHeight()) / 2f) - h) * progress / endAngle + h;
            }
            // textPaint is center-aligned, so drawing the layout at centerX centers each line
            // horizontally.
            canvas.translate(bounds.centerX(), tHeight);
            textLayout.draw(canvas);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width always comes from the default display, whatever spec the parent passes.
            // The text is rebuilt here because textSize may have changed since the last measure.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            bgPaint.setTextSize(textSize);
            textPaint.setTextSize(textSize);
            Display display = windowManager.getDefaultDisplay();
            float w = display.getWidth();
            float h;

            // Text wraps 16dp narrower than the display.
            textLayout = new StaticLayout(message, textPaint, (int) (w - dp2px(getContext(), 16f)), Layout.Alignment
                    .ALIGN_NORMAL, 1.0f, 0.0f, true);
            if (this.height == 0) {
                // Auto height is the text block plus 16dp.
                h = textLayout.getHeight() + dp2px(getContext(), 16f);
            } else {
                h = this.height;
            }

            setMeasuredDimension((int) w, (int) h);
            // The diagonal angle: with w = 1000 and h = 100, endAngle = atan(0.1) ≈ 0.0997 rad.
            endAngle = (float) Math.atan(h / w);
            startAngle = (float) Math.atan(0f);
        }
    }
}
