package com.welmenex.zhibo.utils.clearscreen.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.welmenex.zhibo.utils.clearscreen.ClearEventListener;
import com.welmenex.zhibo.utils.clearscreen.ClearScreenConstants;
import com.welmenex.zhibo.utils.clearscreen.ClearScreenLayout;
import com.welmenex.zhibo.utils.clearscreen.PositionCallback;

/**
 * 清屏根布局：在清屏方向上滑动时拦截触摸，按手指位置回报偏移；松手时滑过三分之一则完成清屏（或恢复），否则退回。
 * <p>
 * 清屏方向为 LEFT 时向左滑清屏，偏移从 0 到 -宽度；清屏后方向变为 RIGHT，向右滑恢复，偏移从 -宽度 回到 0。
 * TOP / BOTTOM 同理，在纵向上。
 */
public class RelativeRootView extends RelativeLayout implements ClearScreenLayout {
    private static final long SETTLE_MILLIS = 200;

    private final int touchSlop;
    private PositionCallback positionCallback;
    private ClearEventListener clearEventListener;
    private ClearScreenConstants.Orientation orientation = ClearScreenConstants.Orientation.LEFT;

    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * 当前偏移（横向或纵向）
     */
    private int offset;
    /**
     * 本次拖动开始时的偏移
     */
    private int startOffset;
    private ValueAnimator settleAnimator;

    public RelativeRootView(Context context) {
        this(context, null);
    }

    public RelativeRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setIPositionCallBack(PositionCallback iPositionCallBack) {
        this.positionCallback = iPositionCallBack;
    }

    @Override
    public void setIClearEvent(ClearEventListener iClearEvent) {
        this.clearEventListener = iClearEvent;
    }

    @Override
    public void setClearSide(ClearScreenConstants.Orientation orientation) {
        this.orientation = orientation;
        // 方向由外部改变时（如直接滑出），偏移与之对应：LEFT/TOP 表示内容在原位，RIGHT/BOTTOM 表示已移出
        offset = isRestoreSide() ? -extent() : 0;
    }

    private boolean isVertical() {
        return orientation == ClearScreenConstants.Orientation.TOP || orientation == ClearScreenConstants.Orientation.BOTTOM;
    }

    /**
     * RIGHT / BOTTOM：已清屏，滑动用于恢复
     */
    private boolean isRestoreSide() {
        return orientation == ClearScreenConstants.Orientation.RIGHT || orientation == ClearScreenConstants.Orientation.BOTTOM;
    }

    private int extent() {
        return isVertical() ? getHeight() : getWidth();
    }

    /**
     * 手指在清屏方向上的位移：清屏时向左/上为正，恢复时向右/下为正
     */
    private float directedDelta(MotionEvent event) {
        float delta = isVertical() ? event.getY() - downY : event.getX() - downX;
        return isRestoreSide() ? delta : -delta;
    }

    private float crossDelta(MotionEvent event) {
        return isVertical() ? event.getX() - downX : event.getY() - downY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = directedDelta(event);
                if (delta > touchSlop && delta > Math.abs(crossDelta(event))) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (directedDelta(event) <= touchSlop) {
                        return true;
                    }
                    startDrag();
                }
                int moved = (int) Math.max(0, Math.min(extent(), directedDelta(event)));
                setOffset(isRestoreSide() ? startOffset + moved : startOffset - moved);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean passed = Math.abs(offset - startOffset) > extent() / 3;
                    settle(passed);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startDrag() {
        dragging = true;
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        startOffset = isRestoreSide() ? -extent() : 0;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void setOffset(int value) {
        offset = value;
        if (positionCallback != null) {
            if (isVertical()) {
                positionCallback.onPositionChanged(0, value);
            } else {
                positionCallback.onPositionChanged(value, 0);
            }
        }
    }

    /**
     * 松手后滑到终点：passed 为 true 时完成本次清屏/恢复，否则退回起点
     */
    private void settle(final boolean passed) {
        final boolean restoring = isRestoreSide();
        int target = passed == restoring ? 0 : -extent();
        settleAnimator = ValueAnimator.ofInt(offset, target);
        settleAnimator.setDuration(SETTLE_MILLIS);
        settleAnimator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!passed) {
                    return;
                }
                if (restoring) {
                    orientation = isVertical() ? ClearScreenConstants.Orientation.TOP : ClearScreenConstants.Orientation.LEFT;
                    if (clearEventListener != null) {
                        clearEventListener.onRestore();
                    }
                } else {
                    orientation = isVertical() ? ClearScreenConstants.Orientation.BOTTOM : ClearScreenConstants.Orientation.RIGHT;
                    if (clearEventListener != null) {
                        clearEventListener.onClear();
                    }
                }
            }
        });
        settleAnimator.start();
    }
}
