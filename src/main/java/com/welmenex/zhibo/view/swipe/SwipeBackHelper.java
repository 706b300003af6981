/*
 * Gives an activity swipe-to-close in two steps that must run in order: onActivityCreate clears
 * the window background and builds the layout with a listener that makes the activity translucent
 * at each edge touch, and onPostCreate moves the content into that layout.
 */
package com.welmenex.zhibo.view.swipe;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

/**
 * 给 Activity 装上 SwipeBackLayout：onCreate 里调 onActivityCreate，onPostCreate 里调 onPostCreate。
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // getSwipeBackLayout returns null until this has run.
        swipeBackLayout = new SwipeBackLayout(activity);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // 开始拖动时让下面的页面可见
                SwipeBackUtils.makeTranslucent(activity);
            }

            @Override
            public void onScrollOverThreshold() {
            }

            @Override
            public void onSwipeStart() {
            }
        });
    }

    public void onPostCreate() {
        // Throws if onActivityCreate has not run; running after setContentView means the content
        // is already in the decor view.
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
