/*
 * Handles the second forced-update prompt using the state held by a ForceUpdateListener. Declining
 * finishes its activity, and confirming repeats the browser-or-install choice of
 * ForceUpdateListener.confirm.
 */
package com.welmenex.zhibo.dialog;

import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.utils.AppHelper;

class ForceUpdateCancelListener implements DownloadConfirmDialog.OnDialogClickListener {
    final ForceUpdateListener forceUpdateListener;

    ForceUpdateCancelListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
    }

    @Override
    public void cancel() {
        // Declining at this step closes the activity that opened the prompt.
        forceUpdateListener.activity.finish();
    }

    @Override
    public void confirm() {
        if (forceUpdateListener.useBrowser) {
            IntentHelper.openInBrowser(forceUpdateListener.url);
        } else {
            // The dialog is not dismissed here, so it stays up behind the started install screen.
            forceUpdateListener.activity.startActivity(AppHelper.buildInstallIntent(forceUpdateListener.activity));
        }
    }
}
