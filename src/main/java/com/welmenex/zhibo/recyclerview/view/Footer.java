/*
 * Load-more footer that swaps between a prompt label and a loading label as a pull gesture reports
 * progress. The inflated layout supplies the three child views, bound in onFinishInflate, so
 * onMove and showLoading depend on inflation having finished first. onMove shows the prompt while
 * the user drags. showLoading hides the prompt and progress bar and shows the loading text once
 * loading starts.
 */
package com.welmenex.zhibo.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.recyclerview.swipetoloadlayout.LoadMoreView;
import com.welmenex.zhibo.recyclerview.swipetoloadlayout.PullStateView;

public class Footer extends RelativeLayout implements LoadMoreView, PullStateView {

    ProgressBar loadingProgress;
    TextView loadingText;
    TextView loadMoreText;

    /**
     * Pull distance in pixels, read from the footer_height dimension, that onMove compares against
     * the drag.
     */
    int footerHeight;

    public Footer(Context context) {
        this(context, null);
    }

    public Footer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Footer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.footer_height);

    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void showLoading() {
        loadMoreText.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        loadingText.setVisibility(VISIBLE);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Once the pull has completed, later move events leave the current labels untouched.
        if (isComplete) return;
        loadingProgress.setVisibility(GONE);
        loadMoreText.setVisibility(VISIBLE);
        loadingText.setVisibility(GONE);
        // yScrolled is negated, so an upward pull arrives as a negative value; with footerHeight
        // 60, a yScrolled of -80 gives 80 >= 60 and takes the first branch.
        if (-yScrolled >= footerHeight) {
            loadMoreText.setText("加载更多");
        } else {
            loadMoreText.setText("加载更多");
        }
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onReset() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadMoreText = (TextView) findViewById(R.id.tv_loadmore);
        loadingProgress = (ProgressBar) findViewById(R.id
                .pb);
        loadingText = (TextView) findViewById(R.id.tv_loading);
    }
}
