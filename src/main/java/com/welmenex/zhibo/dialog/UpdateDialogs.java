/*
 * Static helpers that build and show the update and user-agreement dialogs. Each method configures
 * a ConfirmDialog or PermissionAgreementDialog, attaches a listener and shows it at once. The
 * optional update dialogs leave cancelability unchanged and ignore cancel. The forced update and
 * the agreement are made non-cancelable with auto-dismiss off, and hand their buttons to
 * ForceUpdateListener or to the caller's listener. Downloads go either to the browser with the
 * given url or to the install intent built by AppHelper.
 */
package com.welmenex.zhibo.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.PrefsStore;
import com.welmenex.zhibo.utils.ToastUtils;

public class UpdateDialogs {

    /**
     * 存在新版本,需要去下载
     *
     * @param versionName 版本名称
     * @param content     内容版本描述信息
     */
    public static void showUpdateAvailable(Context context, final String versionName, final String url, String content) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle("有新版本发布啦！");
        confirmDialog.setVersion("V" + versionName + "欢迎体验");
        confirmDialog.setConfirmText("下载更新包");
        confirmDialog.setCancelText("稍后下载");
        confirmDialog.setContent(content);
        // The skip button is hidden, so only download and later are offered, and the cancel
        // callback below does nothing extra.
        confirmDialog.hideSkip();
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void confirm() {
                IntentHelper.openInBrowser(url);
            }

            @Override
            public void cancel() {
            }
        });
        confirmDialog.show();
    }

    /**
     * 新版本已经下载好
     *
     * @param versionName 版本号
     * @param content   更新日志
     */
    public static void showUpdateReady(final Context context, String versionName, String content) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle("有新版本发布啦！");
        dialog.setVersion("V" + versionName + "更新包已准备就绪");
        dialog.setContent(content);
        dialog.setConfirmText("立即安装");
        dialog.setCancelText("稍后安装");
        dialog.setSkipText("跳过该版本");
        dialog.setSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the skipped version name under a fixed key before closing; String.valueOf
                // turns a null versionName into the text "null".
                new PrefsStore("com.welmenex.zhibo.downloadversion").putString2("com.welmenex.zhibo.downloadversion", String.valueOf(versionName));
                dialog.dismiss();
            }
        });

        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void confirm() {
                // Starts the install intent from the given context without dismissing the dialog
                // in this callback.
                context.startActivity(AppHelper.buildInstallIntent(context));
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    /**
     * 显示用户协议
     *
     * @param activity      窗口
     * @param isNewUser      是否新用户
     * @param listener      监听
     */
    public static void showUserAgreement(final Activity activity, boolean isNewUser, final ConfirmDialog.ConfirmListener listener) {
        final PermissionAgreementDialog agreementDialog = new PermissionAgreementDialog(activity);
        agreementDialog.setCancelText("不同意");
        agreementDialog.setTitle(activity.getString(R.string.start_dialog_title));
        // New users get the first-time agreement text and others get the notice about updated
        // terms; both are HTML with anchors to the agreement and privacy pages.
        if (isNewUser) {
            agreementDialog.setHtmlContent("尊敬的青木店铺通用户，欢迎您使用青木店铺通服务提供者（或称“我们”）的商品及和服务。在您开始使用我们的商品和服务前，请您务必先仔细阅读和理解" +
                    "<a href='/user/logon-agree-kdb.html'>《青木店铺通用户协议》</a>和<a href='/user/privacy-kdb.html'>《青木店铺通隐私政策》</a>：<br>" +
                    "                                        1. 在您使用我们的商品及/或服务时，我们需要收集、使用必要的个人信息；<br>" +
                    "                                        2. 在必要场景下，获得您的明确同意后，我们会与其他方共享您的个人信息；<br>" +
                    "                                        3. 我们将严格通过符合业界标准、合理可行的安全防护措施保护您的信息，防止个人信息遭到未经授权访问、公开披露、使用、修改、损坏或丢失；<br>" +
                    "                                        4. 我们非常重视您对个人信息的管理，并尽全力保护您对于您个人信息的查询、访问、修改、删除、撤回同意授权、注销帐号、投诉举报以及设置隐私功能的相关权利；<br>" +
                    "                                        5. 如果您对本隐私政策或您个人信息的相关事宜有任何问题，可以通过青木店铺通个人信息保护专职邮箱：privacy@mail.example联系我们。");
        } else {
            agreementDialog.setHtmlContent("感谢您对青木一致以来的信任！<br>" +
                    "        我们依照最新的监管要求更新了青木店铺通<a href='/user/logon-agree-kdb.html'>《青木店铺通用户协议》</a>与<a href='/user/privacy-kdb.html'>《青木店铺通隐私政策》</a>，特向您说明如下：<br>" +
                    "                                        1. 为向您提供交易相关基本功能，我们会收集、使用必要信息；<br>" +
                    "                                        2. 基于您的明示授权，我们可能会获取您的位置（为您提供附近的商品、优惠等）、设备ID（为您更好地提供搜索、推荐等服务）等信息，您有权拒绝或取消授权；<br>" +
                    "                                        3. 我们会采取业界先进的安全措施保护您的信息安全；<br>" +
                    "                                        4. 未经您的同意，我们不会从第三方处获取、共享或是向其提供您的信息；<br>" +
                    "                                        5. 您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。");
        }
        agreementDialog.setConfirmText("同意");
        // Back and outside touches cannot close it and auto-dismiss is off, so in this method only
        // confirm closes the dialog; declining calls the caller's cancel, shows a toast and keeps
        // the dialog up.
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        agreementDialog.setAutoDismiss(false);
        agreementDialog.setListener(new PermissionAgreementDialog.AgreementDialogListener() {
            @Override
            public void confirm() {
                // The caller is notified before the dialog is closed with cancel().
                listener.confirm();
                agreementDialog.cancel();
            }

            @Override
            public void cancel() {
                listener.cancel();
                ToastUtils.showToast("同意条款后可正常使用青木店铺通！");
            }
        });
        agreementDialog.show();
    }

    /**
     * 强制更新弹框
     *
     * @param activity     当前activity
     * @param versionName  版本描述
     * @param content      更新内容
     * @param url          更新地址
     * @param useBrowser   是否使用浏览器下载
     */
    public static void showForceUpdate(Activity activity, String versionName, String content, String url, boolean useBrowser) {
        // The dialog is made non-cancelable with auto-dismiss off, and its buttons go to
        // ForceUpdateListener, whose cancel opens a second prompt instead of letting the user skip
        // the update.
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setCancelText("稍后下载");
        confirmDialog.setTitle("有新版本发布啦！");
        confirmDialog.setVersion("V" + versionName);
        confirmDialog.setContent(content);
        // The skip slot is kept and holds an install hint, unlike showUpdateAvailable, which hides
        // it.
        confirmDialog.setSkipText("安装后重新打开即可体验最新版App");
        confirmDialog.setConfirmText("下载更新包");
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.setAutoDismiss(false);
        confirmDialog.setListener(new ForceUpdateListener(useBrowser, url, activity));
        confirmDialog.show();
    }
}
