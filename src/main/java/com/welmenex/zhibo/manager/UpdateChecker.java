/*
 * Asks the server for the latest APK release and reacts to its level: forced update, already
 * newest, or advised update. A caller gets an instance from of(), may call setSilent(false) so a
 * progress dialog and toasts appear, and then calls checkUpdate(). checkUpdate() runs the request
 * on an IO thread and handles the reply on the main thread. Whether a downloaded APK on disk
 * matches the server's MD5 digest decides which update dialog is shown.
 */
package com.welmenex.zhibo.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.ApkUrlBean;
import com.welmenex.zhibo.album.AppConstants;
import com.welmenex.zhibo.dialog.DialogManager;
import com.welmenex.zhibo.dialog.UpdateDialogs;
import com.welmenex.zhibo.utils.PrefsStore;
import com.welmenex.zhibo.utils.ToastUtils;
import net.client.api.ApiClient;

import java.io.File;

public class UpdateChecker {
    /**
     * While true, dialog stays null and the "newest" and failure toasts are suppressed; update
     * dialogs are still shown.
     */
    private boolean silent = true;
    private Activity activity;
    private DialogManager dialog;
    /**
     * Blocks overlapping requests; set in checkUpdate and cleared in both result callbacks.
     */
    private boolean checking = false;

    /**
     * @param activity 当前Activity
     */
    private UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public static UpdateChecker of(Activity activity) {
        return new UpdateChecker(activity);
    }

    /**
     * True only when dig is non-empty, the APK file exists and its lowercase hex MD5 equals dig
     * exactly; a hashing error leaves tempDigest null, so the result is false.
     */
    private boolean matchesLocalDigest(String dig) {
        if (TextUtils.isEmpty(dig)) return false;
        File tempFile = new File(AppConstants.APK_FILE_PATH);
        if (!tempFile.exists()) return false;
        String tempDigest = null;
        try {
            tempDigest = FileDigest.fileDigestHex(AppConstants.APK_FILE_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dig.equals(tempDigest);
    }

    private void handleResponse(HttpResultV2<ApkUrlBean> body) {
        if (body.isSuccess()) {
            ApkUrlBean result = body.getData();
            if (result != null) {
                // For a forced update, the last argument is false when the APK on disk already
                // matches the server digest and true otherwise.
                if ("force".equals(result.getLevel())) {
                    if (matchesLocalDigest(result.getDigest())) {
                        UpdateDialogs.showForceUpdate(activity, result.getVersion(), result.getFeatures(), result.getSource(), false);
                    } else {
                        UpdateDialogs.showForceUpdate(activity, result.getVersion(), result.getFeatures(), result.getSource(), true);
                    }
                } else if ("newest".equals(result.getLevel())) {
                    if (!silent)
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast("当前为最新版本");
                            }
                        });
                } else if ("advise".equals(result.getLevel()) && result != null && !TextUtils.isEmpty(result.getSource())) {
                    if (matchesLocalDigest(result.getDigest())) {
                        PrefsStore prefs = new PrefsStore("com.welmenex.zhibo.downloadversion");
                        // A missing value defaults to "1", so with nothing stored the ready dialog
                        // appears for any other server version.
                        String cachedVersion = prefs.getString("com.welmenex.zhibo.downloadversion", "1");
                        if (!cachedVersion.equals(result.getVersion()))
                            UpdateDialogs.showUpdateReady(activity, result.getVersion(), result.getFeatures());
                    } else if (!activity.isFinishing()) {
                        UpdateDialogs.showUpdateAvailable(activity, result.getVersion(), result.getSource(), result.getFeatures());
                    }
                }
            }
        } else {
            // A non-success reply only shows a toast when not silent; a network failure in onFilad
            // shows nothing.
            if (!silent)
                ToastUtils.showToastById(R.string.prompt_net_exception);
        }
    }

    /**
     * 检查新版本
     */
    public void checkUpdate() {
        if (!silent)
            dialog.show("正在检测新版本...");
        // A second call while a request is pending returns here without sending another.
        if (checking) return;
        checking = true;
        ApiClient.getInstance()
                .getStartupApk()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<ApkUrlBean>() {
                    @Override
                    public void onFilad(NetException exception) {
                        checking = false;
                        if (dialog != null) dialog.dismissSafely();
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<ApkUrlBean> body) {
                        checking = false;
                        if (dialog != null)
                            dialog.dismissSafely();
                        handleResponse(body);
                    }
                });
    }

    /**
     * 是否静默执行
     * @param silent 不弹窗提示
     */
    public UpdateChecker setSilent(boolean silent) {
        // Must be called before checkUpdate(), because the progress dialog that checkUpdate uses
        // when not silent is created only here.
        this.silent = silent;
        if (!silent)
            dialog = DialogManager.create(activity);
        return this;
    }
}
