/*
 * Shows a horizontally scrolling row of icon tabs tied to a ViewPager, highlights the tab of the
 * current page and scrolls it to the middle of the strip. setAdapter and setViewPage can come in
 * either order; the tabs are built once both are present, with one view per pager page from
 * SubNavAdapter. Tapping a tab moves the pager, and selectTab restyles every tab from the header
 * configuration given through setDatas, falling back to fixed colors when it is absent or
 * unparseable, and also recolors the shared header background image and live text view.
 */
package com.welmenex.zhibo.view.linktab;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.HeaderConfBean;
import com.welmenex.zhibo.bean.TopNavBean;
import com.welmenex.zhibo.utils.glide.ImageLoader;
import com.welmenex.zhibo.view.IconfontTextView;

import java.util.ArrayList;

public class Wf_ScrollableTabView extends HorizontalScrollView {

    private ViewPager viewPager = null;
    private SubNavAdapter adapter = null;
    private LinearLayout tabContainer;

    /**
     * Holds the bt text view of each built tab, cleared and refilled together with the container
     * by buildTabs.
     */
    private final ArrayList<View> tabViews = new ArrayList<View>();
    private HeaderConfBean headerConf;
    private ImageView headerBgImage;
    private IconfontTextView liveTvView;
    private ArrayList<TopNavBean.NavsBean> navs;
    private Context context;
    public Wf_ScrollableTabView(Context context) {
        this(context, null);
        this.context = context;
    }

