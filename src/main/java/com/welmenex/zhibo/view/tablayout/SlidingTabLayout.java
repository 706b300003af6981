/*
 * Horizontal strip of text tabs kept in step with a ViewPager. setViewPager and setTitles rebuild
 * the tabs from titles, a tab click calls setCurrentTab, and both that and the pager's
 * page-selected callback go through updateTabSelection, which stores currentTab and marks only
 * that index bold and selected.
 */
package com.welmenex.zhibo.view.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 与 ViewPager 联动的横向页签条：点页签翻到对应页，翻页时页签跟着选中（粗体）。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Index last passed to updateTabSelection; setTitles reapplies it to the rebuilt tabs.
     */
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Binds the pager and shows one tab per title. */
    public void setViewPager(ViewPager pager, String[] titles) {
        viewPager = pager;
        // Each call registers one more listener on the pager; none is removed here.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            addTab(i, titles[i]);
        }
        // Selects the pager's current page so the tabs match it from the start.
        updateTabSelection(pager.getCurrentItem());
    }

    /** Replaces the tab titles (notifyDataSetChanged with new titles). */
    public void setTitles(List<String> titles) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            addTab(i, titles.get(i));
        }
        // If the new list has no tab at currentTab, no tab is shown as selected.
        updateTabSelection(currentTab);
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public void setCurrentTab(int index) {
        updateTabSelection(index);
        if (viewPager != null) {
            // When the page actually changes, the pager's callback repeats the same selection
            // update.
            viewPager.setCurrentItem(index);
        }
    }

    private void addTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // 12 dp of side padding, e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        // Each lambda captures its own position, so rebuilt tabs map to the new indices.
        tab.setOnClickListener(v -> setCurrentTab(position));
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateTabSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Every child is a TextView added by addTab, so the cast holds.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setSelected(i == position);
        }
    }
}
