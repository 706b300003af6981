/*
 * Moves an activity's content into itself and lets ViewDragHelper drag it right from the left
 * edge. The drag callback records the content's x, which onLayout reuses so a relayout keeps it in
 * place, and derives scrollPercent for listeners. On release the content settles fully out or back
 * to 0; fully out, the activity finishes with no transition. computeScroll drives every settle.
 */
package com.welmenex.zhibo.view.swipe;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 从屏幕边缘向右拖动内容，拖过阈值或快速滑动后内容滑出并关闭 Activity。
 */
public class SwipeBackLayout extends FrameLayout {

    /** 左边缘，与 ViewDragHelper.EDGE_LEFT 相同 */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    /** 拖过宽度的这个比例即关闭 */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * Scaled by density in the constructor: at density 3 the helper's minimum is 1200 px/s.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dp/s

    /** 滑动过程的回调 */
    public interface SwipeListener {
        /** state 为 ViewDragHelper.STATE_*，scrollPercent 为滑出比例 0..1 */
        void onScrollStateChange(int state, float scrollPercent);

        /** 边缘被按下，edgeFlag 为 EDGE_* */
        void onEdgeTouch(int edgeFlag);

        /** 第一次拖过关闭阈值 */
        void onScrollOverThreshold();

        /** 开始拖动 */
        void onSwipeStart();
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private float scrollPercent;
    /**
     * True once the current drag has crossed SCROLL_THRESHOLD; reset at each new left-edge touch.
     */
    private boolean overThreshold;
    /**
     * Content's current x; onLayout places the content here so a layout pass during a drag or
     * settle does not snap it back to 0.
     */
    private int contentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        float density = getResources().getDisplayMetrics().density;
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** edgeFlags 为 EDGE_* 的组合 */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** 内容滑出后关闭 Activity */
    public void scrollToFinish() {
        if (contentView == null) {
            return;
        }
        // Starts the settle; computeScroll continues it, and onViewPositionChanged finishes the
        // activity when left reaches the width.
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
        invalidate();
    }

    /** 把 Activity 的内容放进本布局 */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // Reparents the decor view's first child into this layout and then adds this layout to the
        // decor.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        try {
            // An ArrayIndexOutOfBoundsException from the drag helper is turned into no
            // interception.
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Consumes every event while the gesture is on, so the helper sees the whole drag.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only touches that began on the left edge capture, and only the content view; each
            // such touch resets overThreshold and tells listeners, whichever child was hit.
            boolean edgeTouched = dragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            if (edgeTouched) {
                for (SwipeListener listener : listeners) {
                    listener.onEdgeTouch(EDGE_LEFT);
                }
                overThreshold = false;
            }
            return child == contentView && edgeTouched;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            for (SwipeListener listener : listeners) {
                listener.onSwipeStart();
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // Any positive range lets the helper treat horizontal movement as draggable; the real
            // limits come from clampViewPositionHorizontal.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps left within 0..width: with width 1080, -20 becomes 0 and 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // Fraction slid out, e.g. left 540 of width 1080 gives 0.5.
            scrollPercent = Math.abs((float) left / changedView.getWidth());
            invalidate();
            // onScrollOverThreshold fires once per gesture on the first crossing; moving back
            // below does not clear overThreshold.
            if (scrollPercent < SCROLL_THRESHOLD && !overThreshold) {
                overThreshold = false;
            } else if (scrollPercent >= SCROLL_THRESHOLD && !overThreshold) {
                overThreshold = true;
                for (SwipeListener listener : listeners) {
                    listener.onScrollOverThreshold();
                }
            }
            // Reached when the content is fully out after a settle or scrollToFinish;
            // overridePendingTransition(0, 0) suppresses the closing animation.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Rightward velocity always sends the content out and leftward brings it back;
            // ViewDragHelper reports speeds below the minimum as 0, and then more than 30% out
            // closes. Example: width 1000, left 350, slow release gives 0.35, settling at 1000.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? width : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
