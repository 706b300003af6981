package com.welmenex.zhibo.module.list.pagegrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.welmenex.zhibo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageGridViewTest {

    /**
     * Every getter ProductItem asks for returns a constant, so pages can be built without real
     * product data; the photo URL and view type are null.
     */
    static class Item extends PageGridView.ProductItem {
        @Override protected String getPhoto_url() { return null; }
        @Override protected String getDiscount_price() { return "1"; }
        @Override protected String getOriginal_price() { return "2"; }
        @Override protected String getBrand_name() { return "b"; }
        @Override protected String getName() { return "n"; }
        @Override protected String getViewType() { return null; }
    }

    private static List<Item> items(int n) {
        List<Item> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(new Item());
        return list;
    }

    /**
     * Reads which drawable resource the i-th dot's ImageView was created from, so selection is
     * checked by resource id rather than by pixels.
     */
    private static int dotRes(PageGridView<?> grid, int i) {
        ImageView dot = grid.dotLayout.getChildAt(i).findViewById(R.id.v_dot);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fourteenItemsGiveThreePagesAndDotsThatFollowThePage() {
        PageGridView<Item> grid = new PageGridView<>(RuntimeEnvironment.getApplication());
        // Fourteen items giving three pages while six give one only fits a page of six items: 14
        // splits as 6 + 6 + 2.
        grid.setData(items(14));

        ViewPager pager = grid.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, grid.dotLayout.getChildCount());
        assertEquals(PageGridView.DEFAULT_SELECTED_DOT_RES, dotRes(grid, 0));
        assertEquals(PageGridView.DEFAULT_DOT_RES, dotRes(grid, 1));

        // Moving to the last page must update currentPage and move the selected dot from index 0
        // to index 2.
        pager.setCurrentItem(2);
        assertEquals(2, grid.currentPage);
        assertEquals(PageGridView.DEFAULT_DOT_RES, dotRes(grid, 0));
        assertEquals(PageGridView.DEFAULT_SELECTED_DOT_RES, dotRes(grid, 2));
    }

    @Test
    public void onePageShowsNoDots() {
        PageGridView<Item> grid = new PageGridView<>(RuntimeEnvironment.getApplication());
        // Setting data twice checks that the second call replaces the earlier three pages and
        // their dots rather than adding to them.
        grid.setData(items(14));
        grid.setData(items(6));

        ViewPager pager = grid.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // A single page gets no dot at all, not one selected dot.
        assertEquals(0, grid.dotLayout.getChildCount());
    }
}
