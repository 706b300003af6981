/*
 * Builds Wf_ScrollableTabView against a ViewPager and a SubNavAdapter, then inspects the tab row
 * it creates. The row is its first child, a LinearLayout with one tab per nav. Each tab holds two
 * IconfontTextViews, bt and bt_line, whose glyph and visibility show which tab is selected. The
 * calls run in a set order: data, pager, then adapter. The config's tab1 colours set the selected,
 * unselected and live text colours, and tapping a tab moves the pager.
 */
package com.welmenex.zhibo.view.linktab;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.HeaderConfBean;
import com.welmenex.zhibo.bean.TopNavBean;
import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.view.IconfontTextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Wf_ScrollableTabViewTest {

    /**
     * n plain views, each serving as its own key, enough for the pager to hold n pages.
     */
    private static PagerAdapter pages(int n) {
        return new PagerAdapter() {
            @Override public int getCount() { return n; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }
            @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
    }

    /**
     * Reads the text of the icon view with the given id inside tab i.
     */
    private static String text(LinearLayout tabs, int i, int id) {
        return ((IconfontTextView) tabs.getChildAt(i).findViewById(id)).getText().toString();
    }

    /**
     * Visibility of tab i's bt_line view, which the asserts show is visible only on the selected
     * tab.
     */
    private static int visibility(LinearLayout tabs, int i) {
        return tabs.getChildAt(i).findViewById(R.id.bt_line).getVisibility();
    }

    @Test
    public void oneIconTabPerPageWithGlyphsAndColoursOfTheConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext is set up before any view from the package is built.
        AppContext.init(app);
        ArrayList<TopNavBean.NavsBean> navs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TopNavBean.NavsBean nav = new TopNavBean.NavsBean();
            // Tabs are named tab1, tab2 and tab3 in order, and the config fills only tab1.
            nav.setTab("tab" + (i + 1));
            nav.setText("nav" + i);
            navs.add(nav);
        }
        HeaderConfBean conf = new HeaderConfBean();
        HeaderConfBean.TabBean tab1 = new HeaderConfBean.TabBean();
        tab1.setText_color("#112233");
        tab1.setUnselected_text_color("#AABBCC");
        tab1.setSlider_color("#445566");
        tab1.setLive_tv_color("#778899");
        conf.setTab1(tab1);

        ViewPager pager = new ViewPager(app);
        pager.setAdapter(pages(3));
        Wf_ScrollableTabView strip = new Wf_ScrollableTabView(app);
        strip.setDatas(navs, conf);
        strip.setViewPage(pager);
        ImageView headerBg = new ImageView(app);
        IconfontTextView liveTv = new IconfontTextView(app);
        // The strip styles the header background and live text views passed in here: the live text
        // takes live_tv_color and the background is hidden.
        strip.setAdapter(new SubNavAdapter(0, 0, navs, app), headerBg, liveTv);

        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        // Tab 0 starts selected: its glyph differs from tab 1's, and its line is visible while tab
        // 1's is invisible.
        assertEquals("\ue64d", text(tabs, 0, R.id.bt));
        assertEquals("\ue653", text(tabs, 0, R.id.bt_line));
        assertEquals(View.VISIBLE, visibility(tabs, 0));
        assertEquals("\ue645", text(tabs, 1, R.id.bt));
        assertEquals(View.INVISIBLE, visibility(tabs, 1));
        IconfontTextView selected = tabs.getChildAt(0).findViewById(R.id.bt);
        IconfontTextView other = tabs.getChildAt(1).findViewById(R.id.bt);
        // The selected and unselected tabs take text_color and unselected_text_color from tab1.
        assertEquals(Color.parseColor("#112233"), selected.getCurrentTextColor());
        assertEquals(Color.parseColor("#AABBCC"), other.getCurrentTextColor());
        assertEquals(Color.parseColor("#778899"), liveTv.getCurrentTextColor());
        assertEquals(View.GONE, headerBg.getVisibility());

        // tapping another tab turns the pager
        tabs.getChildAt(2).findViewById(R.id.bt).performClick();
        // performClick alone moves the pager; selectTab is then called explicitly before tab 2's
        // selected glyph and line are checked.
        assertEquals(2, pager.getCurrentItem());
        strip.selectTab(2);
        assertEquals("\ue649", text(tabs, 2, R.id.bt));
        assertEquals(View.VISIBLE, visibility(tabs, 2));
    }

    @Test
    public void selectTabOutOfRangeSelectsNoneAndDoesNotScroll() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ArrayList<TopNavBean.NavsBean> navs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TopNavBean.NavsBean nav = new TopNavBean.NavsBean();
            nav.setTab("tab" + (i + 1));
            navs.add(nav);
        }
        ViewPager pager = new ViewPager(app);
        pager.setAdapter(pages(2));
        Wf_ScrollableTabView strip = new Wf_ScrollableTabView(app);
        strip.setViewPage(pager);
        // setDatas is never called here, so the strip runs without a header config.
        strip.setAdapter(new SubNavAdapter(0, 0, navs, app), new ImageView(app), new IconfontTextView(app));

        // 5 is past the two tabs: neither line shows and the strip stays at scroll 0.
        strip.selectTab(5);
        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        assertEquals(View.INVISIBLE, visibility(tabs, 0));
        assertEquals(View.INVISIBLE, visibility(tabs, 1));
        assertEquals(0, strip.getScrollX());
    }
}
