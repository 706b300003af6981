/*
 * Hosts an X5 WebView page inside a Fragment and exposes dozens of JavaScript bridge objects that
 * let the page call native features: login, payment, sharing, camera and album, uploads, scanning,
 * voice input, local storage and navigation. A bridge typically parses the page's JSON into a
 * bean, often posts the work to mainHandler, and answers by loading a "javascript:callback(...)"
 * URL into webView. Subclasses build the views in createContentView and initContent, then
 * onCreateView wires the helper, bridges and listeners, and the page URL is loaded once the
 * fragment is first visible. Results come back through onActivityResult, keyed by request or
 * result code, and through EventBus subscriptions registered from onStart to onDestroyView.
 * Callback names and beans stored by one bridge are read later by these result paths.
 */
package com.welmenex.zhibo.module.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.base.util.OptionalValue;
import net.client.api.ApiClient;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.AppLinkService;
import com.alibaba.sdk.android.BaseAlibabaSDK;
import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSub;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.PlumApplication;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.album.AppConstants;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.manager.asr.AsrManager;
import com.welmenex.zhibo.bean.BindPhoneBean;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.bean.CopyTextBean;
import com.welmenex.zhibo.bean.EventCloseH5FromLive;
import com.welmenex.zhibo.bean.EventSocketLoginLogoutBean;
import com.qiyukf.unicorn.api.Unicorn;
import com.welmenex.zhibo.bean.EventUnread;
import com.welmenex.zhibo.bean.EventWXBind;
import com.welmenex.zhibo.bean.JsAddCartBean;
import com.welmenex.zhibo.bean.JsBackMakeSureBean;
import com.welmenex.zhibo.bean.JsChangeIdentityBean;
import com.welmenex.zhibo.bean.JsGetStatusBarHeightBean;
import com.welmenex.zhibo.bean.JsJumpBean;
import com.welmenex.zhibo.bean.JsLocalBean;
import com.welmenex.zhibo.bean.JsMessageInfoBean;
import com.welmenex.zhibo.bean.JsMessagePushInfoBean;
import com.welmenex.zhibo.bean.JsNavTitleBean;
import com.welmenex.zhibo.bean.JsOnunLoadBean;
import com.welmenex.zhibo.bean.JsOpenPhotoBean;
import com.welmenex.zhibo.bean.JsPayTrackBean;
import com.welmenex.zhibo.bean.JsSaveDataBean;
import com.welmenex.zhibo.bean.JsScanBean;
import com.welmenex.zhibo.bean.JsSetPageSlideBean;
import com.welmenex.zhibo.bean.JsShareBean;
import com.welmenex.zhibo.bean.JsTitleBean;
import com.welmenex.zhibo.bean.JsUploadPhotoBean;
import com.welmenex.zhibo.bean.JsVoiceRecordBean;
import com.welmenex.zhibo.bean.JsVoiceRecordResult;
import com.welmenex.zhibo.bean.JsWxBind;
import com.welmenex.zhibo.bean.JsWxShare;
import com.welmenex.zhibo.bean.JsloadingBean;
import com.welmenex.zhibo.bean.Paybean;
import com.welmenex.zhibo.bean.PreviewPictrueJsonBean;
import com.welmenex.zhibo.bean.ProductinfoCartCountBean;
import com.welmenex.zhibo.bean.SaveImageToPhotosAlbumBean;
import com.welmenex.zhibo.bean.ServiceInfoBean;
import com.welmenex.zhibo.bean.TakePictrueJsonBean;
import com.welmenex.zhibo.bean.TelUrlBean;
import com.welmenex.zhibo.bean.UserBean;
import com.welmenex.zhibo.bean.defects.DefectsConfigBean;
import com.welmenex.zhibo.dialog.CommonDialog;
import com.welmenex.zhibo.dialog.MessageDialog2;
import com.welmenex.zhibo.dialog.PermissionDialog;
import com.welmenex.zhibo.dialog.X5Dialog;
import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.esign.EsignH5Activity;
import com.welmenex.zhibo.manager.UpdateChecker;
import com.welmenex.zhibo.module.camera.Playback2Activity;
import com.welmenex.zhibo.module.camera.VideoRecordActivity;
import com.welmenex.zhibo.module.camera.media.UploadConfig;
import com.welmenex.zhibo.module.h5.search.OnSearchListener;
import com.welmenex.zhibo.module.live.LiveActivity;
import com.welmenex.zhibo.module.pay.PayManager;
import com.welmenex.zhibo.module.pay.PayResult;
import com.welmenex.zhibo.module.selectpic.ImageSelectActivity;
import com.welmenex.zhibo.module.seller.SellerUploadVideoActivity;
import com.welmenex.zhibo.module.seller.TakeVideoActivity;
import com.welmenex.zhibo.module.sellerpictrue.ImagePreviewActivity;
import com.welmenex.zhibo.module.zxing.CaptureActivity;
import com.welmenex.zhibo.share.ShareMenu;
import com.welmenex.zhibo.share.WechatShare;
import com.welmenex.zhibo.tracking.PageTrack;
import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.AudioPermissionUtils;
import com.welmenex.zhibo.utils.BitmapFileUtils;
import com.welmenex.zhibo.utils.CollectionUtils;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.DeviceInfo;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.ImageSaver;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.NotificationUtils;
import com.welmenex.zhibo.utils.PermissionListener;
import com.welmenex.zhibo.utils.PermissionRequester;
import com.welmenex.zhibo.utils.PrefsStore;
import com.welmenex.zhibo.utils.ServiceChatHelper;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.UploadKeyUtils;
import com.welmenex.zhibo.utils.WebViewHelper;
import com.welmenex.zhibo.utils.LoginConfig.LoginType;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.welmenex.zhibo.view.X5WebView;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public abstract class BaseH5Fm extends Fragment implements WebViewHelper.OnSourceListener, View.OnLongClickListener {
    /**
     * Request code used for the WebView file chooser; onActivityResult matches on it, and
     * onShowFileChooser passes the same literal value 1.
     */
    public static final int fileChooserRequestCode = 1;
    /**
     * Address of the page this fragment shows. setUrl fills it, onReceivedError replaces it with
     * the failing URL, and reloads and login refreshes read it back through
     * AppConstants.passThrough.
     */
    public String url;
    public X5WebView webView;
    public TextView tipText;
    public TextView modeText;
    /**
     * Mode name sent to the page on the next tap of sellLayout; JsNavTitleChangeBridge seeds it as
     * the opposite of the page's current mode.
     */
    public String mode;
    public String modeCallback;
    public View otherNavView;
    public LinearLayout sellLayout;
    public LinearLayout sellerListLayout;
    public ImageView sellerListIcon;
    /**
     * State string ("0" or "1") sent to sellerListCallback on the next tap of sellerListLayout; it
     * flips after each tap.
     */
    public String sellerListState;
    public String sellerListCallback;
    public View rootView;
    public ProgressBar progressBar;
    public View errorView;
    public String sourceTag = "";
    public Button reloadButton;
    public int requestCode = 20001;

    public View placeholderView;

    public WebViewHelper webHelper;

    private TextView titleView;
    private WxPayResultHandler wxPayHandler;

    private AlipayResultHandler alipayHandler;

    private PayStatusHandler unionPayHandler;

    public ImageView navIcon;

    /**
     * Created on the thread that builds the fragment, normally the main thread; bridge methods
     * post UI and WebView work here. onDestroy clears its queue.
     */
    private Handler mainHandler = new Handler();

    public OnSearchListener searchListener;

    /**
     * Set by openRedirect so the next doUpdateVisitedHistory clears the back stack, which makes
     * the redirected page the first history entry.
     */
    private boolean clearHistoryPending = false;

    /**
     * 浮动窗口模式，收到关闭事件时结束页面
     */
    private boolean floatWindowMode = false;

    private String placeholderTag = "";

    /**
     * Marks that a photo or defect-marking screen was opened from this page, so
     * sendDefectsDataToWeb accepts the next TakePictrueJsonBean event once and then clears the
     * flag.
     */
    private boolean defectsPending = false;

    private String pageCallbackTag;
    /**
     * 返回确认时调用的js回调
     */
    private String backCallback;

    private H5ImageSavePopup popupDialog;

    /**
     * JS function that receives speech recognition text. It is set when microphone permission is
     * granted and cleared on stop or destroy, so results that arrive after that are dropped by
     * callJs.
     */
    private String voiceCallbackPending;

    ArrayList<JsUploadPhotoBean> uploadedPhotos = new ArrayList<>();

    int uploadFailCount = 0;

    // 统计上传失败次数，全部结束时提示
    @SuppressLint("HandlerLeak")
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what 0 counts one failed upload, and what 1 marks the end of a batch:
            // it shows a single toast if any upload failed and resets the counter. For example,
            // messages 0, 0, 1 give one "上传失败" toast and leave the count at 0.
            int what = msg.what;
            if (what == 0) {
                uploadFailCount++;
            } else if (what == 1) {
                if (uploadFailCount != 0) {
                    ToastUtils.showToast("上传失败");
                }
                uploadFailCount = 0;
            }
        }
    };

    /**
     * 宿主 Activity；未挂载时为 null。
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public String getBackCallback() {
        return backCallback;
    }

    public void setBackCallback(String backCallback) {
        this.backCallback = backCallback;
    }

    /**
     * Turns a WeChat pay result into a JS callback call. msg.what carries the status (0, -1 or -2)
     * and msg.obj the callback name. A weak reference keeps queued messages from holding the
     * fragment after it is gone.
     */
    private static class WxPayResultHandler extends Handler {

        WeakReference<BaseH5Fm> activityRef;

        WxPayResultHandler(BaseH5Fm activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // The fragment may already be collected when the result arrives; the message is then
            // dropped.
            BaseH5Fm activity = activityRef.get();
            if (activity == null) {
                return;
            }


            // The status is passed as a quoted string, so a success with callback "payDone" runs
            // javascript:payDone("0") and also reports the tracked payment. Other what values are
            // ignored.
            switch (msg.what) {

                case 0:
                    //支付成功
                    activity.webView.loadUrl("javascript:" + msg.obj.toString() + "(\"0\")");
                    activity.trackPayment();

                    break;

                case -1:
                    msg.what = -1;
                    activity.webView.loadUrl("javascript:" + msg.obj.toString() + "(\"-1\")");
                    ToastUtils.showToast("取消支付");
                    break;

                case -2:
                    activity.webView.loadUrl("javascript:" + msg.obj.toString() + "(\"-2\")");
                    ToastUtils.showToast("支付失败");
                    break;
            }

        }
    }

    /**
     * Handles the Alipay-style result map in msg.obj. PayResult extracts the status, the result
     * text and the JS callback name.
     */
    private static class AlipayResultHandler extends Handler {
        WeakReference<BaseH5Fm> activityRef;

        AlipayResultHandler(BaseH5Fm activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            BaseH5Fm activity = activityRef.get();
            if (activity == null) {
                return;
            }


            // The unchecked cast relies on the pay code putting a Map<String, String> into
            // msg.obj.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            String resultInfo = payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Statuses 9000, 4000 and 6001 are echoed to the page as a string argument, and
                // only 9000 reports the payment. Any other status shows a toast without calling
                // the page.
                activity.webView.loadUrl("javascript:" + payResult.getCallBackFunc() + "(\"" + resultStatus + "\")");
                activity.trackPayment();
            } else if (TextUtils.equals(resultStatus, "4000")) {
                activity.webView.loadUrl("javascript:" + payResult.getCallBackFunc() + "(\"" + resultStatus + "\")");
                ToastUtils.showToast("支付失败");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                activity.webView.loadUrl("javascript:" + payResult.getCallBackFunc() + "(\"" + resultStatus + "\")");
                ToastUtils.showToast("取消支付");
            } else {
                // 其他状态表示失败
                ToastUtils.showToast("支付失败");
            }
        }
    }

    /**
     * Handles the union pay result. Unlike the other two handlers, it always forwards msg.what to
     * the callback named in msg.obj before the switch picks a toast.
     */
    private static class PayStatusHandler extends Handler {
        WeakReference<BaseH5Fm> activityRef;

        PayStatusHandler(BaseH5Fm activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            BaseH5Fm activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Example: msg.what -1 with callback "cb" runs javascript:cb("-1"), then shows the
            // cancel toast. Status 0 shows no toast.
            activity.webView.loadUrl("javascript:" + msg.obj.toString() + "(\"" + msg.what + "\")");
            switch (msg.what) {

                case 0:
                    //银联支付成功
                    break;

                case -1:
                    ToastUtils.showToast("取消支付");
                    break;

                case -2:
                    ToastUtils.showToast("支付失败");
                    break;
            }

        }
    }

    /**
     * Tracking fields from the last pay request; JsPayBridge stores them and trackPayment reports
     * them after a successful payment.
     */
    private JsPayTrackBean payTrackBean;

    /**
     * Does nothing until a pay request has stored tracking fields. It reports order, product and
     * price for the current user.
     */
    private void trackPayment() {
        if (payTrackBean == null) {
            return;
        }
        PageTrack.reportClickEvent(getContext(), AppHelper.getUserId(),
                payTrackBean.getOrderid(), payTrackBean.getProductid(), payTrackBean.getPrice());
    }


    /**
     * Reads popupDialog into a local once so the null check and the dismiss act on the same
     * object.
     */
    public void closePopup() {
        H5ImageSavePopup popup = popupDialog;
        if (popup != null) {
            popup.dismiss();
        }
    }

    public boolean isPopupShowing() {
        H5ImageSavePopup popup = popupDialog;
        return popup != null && popup.isShowing();
    }

    /**
     * Called by WebViewHelper through OnSourceListener when the page asks to leave; it uses the
     * same logic as goBack.
     */
    @Override
    public void goBackOrFinish() {
        goBack();
    }

    /**
     * Steps back inside the page history first. The host activity is finished with the closing
     * transition only when the WebView has no history left or is absent.
     */
    public void goBack() {
        if (isPopupShowing()) {
            closePopup();
        }
        WebView view = this.webView;
        // canGoBack is false right after openRedirect, because the history was cleared then.
        if (view != null && view.canGoBack()) {
            this.webView.goBack();
        } else {
            getLifecycleActivity().finish();
            IntentHelper.closeTransition(getLifecycleActivity());
        }
    }

    /**
     * Maps shareType to a WeChat target on the main thread: "0" mini program, "1" image to chat,
     * "2" web page to chat, "3" image to timeline, "4" web page to timeline. Other values do
     * nothing.
     */
    private void share(final JsShareBean jsShareBean) {
        if (jsShareBean == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (jsShareBean.getShareType().equals("0")) {
                    shareType0(jsShareBean);
                } else if (jsShareBean.getShareType().equals("1")) {
                    shareType1(jsShareBean);
                } else if (jsShareBean.getShareType().equals("2")) {
                    shareType2(jsShareBean);
                } else if (jsShareBean.getShareType().equals("3")) {
                    shareType3(jsShareBean);
                } else if (jsShareBean.getShareType().equals("4")) {
                    shareType4(jsShareBean);
                }
            }
        });
    }


    /**
     * Each shareTypeN helper builds a WechatShare for the host activity with the same arguments
     * and calls one target method; shareType4 shares a web page to the timeline.
     */
    private void shareType4(JsShareBean jsShareBean) {
        WechatShare share = new WechatShare(getLifecycleActivity(), true, jsShareBean);
        share.shareWebToTimeline();
    }

    private void shareType3(JsShareBean jsShareBean) {
        WechatShare share = new WechatShare(getLifecycleActivity(), true, jsShareBean);
        share.shareImageToTimeline();
    }

    private void shareType0(JsShareBean jsShareBean) {

        WechatShare share = new WechatShare(getLifecycleActivity(), true, jsShareBean);
        share.shareMiniProgram();

    }


    private void shareType2(JsShareBean jsShareBean) {

        WechatShare share = new WechatShare(getLifecycleActivity(), true, jsShareBean);
        share.shareWebToChat();

    }

    private void shareType1(JsShareBean jsShareBean) {

        WechatShare share = new WechatShare(getLifecycleActivity(), true, jsShareBean);
        share.shareImageToChat();

    }

    /**
     * Set true once any page in this WebView has finished loading.
     */
    public boolean pageLoaded;


    /**
     * Registered as "local_obj". onPageFinished injects script that passes the first <title>
     * element's inner HTML here, and a non-empty value becomes the native title text.
     */
    final class JsShowSourceBridge {

        @JavascriptInterface
        public void showSource(final String html) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (titleView != null && !TextUtils.isEmpty(html)) {
                        LogUtils.warn("ppp:html:" + html);
                        titleView.setText(html);
                    }


                }
            });


        }
    }

    /**
     * Registered as "android_login". It expects JSON with a string field "bizData"; a missing
     * field or bad JSON throws JSONException, which is only printed, so no login is attempted.
     */
    final class JsLoginBridge {

        @JavascriptInterface
        public void postMessage(String data) {

            try {
                JSONObject jsonObject = new JSONObject(data);
                String bizData = jsonObject.getString("bizData");


                loginWithBizData(bizData);


            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * 用js传的数据去登录
     */
    public void loginWithBizData(final String bizData) {
        // After the login call completes, the page is reloaded with the request headers and told
        // it is shown again through onShow().
        AppHelper.loginWithBizData(getLifecycleActivity(), LoginType.BIZ_DATA_LOGIN, new AppHelper.LoginCallback() {
            @Override
            public void onResult() {
                webView.loadUrl(AppConstants.passThrough(url), AppConstants.getHeaderMap());
                notifyPageShow("");
            }
        }, bizData);
    }

    /**
     * Registered as "android_wxlogin". It starts WeChat authorization with state "plum_login" when
     * WeChat is installed, otherwise it shows an install hint. The argument is not read.
     */
    final class JsWxLoginBridge {
        @JavascriptInterface
        public void postMessage(String bizData) {
            if (AppHelper.isWeChatInstalled(getLifecycleActivity())) {
                AppHelper.sendWeChatAuth("plum_login");
            } else {
                ToastUtils.showToast(getString(R.string.install_weixin));
            }

        }
    }

    /**
     * Registered as "android_jump". It parses a JsJumpBean, normalises the URL through
     * AppHelper.handleSearchUrl and routes it by openType: "new_window" opens a native screen,
     * "redirectTo" replaces the current page, and anything else loads the URL in this WebView.
     */
    final class JsJumpBridge {
        @JavascriptInterface
        public void postMessage(String data) {

            // Clears the back-confirm callback, so a new page must register its own through
            // android_backMakeSure.
            setBackCallback("");
            final JsJumpBean jsJumpBean = JsonUtils.fromJson(data, JsJumpBean.class);
            String url = AppHelper.handleSearchUrl(jsJumpBean.getUrl());
            jsJumpBean.setUrl(url);

            if (jsJumpBean.getOpenType().equals("new_window")) {

                Uri uri = Uri.parse(jsJumpBean.getUrl());
                if (uri.getPath().startsWith("/product/view")) {
                    openProductPage(jsJumpBean.getUrl());
                } else if (uri.getHost().equals("liveroom")) {
                    openLiveRoom(jsJumpBean.getUrl());
                } else if (uri.getHost().equals("taoBaoLiveroom")) {
                    // The target for this host comes from the "taobaoUrl" query parameter, not
                    // from the jump URL itself.
                    String taobaoUrl = uri.getQueryParameter("taobaoUrl");
                    openTaobaoLive(taobaoUrl);
                } else if (uri.getHost().equals("pushLiveRoom")) {
                    openLiveRoom(jsJumpBean.getUrl());
                } else {
                    // showtitle "0" opens a plain native web screen and "search" opens the search
                    // placeholder screen with a random key. Any other showtitle value opens
                    // nothing. Without showtitle, the page opens in a new NomalActivity.
                    if (uri.getQueryParameter("showtitle") != null) {
                        if (uri.getQueryParameter("showtitle").equals("0")) {
                            IntentHelper.openNomalUrl(getLifecycleActivity(), jsJumpBean.getUrl());
                        } else if (uri.getQueryParameter("showtitle").equals("search")) {
                            IntentHelper.placeholderWithText(getLifecycleActivity(), jsJumpBean.getUrl(), AppHelper.getRandomSearchKey());
                        }
                    } else {
                        openNormalPage(jsJumpBean.getUrl());
                    }

                }
            } else if (jsJumpBean.getOpenType().equals("redirectTo")) {
                // A redirect with an empty URL is ignored.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(jsJumpBean.getUrl())) {
                            openRedirect(jsJumpBean.getUrl());

                        }
                    }
                });
            } else {
                // Default openType: the URL replaces the current page in this WebView, sent with
                // the shared header map.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        webView.loadUrl(jsJumpBean.getUrl(), AppConstants.getHeaderMap());

                    }
                });
            }

        }
    }

    /**
     * Replaces the current page without keeping history and cancels any pending onunload
     * navigation. With a showtitle parameter of "0" or "search", the page opens in a new activity
     * and the current one finishes. Other showtitle values do nothing at all.
     */
    public void openRedirect(String url) {
        // Takes effect in H5WebViewClient.doUpdateVisitedHistory after the new URL is recorded, so
        // Back cannot return to the replaced page.
        clearHistoryPending = true;
        unloadPending = false;
        unloadUrl = "";
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("showtitle") != null) {
            if (uri.getQueryParameter("showtitle").equals("0")) {
                IntentHelper.openNomalUrl(getLifecycleActivity(), url);
                getLifecycleActivity().finish();
            } else if (uri.getQueryParameter("showtitle").equals("search")) {
                IntentHelper.placeholderWithText(getLifecycleActivity(), url, AppHelper.getRandomSearchKey());
                getLifecycleActivity().finish();
            }
        } else {
            webView.loadUrl(url, AppConstants.getHeaderMap());
        }

    }

    /**
     * Opens the URL in NomalActivity with request code 0. When that screen returns,
     * onActivityResult sends onShow() to this page.
     */
    public void openNormalPage(String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(getLifecycleActivity(), NomalActivity.class);
        IntentHelper.putJmSubType(intent, 1);
        IntentHelper.putUrl(intent, url);
        startActivityForResult(intent, 0);
        IntentHelper.noopHook(getLifecycleActivity());
    }

    /**
     * Copies tracking and product query parameters from the URL into a NomalActivity intent. For
     * example, ?id=9&best=1 passes product id "9" and best "1".
     */
    public void openProductPage(String url) {
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(getLifecycleActivity(), NomalActivity.class);
        IntentHelper.putJmSubType(intent, 2);
        IntentHelper.putProductId(intent, uri.getQueryParameter("id"));
        IntentHelper.putViewFrom(intent, uri.getQueryParameter("viewFrom"));
        IntentHelper.putVfm(intent, uri.getQueryParameter("vfm"));
        IntentHelper.putSid(intent, uri.getQueryParameter("sid"));
        IntentHelper.putSourcePath(intent, uri.getQueryParameter("sourcePath"));
        IntentHelper.putSourceSubPath(intent, uri.getQueryParameter("sourceSubPath"));
        IntentHelper.putTrackId(intent, uri.getQueryParameter("track_id"));

        // Only best=1 is forwarded; any other or absent value is stored as an empty string.
        if (uri.getQueryParameter("best") != null && uri.getQueryParameter("best").equals("1")) {
            LogUtils.warn("mzc");
            IntentHelper.putBest(intent, uri.getQueryParameter("best"));
        } else {
            IntentHelper.putBest(intent, "");
        }

        startActivityForResult(intent, 0);
        IntentHelper.noopHook(getLifecycleActivity());

    }

    /**
     * Opens the live screen only when the URL has a room_id; otherwise the call does nothing.
     */
    public void openLiveRoom(String url) {

        if (TextUtils.isEmpty(url)) return;

        Uri uri = Uri.parse(url);
        String roomId = uri.getQueryParameter("room_id");
        // The whole raw query string, not a single parameter, is passed as live_room_track_id. For
        // example, ?room_id=7&track_id=a gives live_room_id "7" and live_room_track_id
        // "room_id=7&track_id=a".
        String trackId = uri.getQuery();
        if (roomId != null) {
            Intent intent = new Intent(getLifecycleActivity(), LiveActivity.class);
            intent.putExtra("sourcePath", uri.getQueryParameter("sourcePath"));
            intent.putExtra("sourceSubPath", uri.getQueryParameter("sourceSubPath"));
            intent.putExtra("track_id", uri.getQueryParameter("track_id"));
            intent.putExtra("live_room_id", roomId);
            intent.putExtra("live_room_track_id", trackId);
            startActivity(intent);

        }
    }


    /**
     * Hands the URL to the Alibaba AppLink service when the package named in the check is
     * installed; otherwise it shows a toast.
     */
    public void openTaobaoLive(String url) {

        if (DeviceInfo.isPackageInstalled(getLifecycleActivity(), "com.taobao.taobao")) {
            AppLinkService appLinkService = BaseAlibabaSDK.getService(AppLinkService.class);
            appLinkService.jumpTBURI(getLifecycleActivity(), url);

        } else {
            ToastUtils.showToast("尚未安装淘宝，请安装后再试～");
        }


    }

    /**
     * Registered as "android_logout". It asks for confirmation in a dialog, and on confirm it
     * clears the local session and finishes the host activity.
     */
    final class JsLogoutBridge {
        @JavascriptInterface
        public void postMessage(String data) {

            mainHandler.post(() -> {
            CommonDialogBean bean = new CommonDialogBean("2",
                    "确定退出登录？", "", "确定", "取消");

            CommonDialog dialog = new CommonDialog(getContext(),
                    bean,
                    new CommonDialog.CommonDialogListener() {
                        @Override
                        public void confirm() {
                            // The server logout runs in the background and both result callbacks
                            // are empty, so the local cleanup below does not wait for it or depend
                            // on its outcome.
                            ApiClient.getInstance().logout().subscribeOn(Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new ResultSubV2() {
                                        @Override
                                        public void onFilad(NetException e) {
                                        }

                                        @Override
                                        public void onSuccsess(HttpResultV2 result) {

                                        }
                                    });
                            // Removes the stored user id, session id, identity keys and cookies
                            // under the header preferences. These are the same keys that
                            // JsChangeIdentityBridge writes.
                            ServiceChatHelper.logoutUnicorn();
                            PrefsStore store = new PrefsStore("com.welmenex.zhibo.header");
                            store.remove2("com.welmenex.zhibo.userid");
                            store.remove2("com.welmenex.zhibo.phpsessid");
                            store.remove2("com.welmenex.zhibo.identity");
                            store.remove2("com.welmenex.zhibo.bdidentity");
                            store.remove2("plum_cookies");
                            AppHelper.clearCookies(getContext());
                            //通知退出登录
                            Intent intent = new Intent("com.welmenex.zhibo.broadcast.logout");
                            // Other screens learn of the logout through this local broadcast and
                            // the sticky EventSocketLoginLogoutBean event.
                            LocalBroadcastManager.getInstance(AppContext.getApplication()).sendBroadcast(intent);
                            AppConstants.SELLER_INTRO_PATH = "/seller/intro";
                            EventBusUtils.postSticky(new EventSocketLoginLogoutBean());
                            requireActivity().finish();

                        }

                        @Override
                        public void cancel() {
                        }
                    }
            );
            dialog.show();
            });

        }

    }

    final class JsSwitchTabBridge {
        @JavascriptInterface
        public void postMessage(final String data) {


        }
    }


    /**
     * Registered as "android_goBack". It finishes the host activity directly, without checking
     * WebView history.
     */
    final class JsGoBackBridge {

        @JavascriptInterface
        public void postMessage(final String data) {

            getLifecycleActivity().finish();
        }
    }

    /**
     * Registered as "android_pay". It reads "payType" and starts WeChat or Alipay payment on the
     * main thread. Results return through wxPayHandler or alipayHandler, which initListeners
     * creates.
     */
    final class JsPayBridge {

        @JavascriptInterface
        public void postMessage(final String json) {
            LogUtils.debug("mzc", "data:" + json);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A payType other than "wechat" or "alipay" does nothing. A missing
                        // payType throws JSONException, which is caught and printed.
                        if (jsonObject.getString("payType").equals("wechat")) {
                            if (!AppHelper.isWeChatInstalled(getContext())) {
                                ToastUtils.showToast(getString(R.string.install_weixinPay));
                            }
                            Paybean paybean = JsonUtils.fromJson(json, Paybean.class);

                            PayManager.getInstance().payWechat(wxPayHandler, paybean);
                            // Stores the tracking fields after the request starts; trackPayment
                            // reads them when a success status arrives.
                            payTrackBean = paybean.getTrackParams();
                        } else if (jsonObject.getString("payType").equals("alipay")) {

                            Paybean paybean = JsonUtils.fromJson(json, Paybean.class);

                            PayManager.getInstance().payAlipay(getLifecycleActivity(), paybean, alipayHandler);
                            payTrackBean = paybean.getTrackParams();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });

        }
    }

    /**
     * Registered as "android_umPay". It starts union pay with the fixed "04" argument, and the
     * result arrives at unionPayHandler.
     */
    final class JsUnionPayBridge {
        @JavascriptInterface
        public void postMessage(String json) {

            mainHandler.post(() -> {

                Paybean paybean = JsonUtils.fromJson(json, Paybean.class);
                PayManager.getInstance().payUnionPay(unionPayHandler, "04", paybean, getLifecycleActivity());

            });

        }
    }

    /**
     * 绑定微信
     */
    final class JsWxBindBridge {

        /**
         * Starts WeChat authorization with state "plum_bind" and stores the page's callback bean;
         * bindWx later answers through that bean.
         */
        @JavascriptInterface
        public void postMessage(String json) {
            if (AppHelper.isWeChatInstalled(getLifecycleActivity())) {
                AppHelper.sendWeChatAuth("plum_bind");
            } else {
                ToastUtils.showToast(getString(R.string.install_weixin));
            }
            wxBindBean = JsonUtils.fromJson(json, JsWxBind.class);

        }
    }

    /**
     * Starts as an empty bean, so bindWx still has a non-null bean if an EventWXBind arrives
     * before any bind request.
     */
    private JsWxBind wxBindBean = new JsWxBind();

    /**
     * 微信绑定回调
     */
    @Subscribe
    public void bindWx(final EventWXBind event) {
        // Passes the authorization code from the event to the stored callback, for example
        // javascript:cb("CODE").
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + wxBindBean.getCall_back_func() + "(\"" + event.getCode() + "\")");
            }
        });


    }

    /**
     * Registered as "android_share". It opens the native share menu for the current page URL with
     * the page's share data.
     */
    final class JsShareBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            LogUtils.debug("mzc", "data:" + data);

            final JsShareBean jsShareBean = JsonUtils.fromJson(data, JsShareBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread because ShareMenu shows UI.
                    ShareMenu popup = new ShareMenu(getLifecycleActivity(), url, true);
                    popup.showShareMenu(jsShareBean);

                }
            });


        }
    }

    /**
     * Registered as "android_shareInfo". It shares straight to the target chosen by shareType,
     * without a menu.
     */
    final class JsShareInfoBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            LogUtils.debug("mzc", "data:" + data);

            final JsShareBean jsShareBean = JsonUtils.fromJson(data, JsShareBean.class);
            share(jsShareBean);

        }
    }

    /**
     * Registered as "android_shareCircleImg". It always shares an image to the timeline, whatever
     * shareType holds, and a null bean is ignored.
     */
    final class JsShareCircleImgBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            LogUtils.debug("mzc", "data:" + data);

            final JsShareBean jsShareBean = JsonUtils.fromJson(data, JsShareBean.class);
            if (jsShareBean == null) return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WechatShare share = new WechatShare(getLifecycleActivity(), true, jsShareBean);
                    share.shareImageToTimeline();
                }
            });


        }
    }

    /**
     * Registered as "android_shareFriendLink". It always shares as a mini program.
     */
    final class JsShareFriendLinkBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            LogUtils.debug("mzc", "data:" + data);

            final JsShareBean jsShareBean = JsonUtils.fromJson(data, JsShareBean.class);
            if (jsShareBean == null) return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WechatShare share = new WechatShare(getLifecycleActivity(), true, jsShareBean);
                    share.shareMiniProgram();
                }
            });


        }
    }

    /**
     * Registered as "android_openPhoto". It stores the request in openPhotoBean, asks for camera
     * and storage permission, and opens ImageSelectActivity with request code 12. The upload then
     * happens in onActivityResult.
     */
    final class JsOpenPhotoBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            // Stored before the permission request, because onActivityResult needs upload_token
            // from this bean.
            openPhotoBean = JsonUtils.fromJson(data, JsOpenPhotoBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    new PermissionRequester(getLifecycleActivity())
                            .requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                                @Override
                                public void onDenied(List<String> deniedPermissions) {

                                    ToastUtils.showToast("未获得相册读取权限，请于系统设置中打开。");
                                }

                                @Override
                                public void onNeverAskAgain(List<String> neverAskAgainPermissions) {
                                    ToastUtils.showToast("未获得相册读取权限");
                                }

                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(getLifecycleActivity(), ImageSelectActivity.class);
                                    // count must be a decimal number, for example "9", which
                                    // allows at most 9 images. Without a count,
                                    // ImageSelectActivity uses its own default.
                                    if (openPhotoBean.getCount() != null && !TextUtils.isEmpty(openPhotoBean.getCount())) {
                                        intent.putExtra("maxCanSelect", Integer.parseInt(openPhotoBean.getCount()));
                                    }

                                    startActivityForResult(intent, 12);
                                }
                            });

                }
            });


        }
    }

    /**
     * Registered as "android_takePhotos". type "photo" opens the camera or the defect-marking
     * flow, and type "video" opens VideoRecordActivity. Any other type does nothing.
     */
    final class JsTakePhotosBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final TakePictrueJsonBean bean = JsonUtils.fromJson(data,
                            TakePictrueJsonBean.class);
                    if (bean.getType().equals("photo")) {

                        new PermissionRequester(getLifecycleActivity()).requestPermissions(
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new PermissionListener() {
                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {

                                        ToastUtils.showToast("未获得相机权限，请于系统设置中打开。");
                                    }

                                    @Override
                                    public void onNeverAskAgain(List<String> neverAskAgainPermissions) {
                                        ToastUtils.showToast("请打开相机权限");
                                    }

                                    @Override
                                    public void onGranted() {
                                        // When the bean asks for defects, the option list is
                                        // fetched first and loadDefectsConfig opens the marking
                                        // screen. Otherwise the camera opens with the raw JSON.
                                        if (bean.shouldOpenDefect()) {
                                            loadDefectsConfig(bean);
                                        } else {
                                            // Set before opening the camera so the
                                            // TakePictrueJsonBean event sent back later is
                                            // accepted once by sendDefectsDataToWeb.
                                            defectsPending = true;
                                            IntentHelper.openTakePicture(getLifecycleActivity(), data);
                                        }
                                    }
                                });
                    } else if (bean.getType().equals("video")) {
                        // A finishing or gone host activity cannot show dialogs or start screens,
                        // so the request stops here.
                        if (!AppContext.isActivityAlive(getLifecycleActivity())) {
                            return;
                        }
                        PermissionRequester requester = new PermissionRequester(getLifecycleActivity());
                        String[] permissions = new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO
                        };
                        // The explanation dialog is shown only when at least one of the three
                        // permissions is still missing, so users who already granted them see no
                        // extra dialog.
                        boolean permissionGranted = AppHelper.hasPermissions(getLifecycleActivity(), permissions);
                        final PermissionDialog permissionDialog = new PermissionDialog(getLifecycleActivity(),
                                "存储权限/相机权限使用说明",
                                "用于app写入/下载/保存/修改/删除图片、视频、文件等信息；用于app拍摄照片");

                        // The dialog window may be null; OptionalValue skips the gravity change in
                        // that case.
                        OptionalValue.of(permissionDialog.getWindow())
                                .ifPresent(window -> window.setGravity(Gravity.TOP));
                        if (!permissionGranted) {
                            permissionDialog.show();
                        }

                        // Each listener outcome closes the explanation dialog first, so it never
                        // stays on screen behind the system prompt result.
                        requester.requestPermissions(permissions, new PermissionListener() {
                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                if (permissionDialog.isShowing()) {
                                    permissionDialog.cancel();
                                }
                                ToastUtils.showToast("未获得相机权限，请于系统设置中打开。");
                            }

                            @Override
                            public void onNeverAskAgain(List<String> neverAskAgainPermissions) {
                                if (permissionDialog.isShowing()) {
                                    permissionDialog.cancel();
                                }
                                ToastUtils.showToast("请打开相机权限");
                            }

                            @Override
                            public void onGranted() {
                                if (permissionDialog.isShowing()) {
                                    permissionDialog.cancel();
                                }
                                Intent intent = new Intent(getLifecycleActivity(),
                                        VideoRecordActivity.class);
                                // Recording settings come from UploadConfig fields. The token,
                                // callback and type are passed through so the recorder can upload
                                // and name the JS callback, which returns with result code 19.
                                intent.putExtra("PreviewSizeRatio", UploadConfig.sequence);
                                intent.putExtra("PreviewSizeLevel", UploadConfig.maxRetries);
                                intent.putExtra("EncodingMode", UploadConfig.offset);
                                intent.putExtra("EncodingSizeLevel", UploadConfig.timeout);
                                intent.putExtra("EncodingBitrateLevel", UploadConfig.chunkSize);
                                intent.putExtra("AudioChannelNum", UploadConfig.count);
                                intent.putExtra("video_token", bean.getToken());
                                intent.putExtra("video_call_back", bean.getCall_back_func());
                                intent.putExtra("video_type", bean.getType());

                                startActivityForResult(intent, 19);
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Registered as "android_takePhotosForSale". It runs the same permission flow as the video
     * branch above for both photos and videos, but opens the sale camera screens with request
     * codes 16 and 20.
     */
    public class JsTakePhotosForSaleBridge {

        @JavascriptInterface
        public void postMessage(final String data) {
            // Parsing and UI work are moved to the main thread.
            mainHandler.post(() -> handleTakeMedia(data));
        }

        private void handleTakeMedia(final String data) {
            final TakePictrueJsonBean bean = JsonUtils.fromJson(data,
                    TakePictrueJsonBean.class);
            if (bean.getType().equals("photo")) {
                PermissionRequester requester = new PermissionRequester(getLifecycleActivity());
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                boolean permissionGranted = AppHelper.hasPermissions(getLifecycleActivity(), permissions);
                final PermissionDialog permissionDialog = new PermissionDialog(getLifecycleActivity(),
                        "存储权限/相机权限使用说明",
                        "用于app写入/下载/保存/修改/删除图片、视频、文件等信息；用于app拍摄照片");

                permissionDialog.getWindow().setGravity(Gravity.TOP);
                if (!permissionGranted) {
                    permissionDialog.show();
                }

                requester.requestPermissions(permissions, new PermissionListener() {
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        if (permissionDialog.isShowing()) {
                            permissionDialog.cancel();
                        }
                        ToastUtils.showToast("未获得相机权限，请于系统设置中打开。");
                    }

                    @Override
                    public void onNeverAskAgain(List<String> neverAskAgainPermissions) {
                        if (permissionDialog.isShowing()) {
                            permissionDialog.cancel();
                        }
                        ToastUtils.showToast("请打开相机权限");
                    }

                    @Override
                    public void onGranted() {
                        if (permissionDialog.isShowing()) {
                            permissionDialog.cancel();
                        }
                        // Opens the sale camera through IntentHelper with request code 16.
                        // onActivityResult passes takepictrue_json_data to
                        // takepictrue_json_callback when the result is RESULT_OK.
                        IntentHelper.openTakePictureActivity(getLifecycleActivity(), data, 16);
                    }
                });
            } else if (bean.getType().equals("video")) {
                PermissionRequester requester = new PermissionRequester(getLifecycleActivity());
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                };
                boolean permissionGranted = AppHelper.hasPermissions(getLifecycleActivity(), permissions);
                final PermissionDialog permissionDialog = new PermissionDialog(getLifecycleActivity(),
                        "存储权限/相机权限使用说明",
                        "用于app写入/下载/保存/修改/删除图片、视频、文件等信息；用于app拍摄照片");

                permissionDialog.getWindow().setGravity(Gravity.TOP);
                if (!permissionGranted) {
                    permissionDialog.show();
                }

                requester.requestPermissions(permissions, new PermissionListener() {
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        if (permissionDialog.isShowing()) {
                            permissionDialog.cancel();
                        }
                        ToastUtils.showToast("未获得相机权限，请于系统设置中打开。");
                    }

                    @Override
                    public void onNeverAskAgain(List<String> neverAskAgainPermissions) {
                        if (permissionDialog.isShowing()) {
                            permissionDialog.cancel();
                        }
                        ToastUtils.showToast("请打开相机权限");
                    }

                    @Override
                    public void onGranted() {
                        if (permissionDialog.isShowing()) {
                            permissionDialog.cancel();
                        }
                        // TakeVideoActivity returns video_upload_data and video_call_back under
                        // request code 20, and onActivityResult forwards them to the page.
                        Intent intent = new Intent(getLifecycleActivity(), TakeVideoActivity.class);
                        intent.putExtra("video_call_back", bean.getCall_back_func());
                        intent.putExtra("video_token", bean.getToken());
                        startActivityForResult(intent, 20);
                    }
                });
            }
        }
    }


    /**
     * Registered as "android_openNewPhoto". It opens the image selector with upload enabled and
     * request code 18. onActivityResult then returns the uploaded remote URLs as a JSON array.
     */
    final class JsOpenNewPhotoBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            FragmentActivity activity = getLifecycleActivity();
            final JsOpenPhotoBean bean = JsonUtils.fromJson(data, JsOpenPhotoBean.class);
            // A null bean or a gone host activity skips the call without any reply to the page.
            if (bean != null && AppContext.isActivityAlive(activity)) {
                IntentHelper.openImageSelect(activity, bean, true, false, 18);
            }
        }
    }

    /**
     * Registered as "android_easyBindPhone". A logged-in user is sent to phone binding; otherwise
     * plain login starts with no callback.
     */
    final class JsEasyBindPhoneBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            if (AppHelper.isLoggedIn()) {
                final BindPhoneBean bean = JsonUtils.fromJson(data, BindPhoneBean.class);
                AppHelper.startLogin(getLifecycleActivity(), LoginType.BIND_PHONE,
                        bean.getGopage(), new AppHelper.LoginCallback() {
                            @Override
                            public void onResult() {
                                // When gopage equals LoginType.REDIRECT_PAGE, the redirect page
                                // opens after binding. Otherwise the current page gets onShow().
                                if (LoginType.REDIRECT_PAGE.equals(bean.getGopage())) {
                                    IntentHelper.openWebPage(getLifecycleActivity(), AppConstants.REDIRECT_PAGE_URL, false);
                                } else {
                                    notifyPageShow("");
                                }
                            }
                        });
            } else {
                AppHelper.startLogin(getLifecycleActivity(), LoginType.LOGIN, "", null);
            }
        }
    }

    /**
     * Registered as "android_changeUserIdentity". It stores a non-empty identity under the same
     * header preference key that logout removes.
     */
    final class JsChangeIdentityBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            JsChangeIdentityBean bean = JsonUtils.fromJson(data, JsChangeIdentityBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.getUserIdentity())) {
                new PrefsStore("com.welmenex.zhibo.header")
                        .putString2("com.welmenex.zhibo.identity", bean.getUserIdentity());
            }
        }
    }

    /**
     * Shows the loading dialog and fetches defect options for the category and main image. On
     * success with data it marks defectsPending and opens the marking screen. Each failure path
     * dismisses the dialog and shows a toast.
     */
    private void loadDefectsConfig(@NonNull final TakePictrueJsonBean bean) {
        loadingDialog.show("");
        ApiClient.getInstance().getConditionLevel(bean.getCateId(), bean.getCategoryId(), bean.getMainImgName())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<DefectsConfigBean>() {
                    @Override
                    public void onFilad(NetException e) {
                        loadingDialog.dismissSafely();
                        ToastUtils.showToast("获取瑕疵选项异常");
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<DefectsConfigBean> result) {
                        loadingDialog.dismissSafely();
                        // A null result, a result that is not successful, and successful but empty
                        // data each stop with their own toast.
                        if (result == null || !result.isSuccess()) {
                            ToastUtils.showToast("获取瑕疵选项失败");
                            return;
                        }
                        if (result.getData() == null) {
                            LogUtils.error("没有瑕疵选项");
                            ToastUtils.showToast("未配置瑕疵选项");
                            return;
                        }
                        // Set only after data is present, so a failed fetch never arms
                        // sendDefectsDataToWeb.
                        defectsPending = true;
                        IntentHelper.openDefectsMark(getLifecycleActivity(), bean, result.getData());
                    }
                });
    }

    /**
     * Requests the cart count and posts the whole HttpResult as a sticky event. JsCartNumBridge
     * posts the same type, so subscribers handle counts from the server and from the page alike.
     */
    private void loadCartCount() {
        ApiClient.getInstance().getCartCount("2")
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSub<ProductinfoCartCountBean>() {
                    @Override
                    public void onFilad(NetException e) {
                        LogUtils.debug("data:", "data:" + e.msg);
                    }

                    @Override
                    public void onSuccsess(HttpResult<ProductinfoCartCountBean> result) {
                        LogUtils.debug("data:", "data:" + result);
                        EventBusUtils.postSticky(result);
                    }
                });
    }

    /**
     * Registered as "android_setPageSlide". auto true disables the host's swipe gesture and false
     * enables it. Hosts other than NomalActivity are left unchanged.
     */
    final class JsSetPageSlideBridge {
        @JavascriptInterface
        public void postMessage(final String data) {

            final JsSetPageSlideBean bean = JsonUtils.fromJson(data, JsSetPageSlideBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean isToggleOn = false;
                    if (bean.isAuto()) {
                        isToggleOn = true;
                    } else {
                        isToggleOn = false;

                    }

                    if (getLifecycleActivity() instanceof NomalActivity) {
                        ((NomalActivity) getLifecycleActivity()).setSwipeGestureEnabled(!isToggleOn);
                    }

                }
            });
        }
    }

    /**
     * Registered as "android_checkUpdate". It runs a non-silent update check, so the user sees the
     * outcome even when no update exists.
     */
    final class JsCheckUpdateBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UpdateChecker updateChecker =
                            UpdateChecker.of(getLifecycleActivity());
                    updateChecker.setSilent(false);
                    updateChecker.checkUpdate();


                }
            });
        }
    }

    /**
     * Registered as "android_getStatusBarHeight". It returns the status bar height converted from
     * pixels to dp, as a single-quoted string argument.
     */
    final class JsStatusBarHeightBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    JsGetStatusBarHeightBean bean = JsonUtils.fromJson(json, JsGetStatusBarHeightBean.class);

                    // Without a callback name there is nothing to answer, so no script is loaded.
                    if (bean == null || TextUtils.isEmpty(bean.getCall_back_func())) {
                        return;
                    }
                    String data = "('" + DensityUtils.pxToDp(getContext(),
                            DeviceInfo.getStatusBarHeight(getContext())) + "')";
                    String url = "javascript:" + bean.getCall_back_func() + data;
                    webView.loadUrl(url);
                }
            });

        }
    }

    /**
     * Registered as "android_customerServiceMessage". It reports the customer service unread count
     * only when it is above zero, and it keeps the callback in unreadCallback so unreadEvent can
     * push later changes.
     */
    final class JsCustomerServiceMessageBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JsMessagePushInfoBean messagePushInfoBean = JsonUtils.fromJson(json, JsMessagePushInfoBean.class);
                    if (messagePushInfoBean == null) return;

                    if (TextUtils.isEmpty(messagePushInfoBean.getCall_back_func())) {
                        return;
                    }
                    if (Unicorn.getUnreadCount() <= 0) {
                        return;
                    }

                    // Stored only after the count check passes; with zero unread, later
                    // EventUnread updates are not forwarded until the page asks again.
                    unreadCallback = messagePushInfoBean.getCall_back_func();
                    String data = "(" + "\"" + String.valueOf(Unicorn.getUnreadCount()) + "\"" + ")";
                    String url = "javascript:" + messagePushInfoBean.getCall_back_func() + data;
                    webView.loadUrl(url);
                }
            });

        }
    }

    final class JsLoadUserInfoBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
        }
    }

    /**
     * Registered as "android_saveImageToPhotosAlbum". It downloads and saves the image, then calls
     * the callback with "1" on success or "0" on failure.
     */
    final class JsSaveImageBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SaveImageToPhotosAlbumBean bean = JsonUtils.fromJson(json, SaveImageToPhotosAlbumBean.class);

                    // While the current page URL contains AppConstants.CART_PATH, the request is
                    // ignored and the page gets no callback.
                    if (!url.contains(AppConstants.CART_PATH)) {
                        ImageSaver.SaveCallback saveCallback = new ImageSaver.SaveCallback() {

                            @Override
                            public void onFailure() {
                                webView.loadUrl("javascript:" + bean.getCall_back_func() + "(\"0\")");
                            }

                            @Override
                            public void onSuccess() {
                                webView.loadUrl("javascript:" + bean.getCall_back_func() + "(\"1\")");
                            }
                        };
                        ImageSaver imageSaver = new ImageSaver(getLifecycleActivity());
                        imageSaver.saveImageFromUrl(bean.getUrl(), saveCallback);
                    }

                }
            });


        }
    }

    /**
     * Registered as "android_openSystemWebview". It sends an ACTION_VIEW intent for the "url"
     * field so another app can open it. A missing field throws JSONException, which is caught.
     */
    final class JsOpenSystemWebviewBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            try {
                JSONObject object = new JSONObject(json);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(object.get("url").toString());
                intent.setData(uri);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered as "android_goWeChatService". It opens a WeChat customer service chat for the
     * given URL after checking that WeChat is installed and new enough.
     */
    final class JsWeChatServiceBridge {

        @JavascriptInterface
        public void postMessage(final String json) {
            try {
                JSONObject object = new JSONObject(json);
                String url = object.getString("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // The bridge method runs off the UI thread, so toasts are posted through webView.
                if (!PlumApplication.wxApi.isWXAppInstalled()) {
                    webView.post(() -> {
                        showInstallWeixinTip();
                    });
                    return;
                }

                // Below this supported-API value, the open-customer-service request is not sent
                // and a prompt to upgrade WeChat is shown instead.
                if (PlumApplication.wxApi.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_WECHAT_CORP_ID";
                    req.url = url;
                    PlumApplication.wxApi.sendReq(req);

                } else {
                    webView.post(() -> {
                        ToastUtils.showToast("您的微信版本过低，请升级到最新版本");
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        private void showInstallWeixinTip() {
            ToastUtils.showToast(getString(R.string.install_weixin));
        }
    }

    /**
     * Registered as "android_goEsign". It opens the given URL in EsignH5Activity with request code
     * 0, so this page gets onShow() when the signing screen returns.
     */
    final class JsEsignBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            try {
                JSONObject object = new JSONObject(json);
                String url = object.getString("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                Intent intent = new Intent(getLifecycleActivity(), EsignH5Activity.class);
                intent.putExtra("url", url);
                startActivityForResult(intent, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered as "android_voiceRecord". A start request goes through microphone permission,
     * then AsrManager prepare, then recognition. Text arrives in onVoiceResult. A stop request
     * ends recognition.
     */
    final class JsVoiceRecordBridge {

        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(() -> handleVoiceRecord(json));
        }

        private void handleVoiceRecord(final String json) {
            try {

                JsVoiceRecordBean recordBean = JsonUtils.fromJson(json, JsVoiceRecordBean.class);
                // Any exception, including a null bean from bad JSON, is caught below and only
                // logged.
                if (recordBean.startRecord()) {
                    LogUtils.info("JS桥调用语音识别: " + json);

                    AudioPermissionUtils.requestAudioPermission(
                            getLifecycleActivity(),
                            granted -> onVoicePermission(recordBean, granted)
                    );
                } else {
                    // Clearing the callback means results that arrive after stop reach no JS
                    // function.
                    LogUtils.info("JS桥结束语音识别: " + json);
                    AsrManager.getInstance().stopRecognition();
                    voiceCallbackPending = null;
                }
            } catch (Throwable e) {
                LogUtils.warn("JS桥调用语音识别异常: " + e.getLocalizedMessage());
            }
        }

        /**
         * On denial only a toast is shown and the page gets no reply.
         */
        private void onVoicePermission(JsVoiceRecordBean recordBean, Boolean granted) {
            if (!granted) {
                ToastUtils.showToast("请开启麦克风权限");
                return;
            }
            voiceCallbackPending = recordBean.getCall_back_func();
            startVoiceRecord(recordBean.getToken());
        }
    }

    /**
     * AsrManager prepares with the page's token; the result goes to onVoiceReady.
     */
    private void startVoiceRecord(String token) {
        AsrManager.getInstance().prepare(token, (ready, message) -> onVoiceReady(ready, message));
    }

    /**
     * A failed prepare shows AsrManager's message as a toast. A successful one starts recognition.
     */
    private void onVoiceReady(Boolean ready, String message) {
        if (!ready) {
            ToastUtils.showToast(message);
            return;
        }
        LogUtils.info(message);
        AsrManager.getInstance().startRecognition((success, text) -> onVoiceResult(success, text));
    }

    /**
     * Only successful results reach the page; a failure sends nothing. The JSON carries the text
     * and status "1", for example {"text":"你好","status":"1"}.
     */
    private void onVoiceResult(Boolean success, String text) {
        if (success) {
            JsVoiceRecordResult result = new JsVoiceRecordResult();
            result.setText(text);
            result.setStatus("1");
            callJs(voiceCallbackPending, JsonUtils.toJsonString(result));
        }
    }

    /**
     * Sends the JSON that the preview screen returned to the callback named inside it.
     */
    private void onPreviewCallback(String jsData, PreviewPictrueJsonBean bean) {
        callJs(bean.getCall_back_func(), jsData);
    }

    /**
     * Registered as "android_goTelephone". It opens the dialer only for values starting with
     * "tel:", and ACTION_DIAL fills in the number without placing the call.
     */
    final class JsGoTelephoneBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final TelUrlBean bean = JsonUtils.fromJson(json, TelUrlBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (bean.getTel().startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(bean.getTel()));
                        startActivity(intent);
                    }
                }
            });


        }
    }

    /**
     * Registered as "android_getLocalData". Only type "selectedProducts" is served; it returns the
     * stored JSON as a single-quoted string, and an empty string if nothing was stored.
     */
    final class JsLocalDataGetBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsLocalBean bean = JsonUtils.fromJson(json, JsLocalBean.class);
            if (bean.getType().equals("selectedProducts")) {
                PrefsStore store = new PrefsStore("com.welmenex.zhibo.default.addcart");
                final String data = store.getString("com.welmenex.zhibo.default.addcart", "");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = "javascript:" + bean.getCall_back_func() + "('" + data + "')";
                        webView.loadUrl(url);
                    }
                });

            }

        }
    }


    /**
     * Registered as "android_setLocalData". For "selectedProducts" it saves the list wrapped in a
     * JsAddCartBean under the same key that android_getLocalData reads, then calls the page's
     * callback with no arguments.
     */
    final class JsSetLocalDataBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsLocalBean bean = JsonUtils.fromJson(json, JsLocalBean.class);
            if (bean.getType().equals("selectedProducts")) {
                PrefsStore store = new PrefsStore("com.welmenex.zhibo.default.addcart");
                JsAddCartBean bean1 = new JsAddCartBean();
                bean1.setSelectedProducts(bean.getSelectedProducts());
                store.putString2("com.welmenex.zhibo.default.addcart", JsonUtils.toJson(bean1));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = "javascript:" + bean.getCall_back_func() + "()";
                        webView.loadUrl(url);
                    }
                });

            }

        }
    }

    /**
     * Registered as "android_postSearchInput". It forwards the raw argument string to the search
     * listener, if one is set.
     */
    final class JsPostSearchInputBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (searchListener != null) {
                        searchListener.onTextChange(json);
                    }
                }
            });

        }
    }

    /**
     * Registered as "android_headerInfo". The user info is serialized when the call arrives and
     * passed to the callback as a single-quoted JSON string.
     */
    final class JsHeaderInfoBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsMessagePushInfoBean bean = JsonUtils.fromJson(json, JsMessagePushInfoBean.class);
            final String data = "('" + JsonUtils.toJson(AppConstants.getJsUserInfo()) + "')";
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String url = "javascript:" + bean.getCall_back_func() + data;
                    webView.loadUrl(url);
                }
            });

        }
    }

    /**
     * Registered as "android_cartNum". It wraps the page's count in a successful HttpResult and
     * posts it sticky, the same shape that loadCartCount posts.
     */
    final class JsCartNumBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            ProductinfoCartCountBean bean = JsonUtils.fromJson(json, ProductinfoCartCountBean.class);
            final HttpResult<ProductinfoCartCountBean> result = new HttpResult<>();
            result.setData(bean);
            result.setSuccess(true);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventBusUtils.postSticky(result);
                }
            });
        }
    }


    /**
     * Registered as "android_toggleLoading". exec "0" hides the loading dialog and any other value
     * shows it.
     */
    final class JsToggleLoadingBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsloadingBean bean = JsonUtils.fromJson(json, JsloadingBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (bean.getExec().equals("0")) {
                        if (loadingDialog != null) {
                            loadingDialog.dismissSafely();
                        }

                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.show("");
                        }
                    }
                }
            });

        }
    }

    /**
     * Registered as "android_navTitleChange". It switches the native nav bar between the sell-mode
     * toggle, the seller-list toggle and the default bar, and it stores the callback that the
     * toggle taps call.
     */
    final class JsNavTitleChangeBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsNavTitleBean bean = JsonUtils.fromJson(json, JsNavTitleBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (bean.getType().equals("mySell")) {
                        sellLayout.setVisibility(View.VISIBLE);
                        otherNavView.setVisibility(View.GONE);
                        sellerListLayout.setVisibility(View.GONE);
                        // mode holds the mode to switch to next. With nowtype "simple", the label
                        // shows 达人模式 and mode becomes "complicated", so the first tap sends
                        // "complicated" to modeCallback.
                        if (bean.getOptions().getNowtype().equals("simple")) {
                            modeText.setText("达人模式");
                            mode = "complicated";
                        } else {
                            modeText.setText("精简模式");
                            mode = "simple";
                        }
                        modeCallback = bean.getOptions().getCall_back_func();
                    } else if (bean.getType().equals("sellerList")) {
                        otherNavView.setVisibility(View.GONE);
                        sellLayout.setVisibility(View.GONE);
                        sellerListLayout.setVisibility(View.VISIBLE);
                        // Same inverted pattern for the seller list: nowtype "1" stores state "0"
                        // with icon h5_selllist_ic_1, and the next tap sends "0".
                        if (bean.getOptions().getNowtype().equals("1")) {
                            sellerListState = "0";
                            sellerListIcon.setImageResource(R.mipmap.h5_selllist_ic_1);
                        } else {
                            sellerListState = "1";
                            sellerListIcon.setImageResource(R.mipmap.h5_selllist_ic_0);
                        }

                        sellerListCallback = bean.getOptions().getCall_back_func();
                    } else {
                        // For other types both toggles are hidden, and otherNavView keeps whatever
                        // visibility it had.
                        sellLayout.setVisibility(View.GONE);
                        sellerListLayout.setVisibility(View.GONE);
                    }

                }
            });

        }
    }

    /**
     * Registered as "android_copyText". It puts the text on the clipboard and shows the
     * page-supplied success text as a toast.
     */
    final class JsCopyTextBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final CopyTextBean bean = JsonUtils.fromJson(json, CopyTextBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboardManager = (ClipboardManager) getLifecycleActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Writes the text twice, once through the older setText API and once as the
                    // primary clip, both with the same content.
                    clipboardManager.setText(bean.getCopyText());
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", bean.getCopyText()));
                    ToastUtils.showToast(bean.getSuccessText());
                }
            });

        }
    }


    /**
     * Routes page events to the fragment. URL overrides go to shouldOverrideUrl, load end fires
     * the title probe and onPageLoaded, history updates run pending clears, and load errors show
     * the error view.
     */
    public class H5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With the default shouldOverrideUrl returning false, the WebView loads every link
            // itself.
            return shouldOverrideUrl(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String s) {

            super.onPageFinished(view, s);
            loadingDialog.dismissSafely();
            LogUtils.warn("ppp:finish:" + view.getTitle());
            // Runs script in the page that calls the local_obj bridge, which updates titleView
            // from the document's <title>.
            view.loadUrl(
                    "javascript:window.local_obj.showSource(document.getElementsByTagName('title')[0].innerHTML);");
            pageLoaded = true;
            onPageLoaded(view, s);

        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String s, boolean b) {

            super.doUpdateVisitedHistory(view, s, b);
            // Clears history once, after the redirected URL has been added to it.
            if (clearHistoryPending) {
                clearHistoryPending = false;
                webView.clearHistory();
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadingDialog.dismissSafely();
            // Swaps in the error view. The reload button set in initWebView swaps back and
            // reloads.
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // The failing address becomes url, so later reloads built from url retry that address.
            url = failingUrl;
            super.onReceivedError(view, errorCode, description, failingUrl);
            ToastUtils.showToast("网络不给力");
            onPageError(view, errorCode, description, failingUrl);
        }

        /**
         * Every SSL error cancels the load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler,
                SslError sslError) {
            // 证书校验失败时不继续加载
            sslErrorHandler.cancel();
        }
    }

    final class JsLocalPushBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
        }
    }

    final class JsRemoveSearchTipBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
        }
    }

    /**
     * Registered under the name "android_removeSearchTip". It passes the bean's title to the
     * search listener as a search.
     */
    final class JsTitleBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsTitleBean bean = JsonUtils.fromJson(json, JsTitleBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (searchListener != null) {

                        searchListener.onSearch(bean.getTitle());
                    }

                }
            });

        }
    }

    /**
     * Registered as "android_changeNativeTitle". It sets the native title from the page and does
     * nothing when the layout has no title view.
     */
    final class JsChangeNativeTitleBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsTitleBean bean = JsonUtils.fromJson(json, JsTitleBean.class);
            if (titleView != null) {
                LogUtils.warn("ppp:js:" + bean.getTitle());
                mainHandler.post(() -> titleView.setText(bean.getTitle()));
            }
        }
    }

    /**
     * EventBus result of a photo upload batch. It sorts the beans, sends their keys as a JSON
     * array to the callback, clears uploadedPhotos and deletes the temporary "del/" folder under
     * PLUM_DIR. An empty list is ignored.
     */
    @Subscribe
    public void upLoadFunc(ArrayList<JsUploadPhotoBean> jsUploadPhotoBeansList) {
        if (jsUploadPhotoBeansList.size() <= 0) {
            LogUtils.warn("图片数据为0");
            return;
        }
        String[] mimageName = new String[jsUploadPhotoBeansList.size()];
        // Sorts using JsUploadPhotoBean's natural order, so keys reach the page in that order and
        // not in the order uploads finished.
        Collections.sort(jsUploadPhotoBeansList);
        String call_back_func = "";
        for (int i = 0; i < jsUploadPhotoBeansList.size(); i++) {

            mimageName[i] = jsUploadPhotoBeansList.get(i).getKey();
            // Every bean overwrites the name, so the callback of the last bean after sorting is
            // used.
            call_back_func = jsUploadPhotoBeansList.get(i).getCall_back_func();

        }
        final String data = JsonUtils.toJson(mimageName);
        final String finalCall_back_func = call_back_func;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String assama = "javascript:" + finalCall_back_func + "('" + data + "')";
                webView.loadUrl(assama);
            }
        });
        uploadedPhotos.clear();
        BitmapFileUtils.deleteDirectory(AppConstants.PLUM_DIR + "del/");
    }

    /**
     * Starts one thread per image. Each thread gets the shared key-to-index map, the whole list
     * and its own index. An empty list just dismisses the loading dialog shown by
     * onActivityResult.
     */
    private void uploadPhotos(ArrayList<String> images) {
        if (images.size() <= 0) {
            X5Dialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismissSafely();
            }
            return;
        }
        // Keys come from UploadKeyUtils.createKey(path) and map to the image's position; for
        // example, the third image maps its key to 2.
        Map keyIndexMap = new HashMap<>();
        for (int index = 0; index < images.size(); index++) {
            String path = images.get(index);
            String key = UploadKeyUtils.createKey(path);
            LogUtils.info("开始上传: " + key);
            keyIndexMap.put(key, index);
            new Thread(new UploadTask(this, path, key, keyIndexMap, images, index)).start();
        }
    }

    final class JsSetLocalStorageBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            LogUtils.debug("mzc", "data:" + json);
        }
    }

    /**
     * Registered as "android_appreview". It opens the app's store page, and a toast appears if no
     * store app can handle the market URI.
     */
    final class JsAppReviewBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            LogUtils.debug("mzc", "data:" + json);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.welmenex.zhibo");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivityForResult(intent, 0);

                    } catch (Exception e) {
                        ToastUtils.showToast("您的手机没有安装Android应用市场");
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Registered as "android_previewMedia". Photos open ImagePreviewActivity with request code 17,
     * and videos open Playback2Activity with request code 21. Both carry the raw JSON so
     * onActivityResult can answer the callback in it.
     */
    final class JsPreviewMediaBridge {

        @JavascriptInterface
        public void postMessage(final String data) {
            PreviewPictrueJsonBean previewPictrueJsonBean = JsonUtils.fromJson(data, PreviewPictrueJsonBean.class);
            if (previewPictrueJsonBean == null) {
                return;
            }
            if (TextUtils.equals(previewPictrueJsonBean.getType(), "photo")) {
                boolean showDelete = previewPictrueJsonBean.isDeletable();
                // showDelete lets the preview offer deletion; the returned extraJson is handed
                // back to the page's callback.
                ImagePreviewActivity.startFromWebForResult(BaseH5Fm.this,
                        previewPictrueJsonBean.getUrl(),
                        showDelete,
                        data,
                        17);
            } else if (TextUtils.equals(previewPictrueJsonBean.getType(), "video")) {
                Intent intent = new Intent(getContext(), Playback2Activity.class);
                intent.putExtra("vedioactivity_vediourl", previewPictrueJsonBean.getUrl());
                intent.putExtra(Playback2Activity.EXTRA_JS_DATA, data);
                intent.putExtra("vedioactivity_is_showcontroller", true);
                intent.putExtra("vedioactivity_callback", previewPictrueJsonBean.getCall_back_func());
                startActivityForResult(intent, 21);
            }
        }
    }

    /**
     * Registered as "android_previewMediaForSale". Photos behave like android_previewMedia, while
     * videos open SellerUploadVideoActivity with upload hidden and return nothing to the page.
     */
    final class JsPreviewMediaForSaleBridge {
        @JavascriptInterface
        public void postMessage(final String data) {
            PreviewPictrueJsonBean previewPictrueJsonBean = JsonUtils.fromJson(data, PreviewPictrueJsonBean.class);
            if (previewPictrueJsonBean == null) {
                return;
            }
            if (TextUtils.equals(previewPictrueJsonBean.getType(), "photo")) {
                boolean showDelete = previewPictrueJsonBean.isDeletable();
                ImagePreviewActivity.startFromWebForResult(BaseH5Fm.this,
                        previewPictrueJsonBean.getUrl(),
                        showDelete,
                        data,
                        17);
            } else if (TextUtils.equals(previewPictrueJsonBean.getType(), "video")) {
                Intent intent = new Intent(getContext(), SellerUploadVideoActivity.class);
                intent.putExtra("video_url", previewPictrueJsonBean.getUrl());
                intent.putExtra("hide_upload_btn", true);
                startActivity(intent);
            }
        }
    }

    /**
     * 由H5返回Nomal传来的相关数据对应至H5相关的处理
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 11 is checked before any request code, so a login result from any screen
        // reloads the page with headers and sends onShow().
        if (resultCode == 11) {
            //登录回调刷新页面
            webView.loadUrl(AppConstants.passThrough(url), AppConstants.getHeaderMap());
            notifyPageShow("");
        } else if (requestCode == 12) {
            // Request 12 is the album picker from android_openPhoto. The dialog stays up only
            // while uploadPhotos runs. Without data, after onDestroy (isActive false), or without
            // an upload token, it is dismissed right away.
            loadingDialog.show("");
            //webview打开相冊回調
            if (data != null && isActive) {
                final ArrayList<String> images = data.getStringArrayListExtra("images");
                // Uploads need the token from the stored openPhotoBean; without it the selected
                // images are discarded.
                if (openPhotoBean != null && !TextUtils.isEmpty(openPhotoBean.getUpload_token())) {
                    uploadPhotos(images);
                } else {
                    loadingDialog.dismissSafely();
                }
            } else {
                loadingDialog.dismissSafely();
            }

            notifyPageShow("");
        } else if (requestCode == 13) {
            //webview调用扫码回调
            if (data != null) {
                String msg = data.getStringExtra("value");
                if (!TextUtils.isEmpty(msg) && scanBean != null && !TextUtils.isEmpty(scanBean.getCall_back_func())) {
                    // JSONObject.quote wraps and escapes the scanned text, so a value such as a"b
                    // reaches the callback as one JS string.
                    webView.loadUrl("javascript:" + scanBean.getCall_back_func() + "(" + JSONObject.quote(msg) + ")");
                }
            }
            notifyPageShow("");
        } else if (resultCode == 14) {

            // Result code 14 comes from JsSaveDataBridge's "back" branch in a child screen; its
            // data is passed to onShow as a string.
            notifyPageShow(data.getStringExtra("data"));
        } else if (requestCode == 0) {
            // Request code 0 is used by openNormalPage, openProductPage, android_goEsign and
            // android_appreview; returning from them refreshes the page through onShow().
            notifyPageShow("");
        } else if (requestCode == 16) {
            // Request 16 is the sale photo camera; only RESULT_OK with a callback name is
            // forwarded.
            if (resultCode == Activity.RESULT_OK) {
                String json_data = data.getStringExtra("takepictrue_json_data");
                String jsCallback = data.getStringExtra("takepictrue_json_callback");
                if (!TextUtils.isEmpty(jsCallback)) {
                    webView.loadUrl("javascript:" + jsCallback + "('" + json_data + "')");
                }
            }
        } else if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                String json_data = data.getStringExtra("extraJson");
                PreviewPictrueJsonBean bean = JsonUtils.fromJson(json_data, PreviewPictrueJsonBean.class);
                // Request 17 returns the preview's JSON, which holds the callback name and is
                // passed back unchanged.
                if (!TextUtils.isEmpty(bean.getCall_back_func())) {
                    webView.loadUrl("javascript:" + bean.getCall_back_func() + "('" + json_data + "')");
                }
            }
        } else if (resultCode == 19 && data != null) {//拍摄视频回调
            // This branch matches result code 19 set by the video recorder, not request code 19,
            // and hands upload data to the recorder's callback.
            if (data.getStringExtra("video_upload_data") != null) {
                String json_data = data.getStringExtra("video_upload_data");
                String jsCallback = data.getStringExtra("video_call_back");
                callJs(jsCallback, json_data);
            }
        } else if (requestCode == 20 && data != null) {
            // Request 20 is TakeVideoActivity from the sale bridge.
            if (data.getStringExtra("video_upload_data") != null) {
                String json_data = data.getStringExtra("video_upload_data");
                String jsCallback = data.getStringExtra("video_call_back");
                if (!TextUtils.isEmpty(jsCallback)) {
                    webView.loadUrl("javascript:" + jsCallback + "('" + json_data + "')");
                }
            }
        } else if (requestCode == 18) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                //上传后返回到WEB的回调
                String callback = data.getStringExtra("result_call_back");
                String uploadSuccessRemoteUrls = JsonUtils.toJson(CollectionUtils.toStringArray(data.getStringArrayListExtra("remote_urls")));
                callJs(callback, uploadSuccessRemoteUrls);
            }
            notifyPageShow("");
        } else if (requestCode == 21 && data != null && resultCode == Activity.RESULT_OK) {
            String jsData = data.getStringExtra(Playback2Activity.EXTRA_JS_DATA);
            // Request 21: the preview JSON returned by Playback2Activity is parsed again, and it
            // is sent to its callback only when it parses.
            OptionalValue.of(JsonUtils.fromJson(jsData, PreviewPictrueJsonBean.class))
                    .ifPresent(bean -> onPreviewCallback(jsData, bean));
        } else if (requestCode == fileChooserRequestCode) {
            if (fileCallback != null) {
                Uri[] results = null;
                // A picked item's URI wins. Otherwise the photo written by the camera to
                // cameraFile is used if it exists. On cancel, results stays null.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        results = new Uri[]{data.getData()};
                    } else if (cameraFile != null && cameraFile.exists()) {
                        results = new Uri[]{Uri.fromFile(cameraFile)};
                    }
                }
                // The callback is answered once with either URIs or null, then dropped. The
                // WebView expects an answer for each chooser it opens.
                fileCallback.onReceiveValue(results);
                fileCallback = null;
            }
        }
    }

    /**
     * Loading indicator created in initWebView. Bridges, page-finish and error callbacks, upload
     * and defect flows show or dismiss it.
     */
    X5Dialog loadingDialog;
    /**
     * Target file for a camera capture started from the file chooser; onActivityResult uses it
     * when the picker returns no data URI.
     */
    File cameraFile;
    private MessageDialog2 messageDialog;
    /**
     * Pending answer for the WebView file chooser; it is set in onShowFileChooser and cleared
     * after one reply.
     */
    ValueCallback<Uri[]> fileCallback;
    /**
     * Number of times the fragment became visible to the user; setUserVisibleHint increments it
     * and only the first time triggers a load.
     */
    private int visibleCount;
    /**
     * Set when the notification settings screen is opened from the page, so the next onResume
     * reports the current notification state.
     */
    private boolean resumeFromSettings;
    /**
     * True after the page registered an onunload target; onDestroy then opens unloadUrl.
     * initListeners and openRedirect reset it.
     */
    private boolean unloadPending;
    /**
     * True from initListeners or onResume until onDestroy; album results that arrive while false
     * are not uploaded.
     */
    private boolean isActive;
    JsOpenPhotoBean openPhotoBean;

    /**
     * Registered as "android_openSystemSettings". It opens notification settings. onResume then
     * calls onShow with "true" or "false".
     */
    final class JsOpenSystemSettingsBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            NotificationUtils.openNotificationSettings(getContext());
            resumeFromSettings = true;
        }
    }

    /**
     * Registered as "android_messagePushPopup". It shows the notification prompt dialog on the
     * main thread.
     */
    final class JsMessagePushPopupBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsMessageInfoBean messageInfoBean = JsonUtils.fromJson(json, JsMessageInfoBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (messageInfoBean != null) {

                        showMessageDialog(messageInfoBean);
                    }
                }
            });
        }
    }

    /**
     * Shows a dialog offering notification settings only when notifications are off. While it is
     * open, onResume reports the new state to the page.
     */
    private void showMessageDialog(JsMessageInfoBean bean) {
        // Cleared first so onResume only looks at a dialog created by the latest call.
        messageDialog = null;
        if (!NotificationUtils.isNotificationEnabled(getContext())) {
            messageDialog = new MessageDialog2(getContext(), bean.getTitle(), bean.getText());
            messageDialog.setListener(new MessageDialog2.MessageDialogListener() {
                @Override
                public void onConfirm() {
                    NotificationUtils.openNotificationSettings(getContext());
                }
            });
            messageDialog.show();
        }
    }

    /**
     * Registered as "android_messagePushInfo". It answers with "true" or "false" depending on
     * whether notifications are enabled.
     */
    final class JsMessagePushInfoBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsMessagePushInfoBean messagePushInfoBean = JsonUtils.fromJson(json, JsMessagePushInfoBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean toggle = NotificationUtils.isNotificationEnabled(getContext());
                    String data = "(" + "\"" + String.valueOf(toggle) + "\"" + ")";
                    String url = "javascript:" + messagePushInfoBean.getCall_back_func() + data;
                    webView.loadUrl(url);
                }
            });
        }
    }

    /**
     * Last save request from the page; the posted runnables read it on the main thread.
     */
    JsSaveDataBean saveDataBean;

    /**
     * Registered as "android_saveData". The callback name "back" returns the data to the opening
     * screen with result code 14 and finishes. Any other name is simply called with no arguments.
     */
    final class JsSaveDataBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            saveDataBean = JsonUtils.fromJson(json, JsSaveDataBean.class);
            if (saveDataBean.getCall_back_func().equals("back")) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent();
                        intent.putExtra("data", saveDataBean.getData());
                        // The opener's onActivityResult matches result code 14 and forwards this
                        // data through onShow.
                        getLifecycleActivity().setResult(14, intent);
                        getLifecycleActivity().finish();
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + saveDataBean.getCall_back_func() + "()");
                    }
                });

            }

        }
    }

    /**
     * Holds the callback name for the scan started by android_scan, which request 13 answers.
     */
    JsScanBean scanBean;

    /**
     * Registered as "android_scan". It opens CaptureActivity with request code 13.
     */
    final class JsScanBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            scanBean = JsonUtils.fromJson(json, JsScanBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getContext(), CaptureActivity.class);
                    startActivityForResult(intent, 13);
                    IntentHelper.noopHook(getLifecycleActivity());
                }
            });
        }
    }

    /**
     * Group and model ids for the customer service chat, as sent by the page.
     */
    ServiceInfoBean serviceInfo;

    /**
     * Registered as "android_customeService". It opens the service chat with the page's group and
     * model ids.
     */
    final class JsCustomerServiceBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            serviceInfo = JsonUtils.fromJson(json, ServiceInfoBean.class);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Both ids must parse as Long. A null or non-numeric id throws
                    // NumberFormatException, which is swallowed, so no chat opens.
                    try {
                        ServiceChatHelper.openServiceChat(getContext(),
                                "开店宝客服",
                                "开店宝客服",
                                "",
                                Long.parseLong(serviceInfo.getGroup_id()),
                                Long.parseLong(serviceInfo.getModel_id()));
                    } catch (NumberFormatException e) {
                        //啥也不干
                    }
                }
            });
        }
    }

    /**
     * Registered as "android_onunload". It remembers a URL to open when this fragment is destroyed
     * and passes that URL to the page's callback.
     */
    final class JsOnUnloadBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsOnunLoadBean onunLoadBean = JsonUtils.fromJson(json, JsOnunLoadBean.class);
            // Read in onDestroy: a product path opens the product screen and other paths open
            // NomalActivity.
            unloadUrl = onunLoadBean.getUrl();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String data = "(" + "\"" + onunLoadBean.getUrl() + "\"" + ")";
                    String assama = "javascript:" + onunLoadBean.getCall_back_func() + data;
                    webView.loadUrl(assama);
                }
            });
            // Set after the post, but still on the bridge call, so it is already true before any
            // later destroy.
            unloadPending = true;
        }
    }

    /**
     * 数据上报
     */
    final class JsTrackSubmitBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            // Reports the page's order, product and price with the current user id right away,
            // with no payment involved.
            JsPayTrackBean bean = JsonUtils.fromJson(json, JsPayTrackBean.class);
            PageTrack.reportEvent(getContext(), AppHelper.getUserId(),
                    bean.getOrderid(),
                    bean.getProductid(),
                    bean.getPrice());
        }
    }

    /**
     * Registered as "android_reloadThePage". It reloads url with headers, and on cart pages it
     * also refreshes the cart count.
     */
    final class JsReloadPageBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(AppConstants.passThrough(url), AppConstants.getHeaderMap());
                    if (Uri.parse(url).getPath().startsWith("/cart/index")) {
                        loadCartCount();
                    }
                }
            });
        }
    }

    /**
     * Registered as "android_backMakeSure". It stores the JS function that invokeBackCallback
     * runs.
     */
    final class JsBackMakeSureBridge {
        @JavascriptInterface
        public void postMessage(final String json) {
            final JsBackMakeSureBean bean = JsonUtils.fromJson(json, JsBackMakeSureBean.class);
            setBackCallback(bean.getCall_back_func());
        }
    }

    /**
     * Target opened by onDestroy when unloadPending is set; empty means nothing.
     */
    private String unloadUrl = "";

    /**
     * Long presses only read the hit-test result; returning false leaves the WebView's own
     * long-press handling in place.
     */
    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return false;
        }
        if (result.getType() == 0) {
            // 未识别的点击类型，不做处理
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismissSafely();
        }
        // Cleared before teardown so album results that arrive late skip the upload.
        isActive = false;
        resetVoiceState();
        // The onunload page opens before the WebView is destroyed, using the activity that is
        // still attached.
        if (unloadPending && !TextUtils.isEmpty(unloadUrl)) {
            Uri uri = Uri.parse(unloadUrl);

            if (uri.getPath().startsWith("/product/view")) {
                openProductPage(unloadUrl);
            } else {
                openNormalPage(unloadUrl);
            }
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        // Drops runnables still queued on mainHandler, so bridge work posted earlier does not run
        // against the destroyed WebView.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 重置语音识别状态
     */
    private void resetVoiceState() {
        // Clears the JS target before releasing the recognizer, so any late result has nowhere to
        // go.
        voiceCallbackPending = null;
        AsrManager.getInstance().release();
    }


    /**
     * EventBus delivery starts here and lasts until onDestroyView, so upload, login, WeChat and
     * defect events reach only a fragment that still has its view.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.registerIfNotRegistered(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);

    }

    /**
     * Must build the root view and set webView and any nav views that are used (title, sellLayout,
     * errorView, reloadButton); initWebView skips all setup when webView is null.
     */
    public abstract View createContentView();

    /**
     * Called after createContentView and before initWebView, so it can still assign fields that
     * initWebView reads.
     */
    public abstract void initContent();

    /**
     * Resumes the WebView and marks the fragment active. When returning from the notification
     * dialog or settings, it sends onShow with "true" or "false".
     */
    @Override
    public void onResume() {
        webView.onResume();
        isActive = true;
        // Updates the dialog's state so it reflects whether the user turned notifications on.
        if (messageDialog != null && messageDialog.isShowing()) {
            boolean toggle = NotificationUtils.isNotificationEnabled(getContext());
            notifyPageShow(String.valueOf(toggle));
            messageDialog.setOpened(toggle);
        }
        if (resumeFromSettings) {
            resumeFromSettings = false;
            notifyPageShow(String.valueOf(NotificationUtils.isNotificationEnabled(getContext())));
        }
        super.onResume();
    }

    /**
     * Pauses the WebView, which pauses its timers and media.
     */
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();

    }

    /**
     * Calls the page's global onShow. An empty argument gives onShow(), and "true" gives
     * onShow("true").
     */
    private void notifyPageShow(String data) {
        if (!data.equals("")) {
            webView.loadUrl("javascript:onShow(" + "\"" + data + "\"" + ")");
        } else {
            webView.loadUrl("javascript:onShow()");
        }

    }

    /**
     * Builds the content only once per fragment instance. A recreated view returns the same
     * rootView after detaching it from its old parent, because a view can have only one parent.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the content view sets webView, initWebView registers the bridges and may
        // load, and initListeners then creates the payment handlers that pay bridges use.
        if (rootView == null) {
            rootView = createContentView();
            initContent();
            initWebView();
            initListeners();
        } else {
            // removeAllViews removes every child of the old parent, not only rootView.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        return rootView;

    }

    public void setPageTag(String pageTag) {
        this.pageCallbackTag = pageTag;
    }

    /**
     * Used by closeFloatWindow: in float window mode a close event from the live screen finishes
     * the host.
     */
    public void setFloatWindowMode(boolean floatWindowMode) {
        this.floatWindowMode = floatWindowMode;
    }


    /**
     * Resets unloadPending and isActive for the new view, sets up the two nav toggles, and creates
     * the three payment result handlers.
     */
    public void initListeners() {
        unloadPending = false;
        isActive = true;
        if (sellLayout != null) {
            sellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Sends the pending mode, then flips it and the label. Starting from "simple",
                    // the tap sends "simple", mode becomes "complicated" and the label shows 达人模式.
                    webView.loadUrl("javascript:" + modeCallback + "(\"" + mode + "\")");
                    if (mode.equals("simple")) {
                        mode = "complicated";
                        modeText.setText("达人模式");
                    } else {
                        mode = "simple";
                        modeText.setText("精简模式");
                    }
                }
            });
        }

        if (sellerListLayout != null) {
            sellerListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Sends the current state, then flips it and the icon, so taps alternate
                    // between sending "1" and "0".
                    webView.loadUrl("javascript:" + sellerListCallback + "(\"" + sellerListState + "\")");
                    if (sellerListState.equals("1")) {
                        sellerListState = "0";
                        sellerListIcon.setImageResource(R.mipmap.h5_selllist_ic_1);
                    } else {
                        sellerListState = "1";
                        sellerListIcon.setImageResource(R.mipmap.h5_selllist_ic_0);
                    }
                }
            });
        }

        // The handlers hold weak references to this fragment and are created per view, after
        // initWebView has registered the bridges.
        wxPayHandler = new WxPayResultHandler(this);
        alipayHandler = new AlipayResultHandler(this);
        unionPayHandler = new PayStatusHandler(this);
    }

    /**
     * 进入页面调用，index = 1时加载网页
     *
     * @param index 当前页面被选中的次数
     */
    @CallSuper
    protected void onPageVisible(@IntRange(from = 0) int index) {
        // Later selections (index 2 and up) do not reload the page.
        if (index == 1) {
            loadPageIfReady();
        }
    }

    /**
     * Decides whether to load now. Once setUserVisibleHint has been called, loading waits until
     * the page has been visible at least once and the view exists. If it was never called, for
     * example outside a pager, the page loads right away.
     */
    private void loadPageIfReady() {
        // Example: the hint arrives as visible before the view exists, so onPageVisible(1) finds
        // rootView null and skips. onCreateView then calls initAndLoad, finds visibleCount 1 with
        // rootView set, and loads.
        if (userVisibleSeen) {
            if (visibleCount >= 1 && rootView != null) {
                loadingDialog.show("");
                loadPageUrl();
            }
        } else {
            loadingDialog.show("");
            loadPageUrl();
        }
    }

    /**
     * 页面加载完回调
     */
    public void onPageLoaded(WebView webView, String url) {
    }

    /**
     * 页面加载错误回调
     */
    public void onPageError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    /**
     * Subclasses override this to take over link handling; returning true stops the WebView from
     * loading the URL.
     */
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    /**
     * Does nothing for an empty url; otherwise it loads through webHelper with the shared header
     * map.
     */
    private void loadPageUrl() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webHelper.loadUrl(AppConstants.passThrough(url), AppConstants.getHeaderMap());
    }


    /**
     * Calls the function stored by android_backMakeSure with no arguments.
     */
    public void invokeBackCallback() {
        webView.loadUrl("javascript:" + getBackCallback() + "()");
    }

    /**
     * EventBus login result: it binds the push alias, saves the user, notifies page tracking, and
     * reloads url on the main thread so the page sees the new session.
     */
    @Subscribe
    public void loginData(UserBean model) {

        // The alias request uses sequence 0 with the user id as alias.
        JPushInterface.setAlias(getContext(), 0, model.getUser_id());

        AppHelper.saveUserInfo(model);
        PageTrack.notifyPageStop(getContext(), model.getUser_id());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(AppConstants.passThrough(url), AppConstants.getHeaderMap());
            }
        });

    }

    /**
     * 未读消息数变化时通知页面
     */
    @Subscribe
    public void unreadEvent(EventUnread bead) {
        // Forwards the new unread count only when a page asked for it through
        // android_customerServiceMessage and the count is above zero.
        if (webView != null && !TextUtils.isEmpty(unreadCallback) && Unicorn.getUnreadCount() > 0) {
            webView.loadUrl("javascript:" + unreadCallback + "(\"" + String.valueOf(Unicorn.getUnreadCount()) + "\")");
        }
    }

    /**
     * Callback name from android_customerServiceMessage that unreadEvent uses.
     */
    public String unreadCallback;

    /**
     * Opens a chooser for image files, with the camera and the gallery picker offered as extra
     * choices. The answer returns through onActivityResult under fileChooserRequestCode.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Kept until onActivityResult answers it once.
        fileCallback = filePathCallback;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JMApp");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each chooser gets a new file name under Pictures/JMApp, such as IMG_1700000000000.jpg,
        // so earlier captures are not overwritten.
        cameraFile = new File(file + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Uri uri = Uri.fromFile(cameraFile);
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("image/*");

        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = Intent.createChooser(getContentIntent, "图片选择");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                imageCaptureIntent, pickIntent});
        startActivityForResult(chooserIntent,
                1);
    }


    /**
     * EventBus result of the camera or defect-marking flow. It forwards the bean as JSON to the
     * bean's callback, but only when this fragment started that flow.
     */
    @Subscribe
    public void sendDefectsDataToWeb(TakePictrueJsonBean bean) {
        // Without the flag, events posted for other pages are ignored; the flag is cleared before
        // validation so one event uses it up.
        if (!defectsPending) {
            return;
        }
        defectsPending = false;
        if (bean == null || TextUtils.isEmpty(bean.getCall_back_func())) {
            LogUtils.warn("回传瑕疵信息失败，数据非法");
            return;
        }
        callJs(bean.getCall_back_func(), JsonUtils.toJsonString(bean));
    }

    /**
     * Builds a JS call and loads it on the main thread. An empty function name does nothing. A
     * null data gives name(), and otherwise data is wrapped in single quotes: callJs("cb", "[1]")
     * loads javascript:cb('[1]');.
     */
    private void callJs(String functionName, String data) {
        if (TextUtils.isEmpty(functionName)) {
            return;
        }
        String assama;
        if (data == null) {
            assama = String.format("javascript:%s();", functionName);
        } else {
            assama = String.format("javascript:%s('%s');", functionName, data);
        }
        LogUtils.info(assama);
        final String assaFinal = assama;
        // Posting lets callers on any thread use callJs; loadJsUrl then checks that webView still
        // exists.
        mainHandler.post(() -> loadJsUrl(assaFinal));
    }

    private void loadJsUrl(String assaFinal) {
        WebView view = webView;
        if (view != null) {
            view.loadUrl(assaFinal);
        }
    }

    /**
     * Gives the helper the current url, then loads now or waits for visibility according to
     * loadPageIfReady.
     */
    public void initAndLoad() {
        webHelper.setUrl(url);
        loadPageIfReady();
    }

    /**
     * Finds the title view, creates the loading dialog, enables hardware acceleration, wires
     * WebViewHelper and the client, starts the first load, sets X5 video options and registers
     * every JS bridge under its page-facing name. All of it is skipped when webView is null.
     */
    private void initWebView() {
        titleView = (TextView) rootView.findViewById(R.id.jm_h5_title);
        loadingDialog = X5Dialog.create(getContext());
        loadingDialog.setCancelable(true);

        if (webView != null) {
            try {
                // Sets the hardware-acceleration window flag on the host activity before the
                // helper configures the WebView.
                getLifecycleActivity()
                        .getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                webHelper = WebViewHelper.create(getLifecycleActivity(),
                        webView, this);
                webHelper.setWebViewClient(new H5WebViewClient());
                webHelper.setLongClickListener(this);
                initAndLoad();

                // The X5 extension exists only when the X5 core is active. The bundle asks for
                // standard fullscreen, small-window support and default video screen mode 1.
                if (webView.getX5WebViewExtension() != null) {
                    Bundle data = new Bundle();

                    data.putBoolean("standardFullScreen", true);
                    data.putBoolean("supportLiteWnd", true);
                    data.putInt("DefaultVideoScreen", 1);
                    webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                }

                // Pages call bridges by these names, for example
                // window.android_pay.postMessage(json). The name, not the class, is the contract,
                // so JsTitleBridge is reached as android_removeSearchTip.
                webView.addJavascriptInterface(new JsShowSourceBridge(), "local_obj");
                webView.addJavascriptInterface(new JsLoginBridge(), "android_login");
                webView.addJavascriptInterface(new JsWxLoginBridge(), "android_wxlogin");
                webView.addJavascriptInterface(new JsJumpBridge(), "android_jump");
                webView.addJavascriptInterface(new JsSwitchTabBridge(), "android_switchTab");
                webView.addJavascriptInterface(new JsLogoutBridge(), "android_logout");
                webView.addJavascriptInterface(new JsGoBackBridge(), "android_goBack");
                webView.addJavascriptInterface(new JsPayBridge(), "android_pay");
                webView.addJavascriptInterface(new JsUnionPayBridge(), "android_umPay");
                webView.addJavascriptInterface(new JsWxBindBridge(), "android_wxbind");
                webView.addJavascriptInterface(new JsShareBridge(), "android_share");
                webView.addJavascriptInterface(new JsShareCircleImgBridge(), "android_shareCircleImg");
                webView.addJavascriptInterface(new JsShareFriendLinkBridge(), "android_shareFriendLink");

                webView.addJavascriptInterface(new JsShareInfoBridge(), "android_shareInfo");
                webView.addJavascriptInterface(new JsOpenPhotoBridge(), "android_openPhoto");
                webView.addJavascriptInterface(new JsTakePhotosBridge(), "android_takePhotos");
                webView.addJavascriptInterface(new JsTakePhotosForSaleBridge(), "android_takePhotosForSale");
                webView.addJavascriptInterface(new JsPreviewMediaBridge(), "android_previewMedia");
                webView.addJavascriptInterface(new JsPreviewMediaForSaleBridge(), "android_previewMediaForSale");

                webView.addJavascriptInterface(new JsSetLocalStorageBridge(), "android_setLocalStorage");
                webView.addJavascriptInterface(new JsAppReviewBridge(), "android_appreview");
                webView.addJavascriptInterface(new JsCustomerServiceBridge(), "android_customeService");
                webView.addJavascriptInterface(new JsScanBridge(), "android_scan");

                webView.addJavascriptInterface(new JsSaveDataBridge(), "android_saveData");
                webView.addJavascriptInterface(new JsOpenSystemSettingsBridge(), "android_openSystemSettings");
                webView.addJavascriptInterface(new JsMessagePushPopupBridge(), "android_messagePushPopup");
                webView.addJavascriptInterface(new JsMessagePushInfoBridge(), "android_messagePushInfo");
                webView.addJavascriptInterface(new JsOnUnloadBridge(), "android_onunload");
                webView.addJavascriptInterface(new JsTrackSubmitBridge(), "android_track_submit");
                webView.addJavascriptInterface(new JsReloadPageBridge(), "android_reloadThePage");
                webView.addJavascriptInterface(new JsBackMakeSureBridge(), "android_backMakeSure");
                webView.addJavascriptInterface(new JsNavTitleChangeBridge(), "android_navTitleChange");
                webView.addJavascriptInterface(new JsCopyTextBridge(), "android_copyText");
                webView.addJavascriptInterface(new JsGoTelephoneBridge(), "android_goTelephone");
                webView.addJavascriptInterface(new JsCartNumBridge(), "android_cartNum");
                webView.addJavascriptInterface(new JsHeaderInfoBridge(), "android_headerInfo");
                webView.addJavascriptInterface(new JsPostSearchInputBridge(), "android_postSearchInput");
                webView.addJavascriptInterface(new JsToggleLoadingBridge(), "android_toggleLoading");
                webView.addJavascriptInterface(new JsSetLocalDataBridge(), "android_setLocalData");
                webView.addJavascriptInterface(new JsLocalDataGetBridge(), "android_getLocalData");
                webView.addJavascriptInterface(new JsLocalPushBridge(), "android_localPush");
                webView.addJavascriptInterface(new JsRemoveSearchTipBridge(), "android_removelocalPush");
                webView.addJavascriptInterface(new JsChangeNativeTitleBridge(), "android_changeNativeTitle");
                webView.addJavascriptInterface(new JsTitleBridge(), "android_removeSearchTip");
                webView.addJavascriptInterface(new JsSetPageSlideBridge(), "android_setPageSlide");
                webView.addJavascriptInterface(new JsCheckUpdateBridge(), "android_checkUpdate");
                webView.addJavascriptInterface(new JsEasyBindPhoneBridge(), "android_easyBindPhone");
                webView.addJavascriptInterface(new JsStatusBarHeightBridge(), "android_getStatusBarHeight");
                webView.addJavascriptInterface(new JsCustomerServiceMessageBridge(), "android_customerServiceMessage");
                webView.addJavascriptInterface(new JsLoadUserInfoBridge(), "android_loadUserInfo");
                webView.addJavascriptInterface(new JsSaveImageBridge(), "android_saveImageToPhotosAlbum");
                webView.addJavascriptInterface(new JsOpenSystemWebviewBridge(), "android_openSystemWebview");
                webView.addJavascriptInterface(new JsWeChatServiceBridge(), "android_goWeChatService");
                webView.addJavascriptInterface(new JsEsignBridge(), "android_goEsign");
                webView.addJavascriptInterface(new JsVoiceRecordBridge(), "android_voiceRecord");
                webView.addJavascriptInterface(new JsOpenNewPhotoBridge(), "android_openNewPhoto");
                webView.addJavascriptInterface(new JsChangeIdentityBridge(), "android_changeUserIdentity");


                // The reload button makes the WebView visible again and reloads the current page,
                // undoing what onReceivedError did.
                if (reloadButton != null && errorView != null) {
                    reloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            webView.reload();
                            webView.setVisibility(View.VISIBLE);
                            errorView.setVisibility(View.GONE);
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception in setup is printed and the remaining steps are skipped, which can
                // leave bridges or the reload button unregistered.
                e.printStackTrace();
            }
        }
    }

    /**
     * Final so subclasses cannot bypass the counter. Every call marks that hints are in use, and
     * each visible hint increments visibleCount and passes the new count to onPageVisible.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once set, loadPageIfReady waits for visibility instead of loading at once.
        userVisibleSeen = true;
        if (getUserVisibleHint()) {
            onPageVisible(++visibleCount);
        }
    }

    private boolean userVisibleSeen = false;

    /*传进来的url*/
    public void setUrl(String url) {
        if (!url.startsWith("http")) {
            url = AppEnvManager.getInstance().getWebHost() + url;
        }
        this.url = url;
    }

    /**
     * EventBus close request from the live screen; it finishes the host only in float window mode.
     */
    @Subscribe
    public void closeFloatWindow(EventCloseH5FromLive bead) {
        if (floatWindowMode) {
            getLifecycleActivity().finish();
        }
    }

    private String pendingTag = "";

    /**
     * EventBus result of a WeChat share. It passes the success value to the callback carried in
     * the same bean.
     */
    @Subscribe
    public void shareWx(final JsWxShare shareBean) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + shareBean.getCall_back_func() + "(\"" + shareBean.getSuccess() + "\")");
            }
        });

    }

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

}
