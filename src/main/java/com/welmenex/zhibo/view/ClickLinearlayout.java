/*
 * LinearLayout that takes every touch event away from its children, so only the layout itself
 * reacts to taps.
 */
package com.welmenex.zhibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClickLinearlayout extends LinearLayout {
    public ClickLinearlayout(@NonNull Context context) {
        this(context,null);
    }

    public ClickLinearlayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ClickLinearlayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Intercepting from the first event means child click listeners never fire; the events go to
     * this layout's onTouchEvent and listeners.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
