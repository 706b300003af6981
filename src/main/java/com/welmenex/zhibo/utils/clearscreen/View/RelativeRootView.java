/*
 * Turns drags along the clear axis into an offset reported through PositionCallback.
 * onInterceptTouchEvent only decides when a drag starts and takes it from the children;
 * onTouchEvent then computes a clamped offset from the first touch and, on release, snaps it to 0
 * or the full offset and updates cleared. Both handlers share the down point, cleared and offset.
 */
package com.welmenex.zhibo.utils.clearscreen.View;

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
 * 清屏根布局：朝 clearSide 方向滑动时把偏移报给 PositionCallback；松手时滑过宽（高）的 1/3 即清屏
 * （偏移停在整宽/整高），否则复原到 0；状态变化时通知 ClearEventListener。反方向滑动可复原。
 * RIGHT（ClearScreenManager.slideOutViews 所设）：视图已清到左侧整宽外，向右滑复原。
 */
public class RelativeRootView extends RelativeLayout implements ClearScreenLayout {

    private PositionCallback positionCallback;
    private ClearEventListener clearEventListener;
    private ClearScreenConstants.Orientation clearSide = ClearScreenConstants.Orientation.LEFT;
    /**
     * Distance in pixels a finger must move along the axis before a drag is taken from child
     * views.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * True while the layout rests at the full offset; drags start from there, and a change of this
     * flag on release fires onClear or onRestore.
     */
    private boolean cleared;
    private int offset;

    public RelativeRootView(Context context) {
        this(context, null);
    }

    public RelativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setIPositionCallBack(PositionCallback iPositionCallBack) {
        positionCallback = iPositionCallBack;
    }

    @Override
    public void setIClearEvent(ClearEventListener iClearEvent) {
        clearEventListener = iClearEvent;
    }

    @Override
    public void setClearSide(ClearScreenConstants.Orientation orientation) {
        clearSide = orientation;
        // RIGHT marks the layout as already cleared, so the next drag starts from the full offset
        // and moving right brings it back.
        cleared = orientation == ClearScreenConstants.Orientation.RIGHT;
    }

    private boolean isHorizontal() {
        return clearSide == ClearScreenConstants.Orientation.LEFT || clearSide == ClearScreenConstants.Orientation.RIGHT;
    }

    /** 清屏方向上的整段偏移（带符号） */
    private int fullOffset() {
        switch (clearSide) {
            case LEFT:
            case RIGHT:
                // RIGHT shares LEFT's offset of -width; only its starting state differs.
                return -getWidth();
            case TOP:
                return -getHeight();
            default:
                return getHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dMain = isHorizontal() ? ev.getX() - downX : ev.getY() - downY;
                float dCross = isHorizontal() ? ev.getY() - downY : ev.getX() - downX;
                // A drag starts only once axis movement passes touchSlop and outweighs cross
                // movement. Example with slop 24 on a horizontal side: dx -30, dy 10 starts a
                // drag; dx -30, dy 40 does not.
                if (Math.abs(dMain) > touchSlop && Math.abs(dMain) > Math.abs(dCross)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once true, children get ACTION_CANCEL and the rest of the gesture comes to onTouchEvent;
        // it stays true until the next down or the release.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int full = fullOffset();
                // downX/downY may come from onInterceptTouchEvent's down, so delta already
                // includes the slop distance moved.
                float delta = isHorizontal() ? event.getX() - downX : event.getY() - downY;
                // Example for LEFT with width 1080: not cleared and delta -400 gives -400; cleared
                // and delta +300 gives -780; the result is then clamped into -1080..0.
                float moved = (cleared ? full : 0) + delta;
                // 限制在 0 与整段偏移之间
                float min = Math.min(0, full);
                float max = Math.max(0, full);
                setOffset((int) Math.max(min, Math.min(max, moved)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                int full = fullOffset();
                // Clears when more than a third of the full offset was covered, using integer
                // division: width 1080 needs |offset| above 360. Before layout full is 0 and
                // nothing clears.
                boolean clear = full != 0 && Math.abs(offset) > Math.abs(full) / 3;
                setOffset(clear ? full : 0);
                // Listeners hear only real state changes; releasing on the same side just snaps
                // the offset.
                if (clear != cleared) {
                    cleared = clear;
                    if (clearEventListener != null) {
                        if (clear) {
                            clearEventListener.onClear();
                        } else {
                            clearEventListener.onRestore();
                        }
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setOffset(int value) {
        offset = value;
        if (positionCallback != null) {
            if (isHorizontal()) {
                positionCallback.onPositionChanged(value, 0);
            } else {
                positionCallback.onPositionChanged(0, value);
            }
        }
    }
}
