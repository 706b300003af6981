/*
 * Wraps a scrolling child so that pulling down at its top moves it down and can start a refresh.
 * onInterceptTouchEvent watches each gesture and claims it once canPull holds and the finger has
 * moved down past the touch slop. From then on, onTouchEvent moves the child through moveTo, by
 * half the finger distance. On release, an offset beyond 64dp holds the child at that distance and
 * calls setRefreshing(true). Otherwise the child snaps back to 0. The refreshing flag blocks new
 * pulls until setRefreshing(false) resets the header and the offset.
 */
package com.welmenex.zhibo.recyclerview.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.welmenex.zhibo.R;

/**
 * 下拉刷新容器：内容 swipe_target 在顶部时下拉，超过触发距离松手即开始刷新（onRefresh）；
 * 可选的头部 swipe_refresh_header（PullStateView / RefreshView）随拉动收到回调。
 */
public class SwipeToLoadLayout extends FrameLayout {

    /**
     * Receives every offset passed to moveTo: live drag values, triggerDistance when a refresh
     * starts, and 0 on reset.
     */
    public interface OnScrollListener {
        void onScroll(float y);
    }

    /** 拉动距离按手指移动的一半计 */
    private static final float DRAG_RATE = 0.5f;

    /**
     * The minimum downward movement from downY before a gesture is taken over as a drag.
     */
    private final int touchSlop;
    /**
     * 64dp in pixels, truncated. At density 3 this is 192px. Because of DRAG_RATE, the finger must
     * travel more than 384px to pass it.
     */
    private final int triggerDistance;
    private View target;
    private View header;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    private OnScrollListener onScrollListener;
    private String unique = "";
    private long refreshTime;
    private float downY;
    private boolean dragging;
    /**
     * The current downward translation of target in pixels, as last set by moveTo. It is compared
     * with triggerDistance on release.
     */
    private float offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The int cast truncates: at density 2.625, 64dp is 168px.
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views are found by id once inflation finishes. A missing target disables pulling,
        // and a missing header just skips the header callbacks.
        target = findViewById(R.id.swipe_target);
        header = findViewById(R.id.swipe_refresh_header);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** 区分页面的标识，和刷新时间一起记录 */
    public void setUnique(String unique) {
        this.unique = unique;
    }

    /** 记下本次刷新的时间 */
    public void setRefreshTime() {
        refreshTime = System.currentTimeMillis();
    }

    /**
     * true 开始刷新并回调 onRefresh；false 结束刷新，内容回到原位。
     */
    public void setRefreshing(boolean refreshing) {
        // Repeating the current state returns early, so onRefresh is not delivered twice for one
        // refresh.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            // The header hears of the refresh before the listener does.
            if (header instanceof RefreshView) {
                ((RefreshView) header).onRefresh();
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            // On finish the header gets onComplete and then onReset, and only then does the
            // content move back to 0.
            if (header instanceof PullStateView) {
                ((PullStateView) header).onComplete();
                ((PullStateView) header).onReset();
            }
            moveTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh: its start point is recorded and any earlier drag
                // state is cleared.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward motion counts. With a slop of 24px, moving from y=100 to y=130
                // starts a drag. After that the method returns true, and the rest of the gesture
                // goes to onTouchEvent.
                if (canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    if (header instanceof PullStateView) {
                        ((PullStateView) header).onPrepare();
                    }
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // Events outside a drag are handled by the plain FrameLayout.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is half the distance below downY, never negative. A finger 300px
                // below the start gives 150. Moving back above the start pins the offset at 0.
                moveTo(Math.max(0, (ev.getY() - downY) * DRAG_RATE));
                if (header instanceof PullStateView) {
                    ((PullStateView) header).onMove((int) offset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (header instanceof PullStateView) {
                    ((PullStateView) header).onRelease();
                }
                // The comparison is strict. At density 3, offset 200 is above 192, so the content
                // holds at 192 and a refresh starts. An offset of exactly 192 snaps back.
                if (offset > triggerDistance) {
                    moveTo(triggerDistance);
                    // The content is positioned before the refresh callbacks run, so the listener
                    // sees it already held at triggerDistance.
                    setRefreshing(true);
                } else {
                    moveTo(0);
                }
                return true;
            default:
                // Other actions inside a drag are consumed, so they do not reach the children.
                return true;
        }
    }

    private boolean canPull() {
        // canScrollVertically(-1) is false only when target cannot scroll further up, meaning its
        // content is at the top.
        return refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    /**
     * Moves target at once, with no animation, and reports the same value to the scroll listener.
     */
    private void moveTo(float y) {
        offset = y;
        if (target != null) {
            target.setTranslationY(y);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(y);
        }
    }
}
