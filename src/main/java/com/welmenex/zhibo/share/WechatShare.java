/*
 * Turns a JsShareBean into WeChat OpenSDK send requests for chat or timeline, as a web page, a
 * mini program or a plain image. Each public share method first checks that WeChat is installed.
 * Web and mini-program shares build the message and hand it to sendWithThumb, which loads the
 * thumbnail, compresses it to 32000 bytes at most and sends. Image shares load the full picture
 * themselves and compress it to 1024*1000 bytes at most. Every request's transaction is the bean's
 * callback function name when useCallback is set, otherwise a fixed tag, and a loading dialog
 * covers the image load.
 */
package com.welmenex.zhibo.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.welmenex.zhibo.PlumApplication;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.JsShareBean;
import com.welmenex.zhibo.dialog.DialogManager;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.glide.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享类
 */
public class WechatShare {
    /**
     * 是否使用回调
     */
    boolean useCallback;

    /**
     * 这个share数据模型
     */
    JsShareBean shareBean;
    private Activity activity;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the constructing
     * thread: the main thread when built from ShareMenu's click handler. Sends posted to it run
     * there.
     */
    Handler handler = new Handler();

    /**
     * @param useCallback 是否使用回调
     * @param share       这个share数据模型
     */
    public WechatShare(Activity activity, boolean useCallback, JsShareBean share) {
        this.useCallback = useCallback;
        shareBean = share;
        this.activity = activity;
    }

    /**
     * 将图片压缩到不超过maxSize字节，质量最低降到10为止
     */
    public static byte[] compressImage(final Bitmap bitmap, final int maxSize) {
        // Needs a non-null bitmap; the returned bytes are whatever the last pass wrote.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int qualityNum = 100;
        // PNG is lossless and ignores the quality value, so this first pass is the uncompressed
        // baseline. Only an image above maxSize moves on to JPEG passes.
        bitmap.compress(Bitmap.CompressFormat.PNG, qualityNum, baos);
        // 对得出的数组字节大小进行判断并压缩
        while (baos.toByteArray().length > maxSize) {
            // Quality 10 is the last one tried; the result may still exceed maxSize.
            if (qualityNum < 10) {
                break;
            }
            // Without the reset, each pass would append to the previous output and the size check
            // would never shrink.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualityNum, baos);
            // Quality drops after each compress, so the JPEG passes run at 100, 90 … 10. After the
            // pass at 10 it becomes 0 and the next loop check breaks, giving at most ten JPEG
            // attempts.
            qualityNum -= 10;
        }

        return baos.toByteArray();
    }

