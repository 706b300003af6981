/*
 * Shows a full-width bottom dialog listing the products of a live session, with a title carrying
 * the item count. `showProducts` stores a remembered product, rebuilds the list from a
 * `ShelvesProductListBean` and scrolls back to that product if it is still in the list. Each row
 * shows either a banner image or a product card whose colours and status badges depend on sale
 * status, recommendation flag, position number and live flag. Banner clicks, product clicks and
 * every call to `dismiss` record the first visible product in `selectedProduct` and report it
 * through `onSelectionChanged`. The caller can pass that product back into the next `showProducts`
 * to restore the scroll position. `updateProduct` swaps in fresh data for rows whose pid matches
 * and keeps each row's position number.
 */
package com.welmenex.zhibo.module.live;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.acmenxd.recyclerview.adapter.SimpleAdapter;
import com.acmenxd.recyclerview.delegate.ViewHolder;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.ShelvesProductBean;
import com.welmenex.zhibo.bean.ShelvesProductListBean;
import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.BaseDialog;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.util.ArrayList;

public class ShelvesDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private SimpleAdapter adapter;
    private ArrayList<ShelvesProductBean> products;
    /**
     * The product last reported as first visible; `renderProducts` reads it to pick the scroll
     * target.
     */
    private ShelvesProductBean selectedProduct;
    private ShelvesDialogListener listener;
    /**
     * Kept as a field because `reportVisibleSelection` asks it for the first visible position.
     */
    private LinearLayoutManager layoutManager;

    public ShelvesDialog(Activity context, ShelvesDialogListener listener) {
        super(context, R.style.plum_fullsreen_dialog_buttom);
        activity = context;
        this.listener = listener;
        setContentView(R.layout.layout_shelves_dialog);
        initWindow(context.getWindowManager(), context.getWindow(), null, null);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        titleView = findViewById(R.id.shelves_dialog_title);
        recyclerView = findViewById(R.id.shelves_dialog_recyclerview);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        View closeBtn = findViewById(R.id.shelves_dialog_close_icon);
        closeBtn.setOnClickListener(this);

        emptyView = findViewById(R.id.shelves_dialog_empty);

        // The transparent background lets only the inflated layout draw. The window is first sized
        // to the full display from the metrics read here.
        Window win = this.getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        win.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        win.setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);

        // The window is anchored to the bottom and spans the full width.
        WindowManager.LayoutParams ppp = win.getAttributes();
        ppp.gravity = Gravity.BOTTOM;
        ppp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is MATCH_PARENT unless the window flags are exactly these three. In that case it
        // is the display's pixel height from the metrics read above.
        if (win.getAttributes().flags != (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)) {
            ppp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ppp.height = displayMetrics.heightPixels;
        }

        win.setAttributes(ppp);
    }

    /**
     * Writes the title, then rebuilds the adapter from scratch on each call. With a count of "12"
     * the title reads 直播商品（12）; with a null or empty count, just 直播商品.
     */
    private void renderProducts(ShelvesProductListBean bean) {
        if (bean.getCount() != null && !TextUtils.isEmpty(bean.getCount())) {
            titleView.setText("直播商品（" + bean.getCount() + "）");
        } else {
            titleView.setText("直播商品");
        }
        // The bean's own list is kept, so `updateProduct` later edits that same list in place.
        products = bean.getList();

        // Stays -1 when nothing is remembered or `indexOf`, using ShelvesProductBean's equals,
        // finds no match; -1 means no scroll.
        int selectedIndex = -1;
        if (selectedProduct != null) {
            selectedIndex = products.indexOf(selectedProduct);
        }


        // An empty list shows only the empty image and returns before any adapter is built or any
        // scroll is made.
        if (products.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        final int finalSelectedIndex = selectedIndex;
        // Sets up each row from one product; all views are set on every call because rows are
        // reused for other products.
        adapter = new SimpleAdapter<ShelvesProductBean>(R.layout.item_shelves_dialog, products) {
            @Override
            public void k(ViewHolder holder, ShelvesProductBean product, int position) {
                LinearLayout rootview = holder.e(R.id.shelves_dialog_item_rootview);
                ImageView shelvesBanner = holder.e(R.id.shelves_banner);
                // The banner fills the screen width less 30 dp, at a fixed 150 dp height.
                shelvesBanner.getLayoutParams().width = AppContext.getScreenWidth() - DensityUtils.dpToPxFloatWithContext(activity, 30);
                shelvesBanner.getLayoutParams().height = DensityUtils.dpToPxFloatWithContext(activity, 150);

                ImageView img = holder.e(R.id.shelves_dialog_item_img);
                TextView bname = holder.e(R.id.shelves_dialog_item_bname);
                TextView pname = holder.e(R.id.shelves_dialog_item_pname);
                TextView liveprice = holder.e(R.id.shelves_dialog_item_liveprice);
                TextView plumprice = holder.e(R.id.shelves_dialog_item_plumprice);
                TextView mprice = holder.e(R.id.shelves_dialog_item_mprice);
                TextView rate = holder.e(R.id.shelves_dialog_item_rate);
                TextView sold = holder.e(R.id.shelves_dialog_item_sold);
                LinearLayout statusLayout = holder.e(R.id.shelves_dialog_item_status_layout);
                TextView position1 = holder.e(R.id.shelves_dialog_item_position);
                View statusline = holder.e(R.id.shelves_dialog_item_status_line);
                LinearLayout livestatus = holder.e(R.id.shelves_dialog_item_status_live);
                ImageView livestatusicon = holder.e(R.id.shelves_dialog_item_status_live_icon);
                TextView livestatusname = holder.e(R.id.shelves_dialog_item_status_name);
                ImageView livespec = holder.e(R.id.shelves_dialog_item_livespec);
                // The optional tag image is shown at half the width and height the product gives,
                // in dp. For example, 80 × 40 gives 40 dp × 20 dp.
                if (product.getLiveSingleInfo() != null && !TextUtils.isEmpty(product.getLiveSingleInfo().getUrl())) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) livespec.getLayoutParams();
                    params.width = DensityUtils.dpToPxWithContext(activity, product.getLiveSingleInfo().getWidth() / 2);
                    params.height = DensityUtils.dpToPxWithContext(activity, product.getLiveSingleInfo().getHeight() / 2);
                    livespec.setLayoutParams(params);
                    livespec.setVisibility(View.VISIBLE);
                } else {
                    livespec.setVisibility(View.GONE);
                }

                // A "banner" node shows only the banner image and hides the whole product card;
                // any other or null node type shows the card.
                if (product.getNodeType() != null && product.getNodeType().equals("banner")) {
                    shelvesBanner.setVisibility(View.VISIBLE);
                    rootview.setVisibility(View.GONE);
                    ImageLoader.loadRoundedPlaceholder(activity, shelvesBanner, 10, product.getImage(), R.mipmap.shelves_dialog_banner_default);
                    shelvesBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 上报当前可见商品
                            reportVisibleSelection();
                            // The selection is reported before the listener acts on the click, so
                            // it is recorded even if the click leaves this screen.
                            listener.onBannerClick(product.getPid(), product.getVfm(), product.getSid(), product.getUrl());
                        }
                    });
                } else {
                    rootview.setVisibility(View.VISIBLE);
                    shelvesBanner.setVisibility(View.GONE);
                    ImageLoader.loadPlaceholder(activity, img, product.getImg(), R.mipmap.productinfo_ic_default);
                    bname.setText(product.getBname());
                    pname.setText(product.getPname());
                    liveprice.setText(product.getSname());
                    plumprice.setText(product.getSprice());
                    mprice.setText(product.getMprice());
                    rate.setText(product.getRate());
                    // Replaces all paint flags with anti-alias plus strike-through, so the market
                    // price is drawn crossed out.
                    mprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                    // Recommended products get a static icon labelled 推荐; all others get an
                    // animated live icon labelled 直播中.
                    if (product.getIsRecommend() == 1) {
                        ImageLoader.loadResource(activity, livestatusicon, R.mipmap.shelves_dialog_item_livestatus_rec_icon);
                        livestatusname.setText("推荐");
                    } else {
                        ImageLoader.loadGifResource(activity, livestatusicon, R.mipmap.livelist_item_status_live);
                        livestatusname.setText("直播中");
                    }

                    // An "onsale" product gets dark names and red prices with the sold mark
                    // hidden; any other status greys everything out and shows the sold mark.
                    if ("onsale".equals(product.getStatus())) {
                        bname.setTextColor(activity.getColor(R.color.black_shelves_textcolor_name));
                        pname.setTextColor(activity.getColor(R.color.black_shelves_textcolor_name));
                        liveprice.setTextColor(activity.getColor(R.color.red_shelves_textcolor_name));
                        plumprice.setTextColor(activity.getColor(R.color.red_shelves_textcolor_name));
                        mprice.setTextColor(activity.getColor(R.color.gray_shelves_textcolor_name));
                        rate.setTextColor(activity.getColor(R.color.red_shelves_textcolor_name));
                        rate.setBackgroundResource(R.drawable.shape_item_discount_bg);
                        sold.setVisibility(View.GONE);

                        statusLayout.setBackgroundResource(R.drawable.shelves_item_status_red_bg);
                        if (product.getIsRecommend() == 1) {
                            statusLayout.setBackgroundResource(R.drawable.shelves_item_status_rec_red_bg);
                        } else {
                            statusLayout.setBackgroundResource(R.drawable.shelves_item_status_red_bg);
                        }
                    } else {
                        bname.setTextColor(activity.getColor(R.color.gray_shelves_textcolor_name));
                        pname.setTextColor(activity.getColor(R.color.gray_shelves_textcolor_name));
                        liveprice.setTextColor(activity.getColor(R.color.gray_shelves_textcolor_name));
                        plumprice.setTextColor(activity.getColor(R.color.gray_shelves_textcolor_name));
                        mprice.setTextColor(activity.getColor(R.color.gray_shelves_textcolor_name));
                        rate.setTextColor(activity.getColor(R.color.gray_shelves_textcolor_name));
                        rate.setBackgroundResource(R.drawable.shape_item_discount_unable_bg);
                        sold.setVisibility(View.VISIBLE);

                        statusLayout.setBackgroundResource(R.drawable.shelves_item_status_gray_bg);
                    }

                    // Badge layout, checked in this order. Recommended shows only the live badge.
                    // If sNum is empty and isLive is "0", the whole status area is hidden. If sNum
                    // is empty and isLive is "1", only the live badge shows. If both are set with
                    // isLive "1", the number, separator line and badge all show. With sNum set and
                    // isLive "0", only the number shows.
                    if (product.getIsRecommend() == 1) {
                        statusLayout.setVisibility(View.VISIBLE);
                        position1.setVisibility(View.GONE);
                        statusline.setVisibility(View.GONE);
                        livestatus.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(product.getSNum()) && TextUtils.equals("0", product.getIsLive())) {
                        statusLayout.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(product.getSNum()) && TextUtils.equals("1", product.getIsLive())) {
                        statusLayout.setVisibility(View.VISIBLE);
                        position1.setVisibility(View.GONE);
                        statusline.setVisibility(View.GONE);
                        livestatus.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(product.getSNum()) && TextUtils.equals("1", product.getIsLive())) {
                        statusLayout.setVisibility(View.VISIBLE);
                        position1.setVisibility(View.VISIBLE);
                        statusline.setVisibility(View.VISIBLE);
                        livestatus.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(product.getSNum()) && TextUtils.equals("0", product.getIsLive())) {
                        statusLayout.setVisibility(View.VISIBLE);
                        position1.setVisibility(View.VISIBLE);
                        statusline.setVisibility(View.GONE);
                        livestatus.setVisibility(View.GONE);
                    }

                    // The number text is set only when non-empty, matching the cases above in
                    // which the number is visible.
                    if (!TextUtils.isEmpty(product.getSNum())) {
                        position1.setText(product.getSNum());
                    }

                    // A product click reports the selection and calls `onBeforeProductClick` at
                    // once. `onProductClick` follows 300 ms later on the thread handling the
                    // click, and only when a listener is set.
                    rootview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // 上报当前可见商品
                                reportVisibleSelection();
                                listener.onBeforeProductClick();
                                new Handler() {
                                }.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProductClick(product.getPid(), product.getVfm(), product.getSid());
                                    }
                                }, 300);
                            }
                        }
                    });
                }
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Scrolls only after the new adapter is attached, so the index refers to the freshly bound
        // list.
        if (finalSelectedIndex != -1) {
            recyclerView.scrollToPosition(finalSelectedIndex);
        }

    }

    // 记录当前第一个可见商品并上报
    private void reportVisibleSelection() {
        if (products != null && products.size() > layoutManager.findFirstVisibleItemPosition() && layoutManager.findFirstVisibleItemPosition() != -1) {
            selectedProduct = products.get(layoutManager.findFirstVisibleItemPosition());
        }
        // 上报当前可见商品
        if (listener != null) {
            listener.onSelectionChanged(selectedProduct);
        }
    }

    // Override dismiss to report selection before closing
    @Override
    public void dismiss() {
        // 上报当前可见商品
        reportVisibleSelection();
        super.dismiss();
    }

    /**
     * Does nothing until a list has been rendered. Every row whose pid equals the new bean's is
     * replaced by that bean and redrawn alone. The bean's sNum is overwritten with the old row's
     * value, so the position number shown does not change.
     */
    public void updateProduct(ShelvesProductBean productBean) {
        if (adapter == null || productBean == null) {
            return;
        }
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                if (TextUtils.equals(productBean.getPid(), products.get(i).getPid())) {
                    if (adapter != null) {
                        String snum = products.get(i).getSNum();
                        products.remove(i);
                        products.add(i, productBean);
                        products.get(i).setSNum(snum);
                        adapter.notifyItemChanged(i);
                    }
                }
            }

        }

    }

    /**
     * The remembered product must be set before `renderProducts`, which reads it to find the
     * scroll target. The dialog is shown only if it is not already visible.
     */
    public void showProducts(ShelvesProductListBean bean, ShelvesProductBean selectProduct) {
        this.selectedProduct = selectProduct;
        renderProducts(bean);

        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener.
        if (v.getId() == R.id.shelves_dialog_close_icon && isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Callbacks for clicks and selection reports. `onBeforeProductClick` always runs 300 ms before
     * `onProductClick` for the same click.
     */
    public interface ShelvesDialogListener {
        void onProductClick(String pid, String vfm, String sid);

        void onBannerClick(String pid, String vfm, String sid, String url);

        void onBeforeProductClick();

        // 上报当前可见商品
        void onSelectionChanged(ShelvesProductBean product);
    }
}
