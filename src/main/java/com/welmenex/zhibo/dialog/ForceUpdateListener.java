/*
 * Drives the forced-update ConfirmDialog. Confirming opens url in a browser or starts the install
 * intent, depending on useBrowser. Cancelling raises a second, non-cancelable
 * DownloadConfirmDialog whose buttons are handled by ForceUpdateCancelListener.
 */
package com.welmenex.zhibo.dialog;

import android.app.Activity;

import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.utils.AppHelper;

final class ForceUpdateListener implements  ConfirmDialog.ConfirmListener {
    final boolean useBrowser;
    final String url;
    final Activity activity;

    ForceUpdateListener(boolean useBrowser, String url, Activity activity) {
        this.useBrowser = useBrowser;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void cancel() {
        DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity);
        dialog.setTitleText("确定不更新吗？");
        dialog.setContent("该版本包含重要更新内容，众多优化与新功能已为你准备就绪，若不更新将影响App使用。");
        dialog.setCancelText("不下载并退出");
        dialog.setConfirmText("立即下载");
        // Passing this lets the second dialog reuse useBrowser, url and activity. With the two
        // lines below, back and outside touches cannot close it, so the user must pick a button.
        dialog.setOnDialogClickListener(new ForceUpdateCancelListener(this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void confirm() {
        if (useBrowser) {
            IntentHelper.openInBrowser(url);
        } else {
            activity.startActivity(AppHelper.buildInstallIntent(activity));
        }
    }
}
