/*
 * Tests two ViewPager subclasses over a small adapter of plain views. IndexViewPager refuses
 * touches until setScanScroll(true), though setCurrentItem still moves it. MyViewPager refuses
 * touches and measures to the height of its current page.
 */
package com.welmenex.zhibo.view.linktab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeLockPagerTest {

    /** Pages as plain views whose minimum heights are given. */
    private static PagerAdapter pages(int... heights) {
        // Each page is a View with the given minimum height. It is added to the container and
        // returned as its own key, so isViewFromObject is an identity check, and destroyItem takes
        // the view back out.
        return new PagerAdapter() {
            @Override public int getCount() { return heights.length; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = new View(container.getContext());
                v.setMinimumHeight(heights[position]);
                container.addView(v);
                return v;
            }
            @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
    }

    private static MotionEvent down() {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }

    @Test
    public void indexViewPagerIgnoresTouchesUntilUnlocked() {
        IndexViewPager pager = new IndexViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(pages(10, 10));
        // Locked by default: the pager neither intercepts nor handles a down.
        assertFalse(pager.onInterceptTouchEvent(down()));
        assertFalse(pager.onTouchEvent(down()));
        // Code can still change pages while touch is locked.
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());

        pager.setScanScroll(true);
        // Once unlocked, the pager handles the down.
        assertTrue(pager.onTouchEvent(down()));
    }

    @Test
    public void myViewPagerIsLockedAndTakesTheHeightOfTheCurrentPage() {
        // pages are made only once the pager is in a window
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyViewPager pager = new MyViewPager(activity);
        pager.setAdapter(pages(100, 300));
        activity.setContentView(pager);
        assertFalse(pager.onTouchEvent(down()));

        // AT_MOST 1000 is above both page heights, so the measured height is the page's own: 100
        // for page 0, then 300 after switching to page 1.
        int width = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        pager.measure(width, height);
        assertEquals(100, pager.getMeasuredHeight());
        pager.setCurrentItem(1);
        pager.measure(width, height);
        assertEquals(300, pager.getMeasuredHeight());
    }
}
