/*
 * Keeps a process-wide stack of activities with removal by instance, and hides the soft keyboard.
 * hideSoftInput resolves a view whose window token is used to close the keyboard, and both
 * overloads go through hide.
 */
package com.welmenex.zhibo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Stack;

/**
 * 页面栈与软键盘工具。
 */
public class ActivityStackManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops the first equal element and does nothing when the activity is
            // absent.
            activities.remove(activity);
        }
    }

    /**
     * 收起当前获得焦点的控件弹出的键盘；没有焦点控件时收起窗口的键盘。
     */
    public void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // Falls back to the decor view so that a window token is still available when no view
            // has focus.
            focus = activity.getWindow().getDecorView();
        }
        hide(activity, focus);
    }

    public void hideSoftInput(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // Focus is cleared before hiding the keyboard, so the field does not keep input focus
        // afterwards.
        editText.clearFocus();
        hide(context, editText);
    }

    private void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
