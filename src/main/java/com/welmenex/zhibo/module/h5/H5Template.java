/*
 * A web page fragment built on BaseH5Fm that manages the title bar around the page. After each
 * page load, loadShareInfo asks the server what the top-right control should be for that URL
 * (share, staff help, wishlist or intro). The reply sets the header colour, icons and state that
 * onClick reads later. Back steps through WebView history before finishing the activity, unless a
 * back callback is set. If setPlaceholder runs before initListeners, a search bar with a
 * suggestion list is also built, and each search loads a product results URL in the same WebView.
 */
package com.welmenex.zhibo.module.h5;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.album.AppConstants;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.bean.EventScoketPop;
import com.qiyukf.unicorn.api.Unicorn;
import com.welmenex.zhibo.bean.EventUnread;
import com.welmenex.zhibo.bean.JsShareBean;
import com.welmenex.zhibo.bean.JsShareInfosBean;
import com.welmenex.zhibo.bean.SearchTipBean;
import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.module.h5.search.FuzzMatchPersonAdapter;
import com.welmenex.zhibo.module.h5.search.OnSearchListener;
import com.welmenex.zhibo.module.h5.search.SearchView;
import com.welmenex.zhibo.share.ShareMenu;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.ActivityStackManager;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.tencent.smtt.sdk.WebView;

