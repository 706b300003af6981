/*
 * Tracks one loading dialog for the whole app, attached to whichever activity is resumed. show
 * registers activity lifecycle callbacks the first time and replaces any current dialog. If there
 * is no live resumed activity, it parks the text in pendingText, and the next onActivityResumed
 * shows it. dismiss clears both the pending text and the dialog.
 */
package com.welmenex.zhibo.module.selector;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.DialogUtils;

import java.lang.ref.WeakReference;

/**
 * 全局加载框：显示在前台页面上。调用时还没有前台页面（如页面正从结果返回）就在它 onResume 时显示。
 * 主线程调用。
 */
public final class LoadingDialog {

    /**
     * The field is a weak reference so this static field does not hold on to an activity.
     */
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    /**
     * The dialog last shown, or null. dismiss clears it, and so does the destruction of its owner
     * activity.
     */
    private static ProgressDialog dialog;
    /**
     * A non-null value means a show is waiting for the next resumed activity. Null text is stored
     * as empty so that null can keep meaning nothing is pending.
     */
    private static String pendingText;
    /**
     * Makes sure the lifecycle callbacks are registered only once.
     */
    private static boolean tracking;

    private LoadingDialog() {
    }

    public static void show(String text) {
        track();
        // Clears the earlier dialog and any pending text first, so the latest call wins.
        dismiss();
        Activity activity = resumed.get();
        if (AppContext.isActivityAlive(activity)) {
            showOn(activity, text);
        } else {
            pendingText = text == null ? "" : text;
        }
    }

    public static void dismiss() {
        pendingText = null;
        if (dialog != null) {
            // Dismisses only when AppContext.isActivityAlive accepts the owner. The reference is
            // dropped either way.
            if (dialog.isShowing() && AppContext.isActivityAlive(dialog.getOwnerActivity())) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private static void showOn(Activity activity, String text) {
        dialog = TextUtils.isEmpty(text)
                ? DialogUtils.createLoadingDialog(activity, false)
                : DialogUtils.createProgressDialog(activity, text, false);
        // Records the owner so dismiss and onActivityDestroyed can match the dialog to its
        // activity.
        dialog.setOwnerActivity(activity);
        dialog.show();
    }

    private static void track() {
        Application application = AppContext.getApplication();
        // With no application available yet, tracking stays off and the next show tries again.
        if (tracking || application == null) {
            return;
        }
        tracking = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                resumed = new WeakReference<>(activity);
                if (pendingText != null) {
                    String text = pendingText;
                    // Cleared before showing so a later resume does not show the same text again.
                    pendingText = null;
                    showOn(activity, text);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (resumed.get() == activity) {
                    // Clears only when the paused activity is the one remembered, since another
                    // activity may already have resumed.
                    resumed = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (dialog != null && dialog.getOwnerActivity() == activity) {
                    // The reference is dropped without calling dismiss on the dialog.
                    dialog = null;
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }
        });
    }
}
