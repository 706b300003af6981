/*
 * Shows a full-screen bottom dialog whose ViewPager holds one page per explain status; each page
 * lists goods items with buyer details and a status action button. showExplainData feeds in server
 * data. The first call builds one pack per status entry and binds the tabs, and later calls only
 * replace the item list of the pack whose status matches. Swiping to a page reports its status
 * through StatusListener, and a successful action-button request reports an empty status the same
 * way. Pages are rebuilt from packs on every data change, because the adapter marks each page as
 * stale.
 */
package com.welmenex.zhibo.module.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.acmenxd.recyclerview.adapter.SimpleAdapter;
import com.acmenxd.recyclerview.delegate.ViewHolder;
import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.LiveExplainDataBean;
import com.welmenex.zhibo.bean.LiveExplainItemBean;
import com.welmenex.zhibo.bean.LiveExplainPackBean;
import com.welmenex.zhibo.bean.LiveExplainTitleBean;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.BaseDialog;
import com.welmenex.zhibo.utils.CollectionUtils;
import com.welmenex.zhibo.utils.glide.ImageLoader;
import com.welmenex.zhibo.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class WantExplainDialog extends BaseDialog implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private final ViewPager viewPager;
    private final Activity activity;
    private final SlidingTabLayout tabLayout;
    /**
     * This same list object is handed to ExplainPagerAdapter, so packs added here are what the
     * pager shows as pages.
     */
    private final List<LiveExplainPackBean> packs;
    /**
     * Once true, updatePackList stops creating packs and only refreshes the item lists of existing
     * ones.
     */
    private boolean dataInitialized = false;  // 是否初始化了数据
    private List<String> tabTitles;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 展示讲解数据
     */
    public void showExplainData(LiveExplainDataBean dataBean, String status) {
        // The data is applied before the dialog is shown, so the first display already has its
        // tabs and pages.
        applyExplainData(dataBean, status);
        if (!isShowing()) {
            show();
        }
    }

    StatusListener listener;

    /**
     * One callback is shared by every action button; on success it reports an empty status to the
     * listener, and on failure it does nothing.
     */
    ExplainApi.Callback callback;
    ExplainApi api;

    public WantExplainDialog(Activity activity, StatusListener listener) {
        super(activity, R.style.plum_fullsreen_dialog_buttom);
        this.activity = activity;
        this.listener = listener;

        setContentView(R.layout.layout_wantexplain_dialog);
        setupWindow(activity.getWindowManager(), activity.getWindow(), null, null);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        api = new ExplainApi();
        callback = new ExplainApi.Callback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(HttpResultV2 result) {
                if (null != listener) {
                    listener.onStatusSelected("");
                }
            }
        };

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        findViewById(R.id.close).setOnClickListener(this);

        AppHelper.setDialogFullScreen(this, activity);

        packs = new ArrayList<>();
        // The adapter is created before any data arrives, so the pager starts with zero pages.
        viewPager.setAdapter(pagerAdapter = new ExplainPagerAdapter(this.packs));
        viewPager.addOnPageChangeListener(this);
    }


    /**
     * 设置操作点击事件
     */
    private void setupActionClick(LiveExplainItemBean bean, TextView actionText) {
        if (null == api || null == callback) {
            return;
        }
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured when the row binds, so the request follows the status the
                // row shows: "10" lends, "30" confirms receipt, "50" cancels explaining, and "40"
                // or "60" set explaining; other codes do nothing, and updateStatusText hides the
                // button for them.
                switch (bean.getStatus()) {
                    case "10":  // 未借出
                        api.lend(bean.getRoomId(), bean.getRid(), callback);
                        break;
                    case "30":  // 待讲解
                        api.confirmReceiptAndExplain(bean.getRoomId(), bean.getRid(), callback);
                        break;
                    case "50":  // 讲解中
                        api.cancelExplaining(bean.getRoomId(), bean.getRid(), callback);
                        break;
                    case "40":  // 待讲解
                    case "60":  // 已讲解
                        api.setExplaining(bean.getRoomId(), bean.getRid(), callback);
                        break;
                    default:
                }
            }
        });
    }


    /**
     * 更新状态文案
     */
    private void updateStatusText(TextView statusText, TextView actionText, LiveExplainItemBean bean) {
        // The button starts hidden, and only statuses that have an action make it visible again;
        // because rows are reused, this reset stops a button from an earlier bean from showing.
        actionText.setVisibility(View.GONE);

        //点击事件
        setupActionClick(bean, actionText);
        // Codes "14", "16" and "20" only set the label; any unlisted code leaves statusText as it
        // was, which may be text from a recycled row.
        switch (bean.getStatus()) {
            case "10":
                statusText.setText("未借出");
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("借出");
                break;
            case "14":
                statusText.setText("未借出");
                break;
            case "16":
                statusText.setText("未借出");
                break;
            case "20":
                statusText.setText("拣货中");
                break;
            case "30":
                statusText.setText("待讲解");
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("确认收货并设为讲解中");
                break;
            case "40":
                statusText.setText("待讲解");
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("设为讲解中");
                break;
            case "50":
                statusText.setText("讲解中");
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("取消讲解中");
                break;
            case "60":
                statusText.setText("已讲解");
                actionText.setVisibility(View.VISIBLE);
                actionText.setText("设为讲解中");
                break;

        }
    }

    /**
     * 应用讲解数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void applyExplainData(LiveExplainDataBean result, String status) {
        if (null == packs) {
            return;
        }

        // Packs are updated before the tabs because updateTabs reads selectedTabIndex, which
        // updatePackList sets on the first load.
        updatePackList(result, status);
        updateTabs(result);
    }

    /**
     * Chop-hands levels "1" to "3" and fans levels "1" to "4" map to icons; any other value hides
     * that view. A null string is treated as empty, since a switch on a null String throws
     * NullPointerException.
     */
    private void setLevelIcons(ImageView chopHandsLevel, ImageView fansLevel, String chopHands, String fans) {
        // 0 stands for "no icon", since no valid resource id is 0; for example, chopHands "2" with
        // fans "5" shows the second chop-hands icon and hides the fans view.
        int chopResId = 0;
        switch (chopHands == null ? "" : chopHands) {
            case "1":
                chopResId = R.mipmap.ic_explain_user_buylive1;
                break;
            case "2":
                chopResId = R.mipmap.ic_explain_user_buylive2;
                break;
            case "3":
                chopResId = R.mipmap.ic_explain_user_buylive3;
                break;
        }

        int fansResId = 0;
        switch (fans == null ? "" : fans) {
            case "1":
                fansResId = R.mipmap.ic_explain_user_fanslevel1;
                break;
            case "2":
                fansResId = R.mipmap.ic_explain_user_fanslevel2;
                break;
            case "3":
                fansResId = R.mipmap.ic_explain_user_fanslevel3;
                break;
            case "4":
                fansResId = R.mipmap.ic_explain_user_fanslevel4;
                break;
        }

        if (chopResId != 0) {
            chopHandsLevel.setImageResource(chopResId);
            chopHandsLevel.setVisibility(View.VISIBLE);
        } else {
            chopHandsLevel.setVisibility(View.GONE);
        }

        if (fansResId != 0) {
            fansLevel.setImageResource(fansResId);
            fansLevel.setVisibility(View.VISIBLE);
        } else {
            fansLevel.setVisibility(View.GONE);
        }

    }


    /**
     * 更新数据
     */
    private void updatePackList(LiveExplainDataBean result, String status) {
        // On the first load there is one pack per total entry in server order, but only the pack
        // whose status equals the requested one gets the item list. If getTotal() is null,
        // dataInitialized still becomes true, so packs stays empty on later calls as well.
        if (!dataInitialized) {
            if (null != result.getTotal()) {
                for (LiveExplainTitleBean bean : result.getTotal()) {
                    LiveExplainPackBean pack = new LiveExplainPackBean();
                    pack.setTitleBean(bean);

                    if (TextUtils.equals(status, bean.getStatus())) {
                        pack.setList(result.getList());
                        // For example, totals with statuses "10", "40" and "50", requested with
                        // status "40", give selectedTabIndex 1.
                        selectedTabIndex = result.getTotal().indexOf(bean);
                    }
                    packs.add(pack);
                }
            }
            dataInitialized = true;
        } else {
            // Later loads keep the existing packs and tab order and only replace the list of a
            // pack whose status matches; a status that has no pack changes nothing.
            for (LiveExplainPackBean pack : packs) {
                if (null != pack.getTitleBean() && TextUtils.equals(pack.getTitleBean().getStatus(), status)) {
                    pack.setList(result.getList());
                }
            }
        }

        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create
        // every page, so each page gets a new recycler adapter over its current list.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 更新tab显示和选中
     */
    private void updateTabs(LiveExplainDataBean result) {
        // Titles are rebuilt from every response so the counts stay current; each title is the
        // entry's title, a space and its count.
        tabTitles = new ArrayList<>();
        if (null != result.getTotal()) {
            for (LiveExplainTitleBean bean : result.getTotal()) {
                String title = bean.getTitle() + " " + bean.getCount();
                tabTitles.add(title);
            }
        }
        // The first call binds the tab layout to the pager. Later calls hand the new titles to setTitles.
        if (tabLayout.getTabCount() == 0) {
            // Compares the tab count with zero so that the pager binding happens only once.
            tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[]{}));
        } else {
            tabLayout.setTitles(tabTitles);
        }
        //tab选中
        if (selectedTabIndex != 0) {
            tabLayout.setCurrentTab(selectedTabIndex);
            selectedTabIndex = 0;
        }
    }


    int selectedTabIndex = 0;
    ExplainPagerAdapter pagerAdapter;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close && isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With the null default and the checks below, a position that has no pack or no title bean
        // reports nothing.
        LiveExplainPackBean pack = CollectionUtils.getOrDefault(packs, position, null);
        if (null != pack && null != pack.getTitleBean()) {
            if (null != listener) {
                listener.onStatusSelected(pack.getTitleBean().getStatus());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Receives a page's status when the user swipes to it, and an empty string after a successful
     * action request.
     */
    public interface StatusListener {
        void onStatusSelected(String status);  // 回调选中的状态
    }

    class ExplainPagerAdapter extends PagerAdapter {

        /**
         * This is the same list object as the dialog's packs field, so the page count follows
         * additions made there.
         */
        List<LiveExplainPackBean> packs;

        public ExplainPagerAdapter(List<LiveExplainPackBean> packs) {
            this.packs = packs;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(((View) object));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return packs.size();
        }

        @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is inflated without a parent and then added by hand, because the page view
            // must be in the container; destroyItem removes it again, and isViewFromObject matches
            // by identity because this view is also the returned key.
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_live_explain_list, null);
            container.addView(itemView);

            //初始化意向用户列表
            RecyclerView recyclerView = itemView.findViewById(R.id.receclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Each page builds its own adapter over its pack's list when the page is created;
            // later list changes reach the page only when the pager rebuilds it.
            RecyclerView.Adapter adapter = new SimpleAdapter<LiveExplainItemBean>(R.layout.item_wantexplain_dialog, packs.get(position).getList()) {
                @Override
                public void k(ViewHolder holder, LiveExplainItemBean bean, int position) {
                    LinearLayout root = (LinearLayout) holder.e(R.id.root);
                    TextView position1 = (TextView) holder.e(R.id.position);
                    TextView statusTv = (TextView) holder.e(R.id.status);
                    ImageView imgView = (ImageView) holder.e(R.id.img);
                    TextView nameTv = (TextView) holder.e(R.id.name);
                    TextView priceTv = (TextView) holder.e(R.id.price);
                    TextView btnTtext = (TextView) holder.e(R.id.btnTtext);
                    TextView userNameTv = (TextView) holder.e(R.id.userName);
                    TextView createTimeTv = (TextView) holder.e(R.id.userTime);
                    ImageView headImg = (ImageView) holder.e(R.id.userAvatar);
                    ImageView chopHandsLevel = (ImageView) holder.e(R.id.chopHandsLevel);
                    ImageView fansLevel = (ImageView) holder.e(R.id.fansLevel);

                    // This call also attaches the click handler for the action button.
                    updateStatusText(statusTv, btnTtext, bean);  // 更新状态文案

                    // Empty values clear the text here and below, so a recycled row does not keep
                    // the text from its earlier bean.
                    if (!TextUtils.isEmpty(bean.getOrder()))
                        position1.setText(bean.getOrder());
                    else
                        position1.setText("");

                    //商品基本信息
                    ImageLoader.loadDataCached(activity, imgView, bean.getPhotoUrl()); // 商品图片
                    if (!TextUtils.isEmpty(bean.getName()))
                        nameTv.setText(bean.getName()); // 商品名
                    else
                        nameTv.setText("");

                    if (!TextUtils.isEmpty(bean.getOnHandPrice()))
                        priceTv.setText(bean.getOnHandPrice());  // 商品价格
                    else
                        priceTv.setText("");


                    //用户信息
                    ImageLoader.loadCircleWithPlaceholder(activity, bean.getHeadImg(), headImg, R.mipmap.live_icon_userlogo); // 用户头像
                    if (!TextUtils.isEmpty(bean.getNickname()))
                        userNameTv.setText(bean.getNickname()); // 用户名
                    else
                        userNameTv.setText("");
                    if (!TextUtils.isEmpty(bean.getCreateTime()))
                        createTimeTv.setText(bean.getCreateTime()); // 创建时间
                    else
                        createTimeTv.setText("");
                    // Level icons follow the same reset rule: values that match no icon hide the
                    // image views.
                    setLevelIcons(chopHandsLevel, fansLevel, bean.getChopHandsLevel(), bean.getFansLevel());

                }


            };
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            return itemView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every existing page stale on notifyDataSetChanged, so each page
            // is destroyed and re-instantiated with current pack data, including pages whose data
            // did not change.
            return POSITION_NONE;
        }
    }

}
