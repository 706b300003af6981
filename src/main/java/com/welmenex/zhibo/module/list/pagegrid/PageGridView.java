/*
 * Paged product grid: a ViewPager whose pages are GridViews, each showing one pageSize-long slice
 * of a shared product list, with an optional row of dot indicators below. The constructor reads
 * the attributes first and then builds the layout from them. setData splits the list into pages,
 * builds one GridPageAdapter per page and installs a page-change listener that keeps currentPage
 * in step with the pager. Item clicks are converted from page-relative positions to list-wide ones
 * using currentPage before they reach the caller's listener.
 */
package com.welmenex.zhibo.module.list.pagegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.Base_Bean;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PageGridView<T extends PageGridView.ProductItem> extends FrameLayout {

    public static final int DEFAULT_COLUMNS = 3;
    public static final boolean DEFAULT_SHOW_DOTS = true;
    public static final int DEFAULT_SELECTED_DOT_RES = R.mipmap.productinfo_pager_point_select;
    public static final int DEFAULT_DOT_RES = R.mipmap.productinfo_pager_point_;
    public static final int DEFAULT_BACKGROUND_COLOR = android.R.color.white;
    public static final int DEFAULT_ITEM_LAYOUT = R.layout.item_productinfo_same_rl;
    /**
     * The GRAVITY_* values are compared with the dotGravity attribute in initViews.
     */
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_LEFT = 0;
    /**
     * Sentinel for dotPadding meaning that the four per-side paddings apply instead of one uniform
     * value.
     */
    public static final int NO_PADDING = -1;
    public static final int DEFAULT_PAGE_INDEX = 0;
    public static final int DEFAULT_PAGE_SIZE = 6;

    private Context context;
    private LayoutInflater inflater;
    private ViewPager viewPager;
    /**
     * Holds the GridView for each page; every setData call rebuilds it and passes it to
     * GridPagerAdapter.
     */
    private List pageViews;
    private List<T> datas;
    private int pageSize;
    private int pageCount;
    private View rootView;
    /**
     * dotLayout, the two dot resources and currentPage are package-private so the page listeners
     * in this package can read and update them.
     */
    LinearLayout dotLayout;
    private boolean showDots;
    int selectedDotRes;
    int unselectedDotRes;
    private int itemLayoutRes;
    private int dotGravity;
    private int dotPaddingLeft;
    private int dotPaddingRight;
    private int dotPaddingTop;
    private int dotPaddingBottom;
    private int dotPadding;
    private int dotBackgroundColor;
    private int pageBackgroundRes;
    private int pagePadding;
    /**
     * Index of the page the pager shows. setData resets it, the page-change listeners update it,
     * and click handling uses it to offset positions.
     */
    int currentPage = 0;
    private OnGridItemClickListener itemClickListener;
    private int columnCount = 0;

    public PageGridView(Context context) {
        this(context, null, 0);
    }

    public PageGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initViews, because initViews sizes the pager and styles
        // the dot layout from them.
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Depends on context, which initViews sets.
     */
    private int dpToPx(float dipValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, displayMetrics);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Every attribute has a default, so the view also works when attrs is null, as with the
        // one-argument constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageGridView);
        pageSize = typedArray.getInteger(R.styleable.PageGridView_pageSize, DEFAULT_PAGE_SIZE);
        columnCount = typedArray.getInteger(R.styleable.PageGridView_numColumns, DEFAULT_COLUMNS);
        showDots = typedArray.getBoolean(R.styleable.PageGridView_isShowDot, DEFAULT_SHOW_DOTS);
        selectedDotRes = typedArray.getResourceId(R.styleable.PageGridView_selectedDot, DEFAULT_SELECTED_DOT_RES);
        unselectedDotRes = typedArray.getResourceId(R.styleable.PageGridView_unSelectedDot, DEFAULT_DOT_RES);
        itemLayoutRes = typedArray.getResourceId(R.styleable.PageGridView_itemView, DEFAULT_ITEM_LAYOUT);
        dotGravity = typedArray.getInt(R.styleable.PageGridView_dotGravity, GRAVITY_CENTER);
        dotPaddingLeft = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_dotPaddingLeft, 0);
        dotPaddingRight = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_dotPaddingRight, 0);
        dotPaddingTop = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_dotPaddingTop, 0);
        dotPaddingBottom = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_dotPaddingBottom, 0);
        dotPadding = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_dotPadding, NO_PADDING);
        dotBackgroundColor = typedArray.getColor(R.styleable.PageGridView_dotBackground, Color.WHITE);
        // This is a resource ID applied with setBackgroundResource, so it may name a color or a
        // drawable.
        pageBackgroundRes = typedArray.getResourceId(R.styleable.PageGridView_vpBackground, DEFAULT_BACKGROUND_COLOR);
        pagePadding = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_vpPadding, 0);
        typedArray.recycle();
    }
    private void initViews(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.vp_gridview, this, true);
        viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setBackgroundResource(pageBackgroundRes);
        viewPager.setPadding(pagePadding, pagePadding, pagePadding, pagePadding);
        RelativeLayout.LayoutParams pageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The item layout is inflated only to read its declared height, so that layout must
        // declare a fixed height. A match_parent or wrap_content height would come back as a
        // negative constant.
        int itemHeight = inflater.inflate(itemLayoutRes, this, false).getLayoutParams().height;
        // 三列，一共6个，高度包括 产品图 ，不包装 边距，所以 需要 * 行数
        pageLayoutParams.height = (int) Math.ceil((float) pageSize / columnCount) * itemHeight + 2 * pagePadding;
        viewPager.setLayoutParams(pageLayoutParams);

        dotLayout= rootView.findViewById(R.id.ll_dot);
        // Values other than the three handled here keep the gravity the layout already has.
        if (dotGravity == GRAVITY_LEFT) {
            dotLayout.setGravity(Gravity.LEFT);
        } else if (dotGravity == GRAVITY_CENTER) {
            dotLayout.setGravity(Gravity.CENTER);
        } else if (dotGravity == 2) { // right
            dotLayout.setGravity(Gravity.RIGHT);
        }

        // A uniform dotPadding replaces the four per-side values whenever it differs from
        // NO_PADDING.
        if (dotPadding != NO_PADDING) {
            dotLayout.setPadding(dotPadding, dotPadding, dotPadding, dotPadding);
        } else {
            dotLayout.setPadding(dotPaddingLeft, dotPaddingTop, dotPaddingRight, dotPaddingBottom);
        }
        dotLayout.setBackgroundColor(dotBackgroundColor);
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getDimensionSize(@DimenRes int dimenRes) {
        return context.getResources().getDimensionPixelOffset(dimenRes);
    }

    public T getData(int position) {
        return datas.get(position);
    }

    /**
     * Rebuilds everything for the new list: page views, per-page adapters, the pager adapter and
     * the dots. Every page adapter shares the list by reference.
     */
    public void setData(List<T> list) {
        this.datas = list;
        // The page count rounds up: 7 items with pageSize 6 give 2 pages, the second holding 1
        // item. An empty list gives 0 pages and an empty pager.
        pageCount = (int) Math.ceil(list.size() * 1.0 / pageSize);
        pageViews = new ArrayList();
        currentPage = 0;
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(columnCount);
            //避免拉到底了后面空白区域有东西"gridView的底部有渐变,也不显示
            gridView.setOverScrollMode(OVER_SCROLL_NEVER);
            GridPageAdapter<T> adapter = new GridPageAdapter<>(context, datas, i, pageSize);
            gridView.setAdapter(adapter);
            pageViews.add(gridView);
            adapter.setItemClickListener(new OnGridItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Page adapters report positions within their page, and adding currentPage *
                    // pageSize gives the index in datas. For example, the second cell (position 1)
                    // on page index 1 with pageSize 6 is item 7. This relies on currentPage
                    // matching the page being shown.
                    position += currentPage * pageSize;


                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }

        viewPager.setAdapter(new GridPagerAdapter(pageViews));
        //当只要一页的时候不显示点和滑动
        if (showDots && pageCount > 1) {

            // DotIndicatorListener, which setOvalLayout installs, tracks currentPage as well as
            // swapping dot images.
            setOvalLayout();
        } else {
            // Clears dots left by an earlier multi-page list. PageSelectListener then tracks
            // currentPage without any dots.
            if (dotLayout.getChildCount() > 0) {
                dotLayout.removeAllViews();
            }
            viewPager.setOnPageChangeListener(new PageSelectListener(this));
        }
    }

    public void setOnItemClickListener(OnGridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Adds one unselected dot per page and then marks the first one selected. It must run after
     * setData has set pageCount, and it needs at least one page.
     */
    public void setOvalLayout() {
        if (dotLayout.getChildCount() > 0) {
            dotLayout.removeAllViews();
        }
        for (int i = 0; i < pageCount; i++) {
            dotLayout.addView(inflater.inflate(R.layout.dot, null));
            ((ImageView) dotLayout.getChildAt(i).findViewById(R.id.v_dot)).setImageResource(unselectedDotRes);
        }
        //默认显示第一页
        ((ImageView) dotLayout.getChildAt(0).findViewById(R.id.v_dot)).setImageResource(selectedDotRes);
        // The listener is installed only after the dots exist, because it looks them up by page
        // number.
        viewPager.setOnPageChangeListener(new DotIndicatorListener(this));
    }

    public interface OnGridItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Fields stay null when the item layout has no view with the matching ID.
     */
    class GridItemViewHolder {
        public View itemView;
        public ImageView picImage;
        public ImageView moreImage;
        public TextView brandNameText;
        public TextView nameText;
        public TextView discountPriceText;
        public TextView originalPriceText;
        public LinearLayout itemLayout;
    }

    /**
     * a simple adapter implementation
     *
     */
    class GridPageAdapter<T extends ProductItem> extends BaseAdapter {
        /**
         * Adapter for a single page that reads the shared list at an offset of pageIndex *
         * pageSize. For example, position 0 on page index 2 with pageSize 6 is item 12.
         */
        private List<T> items;
        private LayoutInflater inflater;

        private int pageIndex;
        private int pageSize;

        private OnGridItemClickListener itemClickListener;

        public GridPageAdapter(Context context, List<T> items, int pageIndex, int pageSize) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;

        }

        public void setItems(List<T> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void setItemClickListener(OnGridItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getCount() {
            // Full pages show pageSize cells and the last page shows the remainder. For example,
            // with 14 items, pageSize 6 and pageIndex 2, the test 14 > 18 is false, so the page
            // shows 14 - 12 = 2 cells.
            return items.size() > (pageIndex + 1) * pageSize ? pageSize : items.size() - pageIndex * pageSize;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position + pageIndex * pageSize);
        }

        @Override
        public long getItemId(int position) {
            // IDs are list-wide indices, so they are unique across pages.
            return position + pageIndex * pageSize;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            GridItemViewHolder viewHolder;
            // A new view gets its holder stored in the tag; a recycled view reads the holder back
            // from the tag.
            if (view == null) {
                view = inflater.inflate(itemLayoutRes, parent, false);
                viewHolder = new GridItemViewHolder();
                viewHolder.itemView = view;
                viewHolder.picImage = (ImageView) view.findViewById(R.id.productinfo_item_pic);
                viewHolder.brandNameText = (TextView) view.findViewById(R.id.productinfo_item_brand_name);
                viewHolder.nameText = (TextView) view.findViewById(R.id.productinfo_item_name);
                viewHolder.discountPriceText = (TextView) view.findViewById(R.id.productinfo_item_discount_price);
                viewHolder.originalPriceText = (TextView) view.findViewById(R.id.productinfo_item_original_price);
                viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.productinfo_item_ll);
                viewHolder.moreImage = (ImageView) view.findViewById(R.id.productinfo_item_more);
                view.setTag(viewHolder);
            } else {
                viewHolder = (GridItemViewHolder) view.getTag();
            }

            int abPosition = pageIndex * pageSize + position;
            if (viewHolder.itemLayout != null) {

                // Items whose view type is the string "1" hide the detail layout and show only the
                // fixed more image; all other items show the details. Both branches set both
                // visibilities because views are recycled.
                if (items.get(abPosition).getViewType() != null && items.get(abPosition).getViewType().equals("1")) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    viewHolder.moreImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadResource(context, viewHolder.moreImage, R.mipmap.productinfo_same_item_more1);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    viewHolder.moreImage.setVisibility(View.GONE);

                    if (viewHolder.brandNameText != null) {
                        viewHolder.brandNameText.setText(items.get(abPosition).getBrand_name());
                    }
                    if (viewHolder.nameText != null) {
                        viewHolder.nameText.setText(items.get(abPosition).getName());
                    }
                    if (viewHolder.picImage != null) {
                        ImageLoader.loadPlaceholder(context, viewHolder.picImage, items.get(abPosition).getPhoto_url(), R.mipmap.productinfo_ic_default);
                    }
                    if (viewHolder.discountPriceText != null) {
                        viewHolder.discountPriceText.setText(Html.fromHtml("&yen") + items.get(abPosition).getDiscount_price());
                    }
                    if (viewHolder.originalPriceText != null) {
                        viewHolder.originalPriceText.setText(Html.fromHtml("&yen") + items.get(abPosition).getOriginal_price());
                        // ORing the flag keeps the paint's other flags intact, and setting it
                        // again on a recycled view changes nothing.
                        viewHolder.originalPriceText.getPaint().setFlags(viewHolder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                    }
                }
            }
            // Hands the bound row view to the item. ProductItem's default setItemView ignores it,
            // but subclasses can override that method to receive it.
            items.get(abPosition).setItemView(viewHolder.itemView);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the page-relative position; the listener that setData installs
                        // adds the page offset.
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            return view;
        }
    }


    /**
     * Serves the prebuilt page views. instantiateItem adds the stored view to the container and
     * returns that view as the page key, isViewFromObject compares by reference, and destroyItem
     * removes the view again.
     */
    class GridPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public GridPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            arg0.removeView(pageViews.get(arg1));
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            arg0.addView(pageViews.get(arg1));
            return pageViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * No-op base listener, so subclasses override only onPageSelected. Because it is an inner
     * class, subclasses must be constructed with an enclosing PageGridView, as in
     * pageGridView.super().
     */
    class BasePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Contract for grid elements. The getters supply the strings that getView binds, getViewType
     * selects the more-image layout, and setItemView is an optional hook.
     */
    public static abstract class ProductItem extends Base_Bean {
        protected abstract String getPhoto_url();
        protected abstract String getDiscount_price();
        protected abstract String getOriginal_price();
        protected abstract String getBrand_name();
        protected abstract String getName();
        protected abstract String getViewType();

        protected void setItemView(View itemView) {
        }
    }
}
