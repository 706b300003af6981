/*
 * Pull-to-refresh header that updates an info label and a Fresco drawee's animation as the gesture
 * moves, refreshes, completes and resets. onMove compares the pulled distance with headerHeight
 * and switches between the pull prompt and the release prompt. onRefresh starts the drawee's
 * animatable if one is available, and onComplete and onReset stop it again. The child views come
 * from onFinishInflate, so every callback assumes inflation has finished.
 */
package com.welmenex.zhibo.recyclerview.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.recyclerview.swipetoloadlayout.PullStateView;
import com.welmenex.zhibo.recyclerview.swipetoloadlayout.RefreshView;
import com.facebook.drawee.view.SimpleDraweeView;

public class Header extends FrameLayout implements PullStateView, RefreshView {

    SimpleDraweeView arrowImage;
    TextView infoText;
    TextView timeText;

    /**
     * Chooses which in-progress text onRefresh shows; changed only through setRecommend.
     */
    private boolean isRecommend = false;

    /**
     * True while the pull distance is past headerHeight; cleared by onMove when the drag falls
     * back and by onComplete.
     */
    boolean readyToRefresh;

    Animation rotateUpAnim;
    Animation rotateDownAnim;
    Context context;

    /**
     * Pixel threshold, from the header_height dimension, that a pull must exceed before the
     * release prompt appears.
     */
    int headerHeight;

    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.header_height);
        this.context = context;
        rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
        rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
    }

    @Override
    public void onComplete() {
        readyToRefresh = false;
        // The animatable may be null, for example before the controller has loaded an animated
        // image, so every start and stop is guarded.
        Animatable animatable = arrowImage.getController().getAnimatable();
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
        infoText.setText("加载完成");
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onRefresh() {
        if (isRecommend) {
            infoText.setText("推荐中...");
        } else {
            infoText.setText("加载中...");
        }
        Animatable animatable = arrowImage.getController().getAnimatable();
        if (animatable != null && !animatable.isRunning()) {
            animatable.start();
        }
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // After completion, further moves must not overwrite the completed text.
        if (isComplete) return;
        arrowImage.setVisibility(VISIBLE);
        // The comparison is strict: with headerHeight 150, a pull of 151 shows the release prompt,
        // while exactly 150 keeps the pull prompt.
        if (yScrolled > headerHeight) {
            infoText.setText("松开可以刷新");
            if (!readyToRefresh) {
                readyToRefresh = true;
            }
        } else {
            if (readyToRefresh) {
                readyToRefresh = false;
            }
            infoText.setText("向下拉动可以刷新");
        }

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onReset() {
        Animatable animatable = arrowImage.getController().getAnimatable();
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
        // Restores the idle prompt so the next pull starts from the same text that onMove shows
        // below the threshold.
        infoText.setText("向下拉动可以刷新");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        infoText = (TextView) findViewById(R.id.info);
        timeText = (TextView) findViewById(R.id.time);
        arrowImage = (SimpleDraweeView) findViewById(R.id.arrow);
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
}
