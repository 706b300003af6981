/*
 * Extends the stock ViewPager with one switch that turns finger swiping on or off; while it is
 * off, touch events are neither intercepted nor handled, yet pages can still be changed in code
 * through setCurrentItem.
 */
package com.welmenex.zhibo.view.linktab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class IndexViewPager extends ViewPager {
    /**
     * Starts false, so swiping stays disabled until setScanScroll(true) is called.
     */
    private boolean scanScroll = false;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Returning false lets child views keep the gesture instead of the pager taking it over as
        // a swipe.
        if (scanScroll) {
            return super.onInterceptTouchEvent(arg0);
        } else {
            return false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (scanScroll) {
            return super.onTouchEvent(arg0);
        } else {
            return false;
        }
    }

    public void setScanScroll(boolean isCanScroll) {
        this.scanScroll = isCanScroll;
    }
    @Override
    public void setCurrentItem(int item) {
       super.setCurrentItem(item);
    }
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}
