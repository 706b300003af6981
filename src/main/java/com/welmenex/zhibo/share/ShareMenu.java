/*
 * Shows a full-screen WeChat share picker with two targets (chat and timeline) and dispatches the
 * chosen target to a WechatShare built for that click. showShareMenu must run first: it stores the
 * share model and creates the dialog, and onClick reads both. The format sent (web page, mini
 * program or image) comes from the model's share settings, falling back to the isWebPage and
 * useCallback flags. After dispatching, the click reports the share to the server with a channel
 * tag and closes the picker.
 */
package com.welmenex.zhibo.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.JsShareBean;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.BaseDialog;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;

import net.client.api.ApiClient;
import rx.schedulers.Schedulers;

/**
 *  分享菜单
 */
public class ShareMenu implements View.OnClickListener {

    /**
     * Recreated on every showShareMenu call; onClick dismisses whichever instance was built last.
     */
    private BaseDialog shareDialog;
    private Activity activity;


    private String extraInfo;

    /**
     * 是否是网页
     */
    private boolean isWebPage;

    /**
     * 是否使用callback
     */
    private boolean useCallback;

    /**
     * 这个share数据模型
     */
    private JsShareBean shareBean;

    /**
     * 分享时需要上报的id
     */
    private String shareId;


    /**
     * Fire-and-forget report: an empty shareId skips the call, the request runs on the IO
     * scheduler with results delivered on the main thread, and success and failure are only
     * logged, so a failed report never affects the share itself.
     */
    private void reportShare(String shareId, String channel) {
        if (TextUtils.isEmpty(shareId)) {
            return;
        }
        ApiClient.getService().reportShare(shareId, channel).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultSubV2<String>() {
            @Override
            public void onSuccsess(HttpResultV2<String> result) {
                LogUtils.d("data:", "data:" + result);
            }

            @Override
            public void onFilad(NetException ne) {
                LogUtils.d("data:", "data:" + ne.msg);
            }
        });
    }

    private String appendTimestamp(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    /**
     * The only constructor that sets isWebPage; "able" is stored as useCallback.
     */
    public ShareMenu(Activity activity, String shareId, boolean able, boolean webPage) {
        this.activity = activity;
        this.useCallback = able;
        this.isWebPage = webPage;
        this.shareId = shareId;
    }

    /**
     * isWebPage keeps its default false here, so a chat share without a friend setting goes out as
     * a mini program.
     */
    public ShareMenu(Activity activity, String shareId, boolean useCallback) {
        this.activity = activity;
        this.useCallback = useCallback;
        this.shareId = shareId;
    }

    public ShareMenu(Activity activity, String shareId, boolean useCallback, String extraInfo) {
        this.activity = activity;
        this.useCallback = useCallback;
        this.extraInfo = extraInfo;
        this.shareId = shareId;
    }

    /**
     * Only the two share buttons get this object as click listener, so onClick sees only those two
     * ids from this dialog.
     */
    private void buildMenuDialog() {
        shareDialog = new BaseDialog(activity, R.style.plum_fullsreen_dialog_tra);
        shareDialog.setContentView(R.layout.plum_select_share);
        shareDialog.initWindow(activity.getWindowManager(), activity.getWindow(), null, null);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.findViewById(R.id.inner_share_weixin).setOnClickListener(this);
        shareDialog.findViewById(R.id.inner_share_weixinhaoyou).setOnClickListener(this);

        AppHelper.setDialogFullScreen(shareDialog, activity);
        shareDialog.show();
    }

    /**
     * 展示菜单
     */
    public void showShareMenu(JsShareBean shareBean) {

        // When WeChat is missing, only a toast appears; no dialog is built and shareBean keeps its
        // previous value.
        if (AppHelper.isWeChatInstalled(activity)) {
            this.shareBean = shareBean;
            buildMenuDialog();
        } else {
            ToastUtils.showToast(activity.getString(R.string.install_weixin));
        }
    }

    @Override
    public void onClick(View v) {
        // Stays empty if the view id matches neither button, and is still passed to reportShare.
        String friendChannel = "";
        // A fresh sharer per click, carrying the current useCallback flag and share model.
        WechatShare w = new WechatShare(activity, useCallback, shareBean);
        switch (v.getId()) {
            case R.id.inner_share_weixin:
                // An explicit friend setting wins: "web", "miniprogram" or "image" picks the
                // format, and any other non-empty value sends nothing, though the share is still
                // reported. Only an empty or absent setting falls back to isWebPage.
                if (shareBean.getShareSetting() != null) {
                    if (!TextUtils.isEmpty(shareBean.getShareSetting().getFriend())) {
                        if (shareBean.getShareSetting().getFriend().equals("web")) {
                            w.shareWebToChat();
                        } else if (shareBean.getShareSetting().getFriend().equals("miniprogram")) {
                            w.shareMiniProgram();
                        } else if (shareBean.getShareSetting().getFriend().equals("image")) {
                            w.shareImageToChat();
                        }
                    } else {
                        if (isWebPage) {
                            w.shareWebToChat();
                        } else {
                            w.shareMiniProgram();
                        }
                    }
                } else {
                    if (isWebPage) {
                        w.shareWebToChat();
                    } else {
                        w.shareMiniProgram();
                    }
                }
                friendChannel = "wechat";
                break;
            case R.id.inner_share_weixinhaoyou:
                // The timeline has no mini-program path. Without a circle setting, a web page is
                // sent when isWebPage or useCallback is set, so a ShareMenu(activity, id, true)
                // shares a web page and ShareMenu(activity, id, false) shares the image.
                if (shareBean.getShareSetting() != null) {
                    if (!TextUtils.isEmpty(shareBean.getShareSetting().getCircle())) {
                        if (shareBean.getShareSetting().getCircle().equals("web")) {
                            w.shareWebToTimeline();
                        } else if (shareBean.getShareSetting().getCircle().equals("image")) {
                            w.shareImageToTimeline();
                        }
                    } else {
                        if (isWebPage || useCallback) {
                            w.shareWebToTimeline();
                        } else {
                            w.shareImageToTimeline();
                        }
                    }
                } else {
                    if (isWebPage || useCallback) {
                        w.shareWebToTimeline();
                    } else {
                        w.shareImageToTimeline();
                    }
                }
                friendChannel = "friend";
                break;
            default:
                break;
        }
        // Reported right after dispatch, before any asynchronous image load or WeChat send has
        // finished.
        reportShare(shareId, friendChannel);
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }
}
