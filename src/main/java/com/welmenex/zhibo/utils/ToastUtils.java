/*
 * Shows centred toasts built from custom layouts on the application context. Text toasts from
 * showToast, showToastById and show share one lazily created Toast and its message view, so each
 * call only swaps the text; image and background toasts build a new Toast on every call.
 */
package com.welmenex.zhibo.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenex.zhibo.R;

/**
 * Toast显示管理
 */
public class ToastUtils {

    /**
     * Both fields are filled together by initToast and stay null until the first text toast.
     */
    private static TextView messageView;

    private static Toast toast;

    public static void initToast() {
        toast = new Toast(AppContext.getApplication());
        View view = LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.toastbg, null);
        messageView = (TextView) view.findViewById(R.id.toast_tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
    }

    public static void showImageToast(int drawableResId) {
        ImageView img = new ImageView(AppContext.getApplication());
        img.setBackgroundResource(drawableResId);
        Toast imageToast = new Toast(AppContext.getApplication());
        // A negative y offset lifts the image 60 px above the centre.
        imageToast.setGravity(Gravity.CENTER, 0, -60);
        imageToast.setView(img);
        imageToast.show();
    }

    public static void showCustomToast(String text, boolean needBg) {
        Toast customToast = new Toast(AppContext.getApplication());
        View v = View.inflate(AppContext.getApplication(), R.layout.toast_text_bg, null);
        TextView textShow = (TextView) v.findViewById(R.id.tv_text_toast);
        ImageView ivBg = (ImageView) v.findViewById(R.id.iv_toast_bg);
        customToast.setDuration(Toast.LENGTH_SHORT);
        textShow.setText(text);
        // With needBg false the background image is removed from the layout (GONE), not just
        // hidden.
        if (needBg) {
            ivBg.setVisibility(View.VISIBLE);
        } else {
            ivBg.setVisibility(View.GONE);
        }
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.setView(v);
        customToast.show();
    }


    public static void showToastById(int textId) {
        // initToast runs only on first use, creating toast and messageView before the text is set
        // on them.
        if (toast == null) {
            initToast();
            messageView.setText(textId);
        } else {
            messageView.setText(textId);
        }
        toast.show();
    }

    public static void showToast(String text) {
        if (toast == null) {
            initToast();
            messageView.setText(text);
        } else {
            messageView.setText(text);
        }
        toast.show();
    }

    public static void show(String text) {
        showToast(text);
    }

}
