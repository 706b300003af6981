package com.welmenex.zhibo.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.dialog.BaseProgressDialog;

/**
 * Dialog工具类
 */
public class DialogUtils {

    /**
     * Window animation for the bottom dialogs only; centre dialogs pass 0 and keep the platform
     * default.
     */
    private static int animStyle = R.style.anima_dialog;

    /**
     * 对话框显示位置
     */
    public enum DialogGravity {
        // 显示在底部
        BOOTOM,
        // 显示在中间
        CENTER
    }

    /**
     * 隐藏正在显示的进度条.
     * @param progressdialog
     */
    public static void dismissProgressDialog(ProgressDialog progressdialog) {
        // Null-safe; dismissing only while showing makes a repeated call a no-op.
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
    }

    /**
     * 创建一个对话框，可自定义位置，窗口动画
     * @param context context
     * @param view view
     * @param gravity gravity
     * @param windowAnims windowAnims
     * @param outsideCanceable outsideCanceable
     * @param fillScreen fillScreen
     * @return AlertDialog
     */
    private static AlertDialog createDialog(Context context,
                                            View view,
                                            DialogGravity gravity,
                                            int windowAnims,
                                            boolean outsideCanceable,
                                            boolean fillScreen) {
        // The returned dialog is already shown. A null gravity skips both layout branches and
        // keeps the default size.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(outsideCanceable);
        // Must come before the window calls below: AlertDialog installs its own content view when
        // first shown, which would replace a view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        if (gravity == DialogGravity.BOOTOM) {
            window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
            // Without fillScreen the window keeps the width the dialog already has.
            if (fillScreen)
                window.setLayout(AppContext.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (gravity == DialogGravity.CENTER) {
            window.setGravity(Gravity.CENTER);
            if (fillScreen) {
                window.setLayout(AppContext.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                // Three quarters of the screen width, multiplied first so integer division keeps
                // precision: 1080 px gives 810 px.
                int weight = AppContext.getScreenWidth() * 3 / 4;
                window.setLayout(weight, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
        // 0 or a negative id means no custom window animation is set.
        if (windowAnims > 0) {
            window.setWindowAnimations(windowAnims);
        }
        window.setContentView(view);
        return dialog;
    }

    /**
     * 在底部显示一个对话框，点击外部可以dismiss, 不填满屏幕
     * @param context context
     * @param view view
     * @return AlertDialog
     */
    public static AlertDialog showBottomDialog(Context context, View view) {
        // Uses animStyle, closes on outside touch and keeps the default width.
        return createDialog(context, view, DialogGravity.BOOTOM, animStyle, true, false);
    }

    /**
     * 在底部显示一个对话框，点击外部可以dismiss
     * @param context context
     * @param view view
     * @param fillScreen fillScreen
     * @return AlertDialog
     */
    public static AlertDialog showBottomDialogFullWidth(Context context, View view, boolean fillScreen) {
        return createDialog(context, view, DialogGravity.BOOTOM, animStyle, true, fillScreen);
    }

    /**
     * 在底部显示一个对话框，outsideCanceable、fillScreen可自定义
     * @param context context
     * @param view view
     * @param fillScreen fillScreen
     * @param outsideCanceable outsideCanceable
     * @return AlertDialog
     */
    public static AlertDialog showBottomDialogCancelable(Context context,
                                                         View view,
                                                         boolean fillScreen,
                                                         boolean outsideCanceable) {
        return createDialog(context, view, DialogGravity.BOOTOM, animStyle, outsideCanceable, fillScreen);
    }

    /**
     * 在中间显示一个对话框，点击外部可以dismiss
     * @param context context
     * @param view view
     * @return AlertDialog
     */
    public static AlertDialog showCenterDialog(Context context, View view) {
        // Passes 0 for animations, so no custom window animation; width is three quarters of the
        // screen.
        return createDialog(context, view, DialogGravity.CENTER, 0, true, false);
    }

    /**
     * 在中间显示一个对话框
     * @param context context
     * @param view view
     * @param outsideCanceable outsideCanceable
     * @return AlertDialog
     */
    public static AlertDialog showCenterDialogCancelable(Context context, View view, boolean outsideCanceable) {
        return createDialog(context, view, DialogGravity.CENTER, 0, outsideCanceable, false);
    }

    /**
     * 在中间显示一个对话框，outsideCanceable、fillScreen可自定义
     * @param context context
     * @param view view
     * @param fillScreen fillScreen
     * @param outsideCanceable outsideCanceable
     * @return AlertDialog
     */
    public static AlertDialog showCenterDialogFullWidth(Context context,
                                                        View view,
                                                        boolean fillScreen,
                                                        boolean outsideCanceable) {
        // fillScreen true uses the full screen width instead of three quarters.
        return createDialog(context, view, DialogGravity.CENTER, 0, outsideCanceable, fillScreen);
    }

    /**
     * 创建一个进度条.
     * @param context context
     * @param text 进度信息
     * @param cancelTouchOutside 触摸屏幕外隐藏
     * @return ProgressDialog
     */
    public static ProgressDialog createProgressDialog(Context context, String text, boolean cancelTouchOutside) {
        // Returned unshown; the caller decides when to call show().
        BaseProgressDialog dialog = new BaseProgressDialog(context);
        dialog.setCanceledOnTouchOutside(cancelTouchOutside);
        dialog.setTips(text);
        return dialog;
    }

    /**
     * 创建一个默认的进度条.
     * @param context context
     * @param cancelTouchOutside 触摸屏幕外隐藏
     * @return ProgressDialog
     */
    public static ProgressDialog createLoadingDialog(Context context, boolean cancelTouchOutside) {
        BaseProgressDialog dialog = new BaseProgressDialog(context);
        dialog.setCanceledOnTouchOutside(cancelTouchOutside);
        dialog.setTips(context.getString(R.string.loading_progress_dialog_text));
        return dialog;
    }

    /**
     * 创建一个进度条，不设置提示文字.
     * @param context context
     * @param cancelTouchOutside 触摸屏幕外隐藏
     * @return ProgressDialog
     */
    public static ProgressDialog createSpinnerProgressDialog(Context context, boolean cancelTouchOutside) {
        // Uses the two-argument constructor and sets no tips text; also returned unshown.
        ProgressDialog dialog = new BaseProgressDialog(context, true);
        dialog.setCanceledOnTouchOutside(cancelTouchOutside);
        return dialog;
    }

    /**
     * 关闭对话框
     * @param dialog dialog
     */
    public static void dismissDialog(AlertDialog dialog) {
        // Same guard as dismissProgressDialog, for AlertDialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
