/*
 * Moves a set of target views together as a clear-screen layout reports drag offsets, and forwards
 * its clear and restore events to one listener. The constructor must run in order: createLayout
 * sets the layout, initViews creates the target list and sets the default LEFT direction on that
 * layout, and setupCallbacks hooks the layout's callbacks. Target views are held in a
 * duplicate-free list that callers add to, remove from or empty.
 */
package com.welmenex.zhibo.utils.clearscreen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welmenex.zhibo.utils.clearscreen.View.RelativeRootView;
import com.welmenex.zhibo.utils.logs.LogUtils;

import java.util.LinkedList;

/**
 * @description 通用的清屏控件
 */
public class ClearScreenManager {

    //view的数组
    private LinkedList<View> views;



    @Deprecated
    public ClearScreenManager(Context context) {
        // With no layout given, context must be an Activity, since a RelativeRootView is added
        // over its decor view.
        this(context, null);
    }

    public ClearScreenManager(Context context, ClearScreenLayout layout) {
        createLayout(context, layout);
        initViews();
        setupCallbacks();
    }

    /**
     * 建立对动画的监听
     */
    private void setupCallbacks() {
        layout.setIPositionCallBack(new PositionCallback() {
            @Override
            public void onPositionChanged(int offsetX, int offsetY) {
                // Every target gets the same translation, so offsets of (200, 0) shift all of them
                // 200 pixels right and reset any vertical shift.
                LogUtils.log("asdasd:offsetX:"+offsetX);
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).setTranslationX(offsetX);
                    views.get(i).setTranslationY(offsetY);
                }


            }
        });
        layout.setIClearEvent(new ClearEventListener() {
            @Override
            public void onClear() {
                // The layout's events are always hooked, so a listener set later through
                // setClearEventListener is still reached; with none set, events are dropped.
                if (clearEventListener != null) {
                    clearEventListener.onClear();
                }
            }

            @Override
            public void onRestore() {
                if (clearEventListener != null) {
                    clearEventListener.onRestore();
                }
            }
        });
    }

    private void initViews() {
        views = new LinkedList<>();
        setClearSide(ClearScreenConstants.Orientation.LEFT);
    }

    private ClearScreenLayout layout;

    /**
     * 父类布局
     */
    private void createLayout(Context context, ClearScreenLayout inLayout) {
        if (inLayout == null) {
            ViewGroup viewGroup = (ViewGroup) ((Activity)context).getWindow().getDecorView();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layout = new RelativeRootView(context);
            viewGroup.addView((View) layout,lp);
        } else {
            layout = inLayout;
            // A full-size clickable blank view at index 0 sits behind the layout's other children,
            // so touches that reach it are consumed there.
            View rl =new View(context);
            LinearLayout.LayoutParams clearLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            rl.setLayoutParams(clearLayoutLp);
            rl.setClickable(true);
            layout.addView(rl, 0);
        }


    }

    /**
     * 添加可以移动的view
     *
     * @param views view
     */
    public void addTargetViews(@NonNull View... views) {
        for (View view : views) {
            // Views already present are skipped, so adding the same view twice keeps one entry.
            if (!this.views.contains(view)) {
                this.views.add(view);
            }
        }
    }

    private ClearEventListener clearEventListener;

    public void setClearEventListener(ClearEventListener clearEventListener) {
        this.clearEventListener = clearEventListener;
    }

    /**
     * 设置清屏方向
     */
    public void setClearSide(ClearScreenConstants.Orientation orientation) {
        layout.setClearSide(orientation);

    }

    /**
     * 屏幕向左滑出
     * @param context  上下文
     */
    public void slideOutViews(Context context) {
        // Switches the clear side to RIGHT and moves every target one screen width left; on a
        // 1080-pixel-wide screen each gets translationX -1080 and translationY 0.
        setClearSide(ClearScreenConstants.Orientation.RIGHT);
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setTranslationX(-context.getResources().getDisplayMetrics().widthPixels);
            views.get(i).setTranslationY(0);
        }


    }

    /**
     * 删除view
     *
     * @param target 目标view
     */
    public void removeTargetViews(@NonNull View... target) {
        for (View view : target) {
            if (views.contains(view)) {
                views.remove(view);
            }
        }
    }

    /**
     * 清空view
     */
    public void clearTargetViews() {
        views.clear();
    }

}