    public Wf_ScrollableTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * All constructors end here; the tab container is the scroll view's single child, as
     * HorizontalScrollView allows only one.
     */
    public Wf_ScrollableTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        tabContainer = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        tabContainer.setLayoutParams(layoutParams);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer);
    }

    private void buildTabs() {
        // Clearing first lets refresh rebuild repeatedly without duplicating tabs in the strip.
        tabContainer.removeAllViews();
        this.tabViews.clear();


        if (adapter == null) {
            return;
        }
        if (viewPager == null) {
            return;
        }

        // The tab count comes from the pager's adapter, not from the nav list, so each page gets
        // exactly one tab; the pager must already have an adapter here.
        for (int i = 0; i < this.viewPager.getAdapter().getCount(); i++) {
            View tabView= adapter.createTabView(i);
            final TextView tv_tab = (TextView) tabView.findViewById(R.id.bt);
            tabContainer.addView(tabView);
            tv_tab.setFocusable(true);
            tabViews.add(tv_tab);
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tv_tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab already showing only re-applies the styles and re-centers
                    // it; any other tab smooth-scrolls the pager to its page.
                    if (viewPager.getCurrentItem() == position) {
                        selectTab(position);
                    } else {
                        viewPager.setCurrentItem(position, true);
                    }
                }
            });

        }
        // Stores the second tab view as the container's tag; ViewGroup.getChildAt gives null when
        // there are fewer than two tabs.
        tabContainer.setTag(tabContainer.getChildAt(1));
        // Styles the tabs for the page already showing, since the pager may not be on page 0.
        selectTab(this.viewPager.getCurrentItem());


    }
    /**
     * 默认颜色
     *
     * @param subnav_text
     * @param subnav_line
     * @param live_tv
     */
    private void setDefaultColors(IconfontTextView subnav_text, IconfontTextView subnav_line, IconfontTextView live_tv) {
        subnav_text.setTextColor(Color.parseColor("#7F7F7F"));
        subnav_line.setTextColor(Color.parseColor("#ff0c05"));
        live_tv.setTextColor(Color.parseColor("#C100FF"));

    }

    public void refresh() {

        buildTabs();
    }

    /**
     * Marks tab num as selected and every other tab as not, then scrolls the strip to center the
     * selected tab; a num outside the tab range styles all tabs as unselected and skips the
     * scroll.
     */
    public void selectTab(int num) {
        View v = null;

        for (int i = 0; i < tabContainer.getChildCount(); i++) {

            View tabView = tabContainer.getChildAt(i);
            IconfontTextView subnav_text = (IconfontTextView) tabView.findViewById(R.id.bt);
            IconfontTextView subnav_line = (IconfontTextView) tabView.findViewById(R.id.bt_line);

            // Only the selected tab shows its underline glyph; the others keep their layout space
            // because they are set INVISIBLE rather than GONE.
            if (i == num) {
                ( (IconfontTextView) tabView.findViewById(R.id.bt_line)).setVisibility(VISIBLE);
                ( (IconfontTextView) tabView.findViewById(R.id.bt_line)).setText(Html.fromHtml("&#xe653;"));
                 updateTabStyle(subnav_text, subnav_line, true, i,num);

                 v = tabView;


            } else {

                  updateTabStyle(subnav_text, subnav_line, false, i,num);
                 (( IconfontTextView) tabView.findViewById(R.id.bt_line)).setVisibility(INVISIBLE);

            }

        }

        if (v != null) {

            final int width = v.getMeasuredWidth();//获取宽度
            v.getWidth();

            final int left = v.getLeft();
            // Centers the tab: e.g. a 400-pixel-wide strip with a 100-pixel tab at left 600 gives
            // 600 - 200 + 50 = 450, putting the tab's middle at the strip's middle.
            int scrollNum = left - getWidth() / 2 + width / 2;
            String content = "width:" + getWidth() + "/MeasuredWidth:" + width + "/Left:" + left;

            smoothScrollTo(scrollNum, getScrollY());

        }

    }

    /**
     * 设置动态背景和图标和文字颜色
     *
     * @param subnav_text
     * @param subnav_line
     * @param isSelected
     * @param textid
     * @param pos
     */

    public void updateTabStyle(IconfontTextView subnav_text, IconfontTextView subnav_line, boolean isSelected, int textid, int pos) {
        // Colors always come from the config for pos, the selected index, not for textid, so every
        // tab is tinted with the selected tab's colors while its icon is chosen by its own index
        // textid.
        if (headerConf != null) {
                HeaderConfBean.TabBean tab = getTabBean(pos);
                if (tab != null) {
                    // Color.parseColor throws on a missing or malformed color string, which the
                    // catch turns into the default colors with the header image hidden.
                    try {
                        subnav_line.setTextColor(Color.parseColor(tab.getSlider_color()));
                        liveTvView.setTextColor(Color.parseColor(tab.getLive_tv_color()));
                        //添加了选中和未选中颜色
                        if (isSelected) {
                            subnav_text.setTextColor(Color.parseColor(tab.getText_color()));

                            // The header background image follows the selected tab only; an empty
                            // URL hides it.
                            if (!TextUtils.isEmpty(tab.getHead_bg_img())) {
                                headerBgImage.setVisibility(VISIBLE);
                                ImageLoader.loadDataCached(getContext(), headerBgImage, tab.getHead_bg_img());//获取头部背景顶部的图层
                            } else {
                                headerBgImage.setVisibility(GONE);
                            }
                        } else {
                            // Without an unselected color the text keeps whatever color it last
                            // had.
                            if (!TextUtils.isEmpty(tab.getUnselected_text_color())) {
                                subnav_text.setTextColor(Color.parseColor(tab.getUnselected_text_color()));
                        }
                        }

                    } catch (Exception e) {
                        headerBgImage.setVisibility(View.GONE);
                        //未获取到颜色的值，进行默认色初始化
                        setDefaultColors(subnav_text, subnav_line, liveTvView);

                }


            } else {
                    // A config lacking this tab gets the defaults, with the selected text drawn
                    // darker and the header image hidden.
                    setDefaultColors(subnav_text, subnav_line, liveTvView);
                 //没有取到颜色的
                if (isSelected) {
                    headerBgImage.setVisibility(View.GONE);
                    subnav_text.setTextColor(Color.parseColor("#0D0E15"));
                }
            }
        } else {
                //接口未取到颜色和状态
                setDefaultColors(subnav_text, subnav_line, liveTvView);
            }


            // 每个tab选中和未选中的图标
            switch (textid) {
                // Each of indices 0 to 7 has its own pair of icon-font glyphs, one for selected
                // and one for not; a tab at index 8 or higher keeps its current text.
                case 0:
                    if (isSelected) {
                        subnav_text.setText(Html.fromHtml("&#xe64d;"));
                    } else {

                        subnav_text.setText(Html.fromHtml("&#xe648;"));
                    }
                    break;
                case 1:
                    if (isSelected) {
                        subnav_text.setText(Html.fromHtml("&#xe64f;"));
                    } else {
                        subnav_text.setText(Html.fromHtml("&#xe645;"));
                    }
                    break;
                case 2:
                    if (isSelected) {
                        subnav_text.setText(Html.fromHtml("&#xe649;"));
                    } else {
                        subnav_text.setText(Html.fromHtml("&#xe641;"));
                    }
                    break;
                case 3:
                    if (isSelected) {
                        subnav_text.setText(Html.fromHtml("&#xe64a;"));
                    } else {
                        subnav_text.setText(Html.fromHtml("&#xe647;"));
                    }
                    break;
                case 4:
                    if (isSelected) {
                        subnav_text.setText(Html.fromHtml("&#xe64c;"));
                    } else {
                        subnav_text.setText(Html.fromHtml("&#xe646;"));
                    }
                    break;
                case 5:
                    if (isSelected) {
                        subnav_text.setText(Html.fromHtml("&#xe650;"));
                    } else {
                        subnav_text.setText(Html.fromHtml("&#xe642;"));
                    }
                    break;
                case 6:
                    if (isSelected) {
                        subnav_text.setText(Html.fromHtml("&#xe64e;"));
                    } else {
                        subnav_text.setText(Html.fromHtml("&#xe643;"));
                    }
                    break;
                case 7:
                    if (isSelected) {
                        subnav_text.setText(Html.fromHtml("&#xe64b;"));
                    } else {
                        subnav_text.setText(Html.fromHtml("&#xe644;"));
                    }
                    break;
                default:
                    break;
            }

        }

    /**
     * Maps positions 0 to 7 onto tab1 to tab8 of the header config and any other position back to
     * tab1; headerConf must be non-null, which updateTabStyle checks before calling.
     */
    public HeaderConfBean.TabBean getTabBean(int pos) {
        switch (pos) {
            case 0:
                return headerConf.getTab1();

            case 1:
                return headerConf.getTab2();
            case 2:
                return headerConf.getTab3();

            case 3:
                return headerConf.getTab4();
            case 4:
                return headerConf.getTab5();

            case 5:
                return headerConf.getTab6();
            case 6:
                return headerConf.getTab7();
            case 7:
                return headerConf.getTab8();


            default:
                return headerConf.getTab1();

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // When the strip's bounds change, re-selecting recomputes the centering scroll from the
        // tab sizes and positions of the new layout.
        if (changed) {
            if (this.viewPager != null) {
                selectTab(this.viewPager.getCurrentItem());
            }
        }
    }

    public void setAdapter(SubNavAdapter adapter, ImageView headerBgImage, IconfontTextView tv_live) {
        this.adapter = adapter;
        this.headerBgImage = headerBgImage;
        this.liveTvView = tv_live;
        if (this.viewPager != null && adapter != null) {
            buildTabs();
        }
    }
    /**
     * Only stores the data; the new header config takes effect at the next selectTab, not
     * immediately.
     */
    public void setDatas(ArrayList<TopNavBean.NavsBean> navs, HeaderConfBean headerConf) {
        this.navs = navs;
        this.headerConf = headerConf;
    }
    public void setViewPage(ViewPager viewPage) {
        this.viewPager = viewPage;
        if (this.viewPager != null && adapter != null) {
            buildTabs();
        }
    }

}
