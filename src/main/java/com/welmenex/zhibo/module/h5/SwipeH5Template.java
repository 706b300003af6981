/*
 * A pull-to-refresh WebView fragment built on BaseH5Fm with the community_h5_browser layout.
 * initListeners wires the SwipeToLoadLayout: a pull reloads url with the app's header map and
 * hides the error view. On paths starting with /cart/index, a pull also fetches the cart count and
 * posts it as a sticky event. Page load and page error both stop the refresh spinner, and a load
 * also stamps the refresh time. setScrollListener and setUniqueId take effect only if called
 * before initListeners, which reads both once.
 */
package com.welmenex.zhibo.module.h5;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.retrofit.callback.ResultSub;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.album.AppConstants;
import com.welmenex.zhibo.bean.ProductinfoCartCountBean;
import com.welmenex.zhibo.recyclerview.swipetoloadlayout.OnRefreshListener;
import com.welmenex.zhibo.recyclerview.swipetoloadlayout.SwipeToLoadLayout;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.tencent.smtt.sdk.WebView;

import net.client.api.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 下拉刷新的webview
 */
public class SwipeH5Template extends BaseH5Fm {

    /**
     * Applied to the WebView in initListeners, and only if it was set before then.
     */
    private View.OnScrollChangeListener scrollListener;
    /**
     * Handed to SwipeToLoadLayout.setUnique in initListeners; stays empty unless setUniqueId runs
     * first.
     */
    private String uniqueId = "";
    private SwipeToLoadLayout refreshLayout;


    /**
     * The whole HttpResult is posted as a sticky event, so subscribers that register later still
     * get the latest cart data. Failures are only logged.
     */
    private void loadCartCount() {
        ApiClient.getInstance().getCartCount("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSub<ProductinfoCartCountBean>() {
                    @Override
                    public void onFilad(NetException e) {
                        LogUtils.log("data:", "data:" + e.msg);
                    }

                    @Override
                    public void onSuccsess(HttpResult<ProductinfoCartCountBean> result) {
                        LogUtils.log("data:", "data:" + result);
                        //设置购物车的数据
                        EventBusUtils.postSticky(result);
                    }
                });
    }


    public String getUniqueId() {
        return uniqueId;
    }


    public void notifyCartShow(){
        // Calls the page's onCartShow JavaScript function with an empty string.
        webView.loadUrl("javascript:onCartShow('')");
    }

    public void loadWebUrl() {
        // The same load a pull-to-refresh does, but without hiding the error view.
        webView.loadUrl(url, AppConstants.getHeaderMap());
    }

    public void setScrollListener(View.OnScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Whatever url is passed, the plumstyle strip is sized to the status bar height.
     */
    public void updateHeaderStyle(String url) {
        //设置默认的导航栏头部
        StatusBarUtils.setViewHeightWithStatusBar(getContext(), rootView.findViewById(R.id.plumstyle), 0, true);
    }

    @Override
    public View createContentView() {
        return View.inflate(getLifecycleActivity(), R.layout.community_h5_browser, null);
    }


    @Override
    public void initContent() {
        webView = rootView.findViewById(R.id.swipe_target);
        errorView = rootView.findViewById(R.id.h5_reload);
        reloadButton = rootView.findViewById(R.id.tv_reload_1);
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    public void onPageLoaded(WebView webView, String url) {
        if (refreshLayout != null) {
            // Ends the spinner and stamps the refresh time for a load, whether it came from a pull
            // or not.
            refreshLayout.setRefreshing(false);
            //设置刷新成功时间
            refreshLayout.setRefreshTime();
        }
    }

    @Override
    public void onPageError(WebView webView, int errorCode, String description, String failingUrl) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts before the cart check, and the error view is hidden right away
                // so the WebView shows while the page reloads.
                webView.loadUrl(url, AppConstants.getHeaderMap());
                if(!TextUtils.isEmpty(url)){
                    Uri url1 = Uri.parse(url);
                    if(url1.getPath().startsWith("/cart/index")){
                        loadCartCount();
                    }
                }
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
        refreshLayout.setOnScrollListener(new SwipeToLoadLayout.OnScrollListener() {
            @Override
            public void onScroll(float y) {
                // Above a pull value of 10, the page's scrollPage JavaScript runs; this happens on
                // every scroll callback past that point, not once per pull.
                if (y > 10) {
                    webView.loadUrl("javascript:scrollPage()");
                    LogUtils.debug("==========" + "javascript:scrollPage()");
                }
            }
        });

        //设置刷新滚动
        if (scrollListener != null) {
            webView.setOnScrollChangeListener(scrollListener);
        }

        // Reads uniqueId once, so a later setUniqueId call does not reach the layout.
        refreshLayout.setUnique(getUniqueId());
        refreshLayout.setBackgroundResource(R.color.white);
        updateHeaderStyle(url);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
