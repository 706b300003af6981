/*
 * ScrollView that reports every touch as unhandled from onTouchEvent. ScrollView's own drag
 * handling therefore never runs, while code can still scroll it.
 */
package com.welmenex.zhibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CheckReportScrollView extends ScrollView {
    public CheckReportScrollView(Context context) {
        super(context);
    }

    public CheckReportScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckReportScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckReportScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false passes each event back to the parent chain.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