import net.client.api.ApiClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class H5Template extends BaseH5Fm implements View.OnClickListener {

    private TextView closeButton, unreadBadge;
    /**
     * Reply from the last successful loadShareInfo call; the right-hand nav controls in onClick
     * act on its type.
     */
    private JsShareInfosBean shareInfos;
    /**
     * Share payload, kept from the latest share reply whose infos carries a non-empty type.
     */
    private JsShareBean shareBean;
    /**
     * Path of the URL given to setUrl; onResume tags its pop event with it.
     */
    private String currentPath = "";
    private ShareMenu shareHelper;
    public View leftNavView;
    protected boolean hideTitle = false;// 隐藏标
    /**
     * True between onResume and onPause.
     */
    private boolean isResumed;
    /** The search bar's hint on a page opened by placeholderWithText; null on other pages. */
    private String placeholder;


    /**
     * Hides the badge when the count is zero, and otherwise picks a background sized to the
     * digits: 5 shows "5" on num1, 42 shows "42" on num2, and 150 shows "99+" on num3. Does
     * nothing if initListeners has not yet found the badge view.
     */
    private void updateUnreadBadge() {
        if (unreadBadge == null) return;
        int unreadCount = Unicorn.getUnreadCount();
        if (unreadCount != 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText(unreadCount + "");
            if (unreadCount <= 9) {
                unreadBadge.setBackgroundResource(R.mipmap.my_pic_red_num1);
            } else if (unreadCount <= 99) {
                unreadBadge.setBackgroundResource(R.mipmap.my_pic_red_num2);
            } else {
                unreadBadge.setText("99+");
                unreadBadge.setBackgroundResource(R.mipmap.my_pic_red_num3);
            }
        } else {
            unreadBadge.setVisibility(    View.GONE);
        }
    }


    /**
     * The callbacks run on the main thread, so views are changed directly. A network failure is
     * only logged and leaves the nav controls as they were. A reply the server marks unsuccessful
     * hides the icon control with INVISIBLE, so it keeps its space.
     */
    public void loadShareInfo(final String pageUrl) {
        ApiClient.getInstance().getJsShareInfos(pageUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubV2<JsShareInfosBean>() {
            @Override
            public void onFilad(NetException e) {
                LogUtils.log("data:", "data:" + e.msg);
            }

            @Override
            public void onSuccsess(HttpResultV2<JsShareInfosBean> result) {
                LogUtils.log("data:", "data:" + result);
                if (result.isSuccess()) {
                    //设置导航栏背景
                    shareInfos = result.getData();
                    // The colour string goes to Color.parseColor, for example "#FF0000", and is
                    // applied to both the status-bar strip and the title background.
                    if (!TextUtils.isEmpty(shareInfos.getHead_bg_color())) {
                        rootView.findViewById(R.id.plumstyle).setBackgroundColor(Color.parseColor(shareInfos.getHead_bg_color()));
                        rootView.findViewById(R.id.H5_title_bg).setBackgroundColor(Color.parseColor(shareInfos.getHead_bg_color()));
                    }


                    // Sharing is enabled only when infos has a non-empty type. The share icon is
                    // shown only when mode is empty, but the ShareMenu for the page URL is built
                    // either way.
                    if (shareInfos.getType().equals("share")) {
                        if (!TextUtils.isEmpty(result.getData().getInfos().getType())) {
                            //创建分享
                            shareBean = result.getData().getInfos();
                            if (mode == null || TextUtils.isEmpty(mode)) {
                                navIcon.setImageResource(R.mipmap.productinfo_icon_share);
                                otherNavView.setVisibility(View.VISIBLE);
                            }
                            shareHelper = new ShareMenu(getLifecycleActivity(), pageUrl, true);
                        }
                    } else if (shareInfos.getType().equals("staff")) {
                        // Help pages show the help icon and refresh the unread badge beside it.
                        navIcon.setImageResource(R.mipmap.productinfo_icon_help);
                        otherNavView.setVisibility(View.VISIBLE);
                        updateUnreadBadge();
                    } else if (shareInfos.getType().equals("wishlist")) {
                        // Wishlist pages swap the icon control for the text control labelled 我的收藏
                        // (my favourites).
                        otherNavView.setVisibility(View.GONE);
                        placeholderView.setVisibility(View.VISIBLE);
                        tipText.setText("我的收藏");
                    } else if (shareInfos.getType().equals("intro")) {

                    }
                } else {
                    otherNavView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.h5_browser, null);
    }

    /**
     * For any non-empty URL, the separate title background is hidden and the plumstyle strip is
     * sized to the status bar height; an empty URL leaves the title bar unchanged.
     */
    public void updateTitleBar(String url) {
        View titleBg = rootView.findViewById(R.id.H5_title_bg);
        if (!TextUtils.isEmpty(url)) {
            Uri.parse(url);
            titleBg.setVisibility(View.GONE);
            StatusBarUtils.setViewHeightWithStatusBar(getContext(), rootView.findViewById(R.id.plumstyle), 0, true);
        }
    }

    @Override
    public void initContent() {
        // Binds the views BaseH5Fm works with from the h5_browser layout; the close button stays
        // hidden until goBackOrFinish steps back in history.
        webView = rootView.findViewById(R.id.webview);
        errorView = rootView.findViewById(R.id.h5_reload);
        reloadButton = rootView.findViewById(R.id.tv_reload_1);
        progressBar = rootView.findViewById(R.id.progressBar);
        closeButton = rootView.findViewById(R.id.iv_moer_close);
        sellerListLayout = rootView.findViewById(R.id.jm_nav_right_selllist);
        sellerListIcon = rootView.findViewById(R.id.jm_nav_right_selllist_icon);
        sellLayout = rootView.findViewById(R.id.jm_nav_right_sell);
        modeText = rootView.findViewById(R.id.jm_nav_right_sell_title);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.GONE);
    }

    /**
     * Removes the activity from ActivityStackManager first, whichever branch follows. With no back
     * callback, the WebView goes back one page and the close button appears, and that button
     * finishes the activity directly. With no history left, the activity finishes with result code
     * 10002 and the slide-right exit. If a back callback is set, it takes over completely.
     */
    @Override
    public void goBackOrFinish() {
        ActivityStackManager.getInstance().removeActivity(getLifecycleActivity());
        if (TextUtils.isEmpty(getBackCallback())) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                closeButton.setVisibility(View.VISIBLE);
            } else {
                getLifecycleActivity().setResult(10002);
                getLifecycleActivity().finish();
                IntentHelper.slideRightOutExit(getLifecycleActivity());
            }
        } else {
            invokeBackCallback();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Reset before the nav views are bound. The search bar is built only if setPlaceholder
        // gave a non-null hint before this runs.
        pageLoaded = false;
        leftNavView = rootView.findViewById(R.id.jm_nav_left);
        leftNavView.setOnClickListener(this);

        otherNavView = rootView.findViewById(R.id.jm_nav_right);
        navIcon = rootView.findViewById(R.id.jm_h5_right_icon);
        // 我的-客服 未读数
        unreadBadge = rootView.findViewById(R.id.my_kefu_unread_num);
        otherNavView.setOnClickListener(this);

        placeholderView = rootView.findViewById(R.id.jm_nav_right_text);
        tipText = rootView.findViewById(R.id.jm_nav_right_title);
        placeholderView.setOnClickListener(this);
        updateTitleBar(url);
        if (placeholder != null) {
            initSearch();
        }
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * The search bar above the page and the suggestions the page posts; a search from the bar or a
     * tap on a suggestion loads that keyword's results in this page.
     */
    private void initSearch() {
        SearchView searchView = rootView.findViewById(R.id.search_view);
        final EditText searchText = rootView.findViewById(R.id.et_search_text);
        final RecyclerView tipList = rootView.findViewById(R.id.search_tip_list);
        // Starts empty; the page fills it by posting JSON, which onTextChange parses into
        // SearchTipBean models.
        final FuzzMatchPersonAdapter tipAdapter = new FuzzMatchPersonAdapter(getContext(), new ArrayList<SearchTipBean.ModelsBean>());
        searchView.setVisibility(View.VISIBLE);
        searchText.setHint(placeholder);
        tipList.setLayoutManager(new LinearLayoutManager(getContext()));
        tipList.setAdapter(tipAdapter);
        tipAdapter.setItemClickListener(position -> search(tipAdapter.getItem(position).getName()));
        searchView.setSearchActionListener(keyword -> {
            search(keyword);
            return true;
        });
        // The page drives both callbacks. onTextChange replaces the suggestions and shows the
        // list. onSearch puts the searched title in the box and hides the list.
        setSearchListener(new OnSearchListener() {
            @Override
            public void onTextChange(String json) {
                tipAdapter.setItems(JsonUtils.fromJson(json, SearchTipBean.class).getModels());
                tipList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearch(String title) {
                searchText.setText(title);
                tipList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the product search URL on the current web host with the keyword URI-encoded, so "red
     * shoes" becomes keyword=red%20shoes. The URL then passes through AppHelper.handleSearchUrl
     * and is loaded with the app's header map.
     */
    private void search(String keyword) {
        String searchUrl = AppEnvManager.getInstance().getWebHost() + "/product/index?keyword=" + Uri.encode(keyword);
        webView.loadUrl(AppHelper.handleSearchUrl(searchUrl), AppConstants.getHeaderMap());
    }

    @Override
    public void onClick(View v) {
        // The right-hand controls act on shareInfos from the last loadShareInfo reply.
        switch (v.getId()) {

            case R.id.iv_moer_close:
                getLifecycleActivity().finish();
                IntentHelper.slideRightOutExit(getLifecycleActivity());
                break;
            case R.id.jm_nav_left:
                goBackOrFinish();
                break;
            case R.id.jm_nav_right:
                if (shareInfos.getType().equals("share")) {
                    if (shareHelper != null && shareBean != null && !TextUtils.isEmpty(shareBean.getType())) {
                        shareHelper.showShareMenu(shareBean);
                    }
                } else if (shareInfos.getType().equals("staff")) {
                    // A logged-in user gets the help page, with scene=intro or scene=voucher when
                    // the current URL path contains the seller-intro or voucher path, and plain
                    // help otherwise. A guest is sent to login with empty biz data.
                    if (AppHelper.isLoggedIn()) {//登录
                        Uri uri = Uri.parse(url);
                        if (uri.getPath().contains(AppConstants.SELLER_INTRO_PATH)) {
                            IntentHelper.openNomalUrl(getLifecycleActivity(), AppConstants.HELP_PATH + "?scene=intro");
                        } else if (uri.getPath().contains(AppConstants.VOUCHER_PATH)) {
                            IntentHelper.openNomalUrl(getLifecycleActivity(), AppConstants.HELP_PATH + "?scene=voucher");
                        } else {
                            IntentHelper.openNomalUrl(getLifecycleActivity(), AppConstants.HELP_PATH);
                        }
                    } else {
                        loginWithBizData("");
                    }
                } else if (shareInfos.getType().equals("intro")) {

                }
                break;
            case R.id.jm_nav_right_text:
                // Wishlist follows the same rule: a logged-in user opens the wishlist page, and a
                // guest goes to login.
                if (shareInfos.getType().equals("wishlist")) {//收藏
                    if (AppHelper.isLoggedIn()) {//登录
                        IntentHelper.openNomalUrl(getLifecycleActivity(), AppConstants.WISHLIST_PATH);
                    } else {
                        loginWithBizData("");
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hands showSocektPopData an event tagged with the current path; that method's
        // body is empty in this class.
        isResumed = true;
        EventScoketPop socektPopBean = new EventScoketPop();
        socektPopBean.setPageTag(currentPath);
        showSocektPopData(socektPopBean);
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        // Keeps only the path, dropping scheme, host and query.
        Uri uri = Uri.parse(url);
        currentPath = uri.getPath();
    }

    @Override
    @Subscribe
    public void unreadEvent(EventUnread eventUnread) {
        // Called when EventBus delivers EventUnread, so the badge follows the unread count while
        // the fragment is subscribed.
        updateUnreadBadge();
    }

    @Override
    public void onPageLoaded(WebView webView, String url) {
        // 每个页面加载完按页面地址取右上角按钮
        loadShareInfo(url);
    }

    @Subscribe
    public void showSocektPopData(EventScoketPop eventUnread) {

    }

}
