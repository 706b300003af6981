/*
 * A ViewPager whose swiping can be switched off, whose height follows the page currently shown,
 * and which reads private ViewPager fields by reflection. On reattachment it clears the private
 * first-layout flag and refreshes the adapter and current page. Detachment is passed to the base
 * class only after setHasDestroy(true), so callers must set that flag when the pager is really
 * being torn down.
 */
package com.welmenex.zhibo.view.linktab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class MyViewPager extends ViewPager {
    private boolean scanScroll = false;

    public MyViewPager(Context context) {
        super(context);
    }
    /**
     * Set through setHasDestroy; while false, onDetachedFromWindow skips the base class teardown.
     */
    boolean hasDestroy; //是否 destroy
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // 清除 ViewPager 私有的 mFirstLayout 标记，然后刷新 adapter 和当前页
            Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
            mFirstLayout.setAccessible(true);
            mFirstLayout.set(this, false);
            // With no adapter set, this throws a NullPointerException, which the catch below
            // prints and swallows.
            getAdapter().notifyDataSetChanged();
            setCurrentItem(getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        if (hasDestroy) {
            super.onDetachedFromWindow();
        }
    }
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (scanScroll) {
            return super.onInterceptTouchEvent(arg0);
        } else {
            return false;
        }
    }

    /**
     * 动态高度
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int childCount = this.getChildCount();
        int currentHeight = getMeasuredHeight();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height spec lets each child report its full natural height rather
            // than being clipped to the pager's.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
            // Decor children such as tab strips are skipped; among pages, the one whose stored
            // position matches the current item decides the height, e.g. pages measuring 300 and
            // 500 with the 500-tall page current give a pager 500 tall.
            if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                    && positionOf(child) == getCurrentItem()) {
                currentHeight = h;
            }
        }



        // The height of the child holding the current page is used; if none holds it, the
        // height from ViewPager's own measure is kept.
        setMeasuredDimension(getMeasuredWidth(), currentHeight);


    }
    /**
     * Reads the private position field of ViewPager.LayoutParams; if reflection fails it returns
     * -1, which never equals a current item, so that child cannot set the height.
     */
    private static int positionOf(View child) {
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(child.getLayoutParams());
        } catch (Exception e) {
            return -1;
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


    /**
     * Set HasDestroy.
     * @param hasDestroy boolean
     */
    public void setHasDestroy(boolean hasDestroy) {
        this.hasDestroy = hasDestroy;
    }
}
