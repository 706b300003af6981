/*
 * Fades a view in or out with an alpha animation of a given duration, and the enum picks the
 * direction. Showing makes the view visible first and fades from 0 to 1; hiding fades from 1 to 0
 * and sets the view to GONE once the animation ends.
 */
package com.welmenex.zhibo.utils.animal;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * @description 显示和隐藏布局的界面
 */
public class AnimationUtils {


    public enum AnimationState {
        /**
         * 显示
         */
        STATE_SHOW,
        /**
         * 隐藏
         */
        STATE_HIDDEN
    }

    /**
     * 显示或隐藏布局
     */
    public static void animateVisibility(final View v, final AnimationState state, long duration) {
        //未指定状态时 透明度保持为0
        float startFraction = 0f;
        // With a null state both ends stay 0, so the view runs an animation that holds it fully
        // transparent.
        float endFraction = 0f;
        //若为显示 先让View显示出来
        if (state == AnimationState.STATE_SHOW) {
            v.setVisibility(View.VISIBLE);
            startFraction = 0f;
            endFraction = 1f;
        } else if (state == AnimationState.STATE_HIDDEN) {
            startFraction = 1f;
            endFraction = 0f;
        }

        final AlphaAnimation animation = new AlphaAnimation(startFraction, endFraction);

        animation.setDuration(duration);
        //设置动画执行结束后的状态(true表示view会停留在最后一帧画面)
        animation.setFillAfter(true);
        //给动画添加监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //取消动画对象
                v.clearAnimation();
                // clearAnimation drops the kept last frame, so a hidden view is set to GONE right
                // after to keep it out of sight and out of layout.
                if (state == AnimationState.STATE_HIDDEN) {
                    v.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.setAnimation(animation);
        animation.start();
    }
}