    private void sendWithThumb(final WXMediaMessage message, String imageUrl, final int scene) {
        // The guard tests imageUrl, from which the bitmap is loaded; with no URL, nothing is
        // shared and no dialog appears.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // Shown before the asynchronous load; it is dismissed on load failure or after the request
        // is sent.
        final DialogManager loadingDialog=DialogManager.create(activity);
       loadingDialog.show("");
  ImageLoader.loadBitmap(activity, imageUrl, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailure() {
                if (loadingDialog!=null){
                    loadingDialog.dismissSafely();
                }

            }

            @Override
            public void onResourceReady(Bitmap resource) {
                // The 32000-byte cap applies to the thumbnail only. Full images in the image-share
                // methods use 1024*1000.
                message.thumbData = WechatShare.compressImage(resource, 32000);
                // Compression stays in the load callback, while building and sending the request
                // is posted to the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SendMessageToWX.Req rq = new SendMessageToWX.Req();
                        // The transaction tags the request so the response can be matched: the
                        // bean's callback function name when callbacks are on, otherwise the fixed
                        // "plumshare".
                        if (useCallback) {
                            rq.transaction = shareBean.getCall_back_func();
                        } else {
                            rq.transaction = "plumshare";
                        }
                        rq.message = message;
                        // Scene 0 maps to a chat session and 1 to the timeline; any other value
                        // leaves the request's default scene.
                        switch (scene) {
                            case 0:
                                /**
                                 * 微信对话
                                 */
                                rq.scene = SendMessageToWX.Req.WXSceneSession;
                                break;
                            case 1:
                                /**
                                 * 朋友圈
                                 */
                                rq.scene = SendMessageToWX.Req.WXSceneTimeline;
                                break;
                            default:
                                break;
                        }
                        PlumApplication.wxApi.sendReq(rq);
                        if (loadingDialog!=null){
                            loadingDialog.dismissSafely();
                        }
                    }
                });

            }
        });
    }

    /**
     * 分享图片到朋友圈
     */
    public void shareImageToTimeline() {
        // Unlike the web shares, an empty image URL returns before the install check, so a missing
        // URL gives no toast either.
        if (TextUtils.isEmpty(shareBean.getImageUrl())) {
            return;
        }

        if (!AppHelper.isWeChatInstalled(activity)) {
            ToastUtils.showToast(activity.getString(R.string.install_weixin));
            return;
        }

        final DialogManager loadingDialog= DialogManager.create(activity);
        loadingDialog.show("");

        //获取原始图片
        ImageLoader.loadBitmap(activity, shareBean.getImageUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailure() {
                if (loadingDialog!=null){
                    loadingDialog.dismissSafely();
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (bitmap!=null){
                    SendMessageToWX.Req rq = new SendMessageToWX.Req();
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage message = new WXMediaMessage();
                    // The WXImageObject is built from the bitmap, then imageData is replaced by
                    // bytes compressed to at most 1,024,000.
                    imgObj.imageData = WechatShare.compressImage(bitmap, 1024 * 1000);
                    message.mediaObject = imgObj;
                    rq.message = message;
                    if (useCallback) {
                        rq.transaction = shareBean.getCall_back_func();
                    } else {
                        rq.transaction = "plumshare";

                    }
                    /**
                     * 朋友圈
                     */
                    rq.scene = SendMessageToWX.Req.WXSceneTimeline;

                    PlumApplication.wxApi.sendReq(rq);
                    if (loadingDialog!=null){
                        loadingDialog.dismissSafely();
                    }
                }
            }
        });
    }

    /**
     * 分享网页到朋友圈
     */
    public void shareWebToTimeline() {
        if (!AppHelper.isWeChatInstalled(activity)) {
            ToastUtils.showToast(activity.getString(R.string.install_weixin));
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.getJumpToUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareBean.getTitle();
        message.description = shareBean.getContent();
        // Scene 1 sends to the timeline.
        sendWithThumb(message, shareBean.getImageUrl(), 1);
    }

    /**
     * 分享图片到微信
     */
    public void shareImageToChat() {
        if (TextUtils.isEmpty(shareBean.getImageUrl())) {
            return;
        }

        if (!AppHelper.isWeChatInstalled(activity)) {
            ToastUtils.showToast(activity.getString(R.string.install_weixin));
            return;
        }

        final DialogManager loadingDialog= DialogManager.create(activity);
        loadingDialog.show("");

        //获取原始图片
        ImageLoader.loadBitmap(activity, shareBean.getImageUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailure() {
                if (loadingDialog!=null){
                    loadingDialog.dismissSafely();
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (bitmap!=null){
                    SendMessageToWX.Req rq = new SendMessageToWX.Req();
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage message = new WXMediaMessage();
                    imgObj.imageData = WechatShare.compressImage(bitmap, 1024 * 1000);
                    message.mediaObject = imgObj;
                    rq.message = message;
                    if (useCallback) {
                        rq.transaction = shareBean.getCall_back_func();
                    } else {
                        rq.transaction = "plumshare";

                    }
                    /**
                     * 微信对话
                     */
                    rq.scene = SendMessageToWX.Req.WXSceneSession;
                    PlumApplication.wxApi.sendReq(rq);
                    if (loadingDialog!=null){
                        loadingDialog.dismissSafely();
                    }
                }
            }
        });

    }

    /**
     * 分享小程序
     */
    public void shareMiniProgram() {
        if (!AppHelper.isWeChatInstalled(activity)) {
            ToastUtils.showToast(activity.getString(R.string.install_weixin));
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareBean.getJumpToUrl();
        miniProgramObj.userName = shareBean.getUserName();
        if (AppHelper.isLoggedIn()) {
            // Writes the sharer id into the shared bean itself, so the value stays on the model
            // after this call: the user id when logged in, otherwise "0".
            shareBean.setShareBy(AppHelper.getUserId());
        } else {
            shareBean.setShareBy("0");
        }
        // Chooses the separator from whether the path already has a query. For example,
        // "pages/a?id=5" with user 42 becomes "pages/a?id=5&shareBy=42", and "pages/a" becomes
        // "pages/a?shareBy=42".
        if (!TextUtils.isEmpty(shareBean.getPath()) && shareBean.getPath().contains("?")) {
            miniProgramObj.path = shareBean.getPath() + "&shareBy=" + shareBean.getShareBy();
        } else {
            miniProgramObj.path = shareBean.getPath() + "?shareBy=" + shareBean.getShareBy();
        }

        WXMediaMessage message = new WXMediaMessage(miniProgramObj);

        message.title = shareBean.getTitle();
        message.description = shareBean.getContent();
        // The thumbnail comes from getHdImageData, which sendWithThumb requires to be non-empty.
        sendWithThumb(message, shareBean.getHdImageData(), 0);
    }

    /**
     * 分享网页到微信
     */
    public void shareWebToChat() {
        if (!AppHelper.isWeChatInstalled(activity)) {
            ToastUtils.showToast(activity.getString(R.string.install_weixin));
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.getJumpToUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareBean.getTitle();
        message.description = shareBean.getContent();
        // Same message as shareWebToTimeline except scene 0, the chat session.
        sendWithThumb(message, shareBean.getImageUrl(), 0);

    }
}
