/*
 * Uploads local files with the Qiniu UploadManager, either one at a time or as a batch. Unless the
 * caller supplies a key, each upload gets one built from the current time, the file digest, a
 * random number and the device id. createUploadManager points the manager at a custom host when
 * AppEnvManager returns a custom environment. uploadBatch starts every upload in one loop and
 * counts completions in a shared AtomicInteger. When the count reaches the item total, it posts
 * one success flag and the collected UploadResult list to the main thread.
 */
package com.welmenex.zhibo.utils;

import android.os.Handler;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.annimon.stream.Optional;

import com.welmenex.zhibo.bean.JsUploadPhotoBean;
import com.welmenex.zhibo.env.AppEnv;
import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.manager.FileDigest;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import rx.functions.Action2;

public class QiniuUploader {

    /**
     * Supplies the random suffix from 0 to 999 used in buildUploadKey.
     */
    public static final Random random = new Random();

    public static String buildUploadKey(String file) {
        // The key has the form <millis>_<digest hex>_<0..999> and sits below KDB/Android/<fixed
        // literal>/<device id>/. The time and random parts keep repeated uploads of the same file
        // on different keys. A null digest becomes the text "null" through string concatenation.
        String key = System.currentTimeMillis() + "_" + FileDigest.fileDigestHexOrNull(file) + "_" + random.nextInt(1000);
        return MessageFormat.format("KDB/Android/{0}/{1}/{2}",
                "1.6.2", DeviceUtils.getDeviceId(), key);
    }

    /**
     * 上传一个文件
     * @param file              文件
     * @param uploadCompleteHandler   完成回调
     */
    public static void uploadFile(String file,
                                  @Nullable String key,
                                  String uploadToken,
                                  UpCompletionHandler uploadCompleteHandler) {
        // A null, empty or whitespace-only key is replaced by a generated one. Any other key is
        // used exactly as given.
        if (key == null || TextUtils.isEmpty(key.trim())) {
            key = buildUploadKey(file);
        }
        LogUtils.debug(key);
        // A fresh manager is built for each upload, so a change to the custom environment applies
        // from the next call.
        UploadManager uploadManager = createUploadManager();
        uploadManager.put(file, key, uploadToken, uploadCompleteHandler, null);
    }

    /**
     * 自定义环境（开发时切换的接口地址）上传到该接口地址，其他环境按七牛的区域上传。
     */
    private static UploadManager createUploadManager() {
        AppEnv customEnv = AppEnvManager.getInstance().loadCustomEnv();
        if (customEnv == null) {
            return new UploadManager();
        }
        // Example: an apiHost with scheme https, host H and port 8443 gives upHost H:8443 with
        // HTTPS on. Without an explicit port, getPort() is -1 and only the host is used.
        Uri apiHost = Uri.parse(customEnv.apiHost);
        String upHost = apiHost.getPort() < 0 ? apiHost.getHost() : apiHost.getHost() + ":" + apiHost.getPort();
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{upHost}))
                .useHttps("https".equals(apiHost.getScheme()))
                .build();
        return new UploadManager(configuration);
    }

    /**
     * One upload's completion for a batch whose handlers are UploadCompleteHandler: counts it,
     * adds an UploadResult for a success to results and, when the last one has completed, posts
     * the batch outcome to the callback through handler.
     */
    @SuppressWarnings("unchecked")
    static void completeUpload(AtomicInteger uploadedCount, int index, String requestedKey, List results,
                               int total, Action2 resultCallback, Handler handler,
                               String uploadKey, ResponseInfo info, JSONObject response) {
        uploadedCount.addAndGet(1);
        if (info != null && info.isOK() && response != null) {
            JsUploadPhotoBean bean = JsonUtils.fromJson(response.toString(), JsUploadPhotoBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.getKey())) {
                // filePath is passed as null, and the stored key comes from the response body, not
                // from requestedKey.
                results.add(new UploadResult(index, null, bean.getKey(), info, response));
            } else {
                LogUtils.errorFormat("上传失败: [%d] >>> [%s]", index, info);
            }
        } else {
            LogUtils.error("上传失败: " + requestedKey + " " + info);
        }
        // A post happens only when the count equals total. success needs every upload to have
        // added a result, so one failure makes the batch report false together with the partial
        // list.
        if (uploadedCount.get() == total && resultCallback != null) {
            boolean success = results.size() == total;
            handler.post(() -> resultCallback.call(success, results));
        }
    }

    /**
     * 批量上传文件，并在所有文件上传完成后在主线程回调结果
     * @param items             上传项
     * @param uploadToken       上传令牌
     * @param resultCallback    结果回调
     */
    public static void uploadBatch(final List<UploadItem> items, String uploadToken, Action2<Boolean, List<UploadResult>> resultCallback) {
        // Created first so that every outcome, including the early failures below, reaches
        // resultCallback on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(uploadToken)) {
            LogUtils.error("上传七牛失败: 上传令牌为空");

            // An empty token or an empty list reports false with a null list. Later failures pass
            // the results list instead.
            Optional.ofNullable(resultCallback)
                    .ifPresent(callback -> handler.post(() -> callback.call(false, null)));
            return;
        }

        if (CollectionUtils.isNullOrEmpty(items)) {
            LogUtils.error("上传七牛失败: 上传列表为空");

            Optional.ofNullable(resultCallback)
                    .ifPresent(callback -> handler.post(() -> callback.call(false, null)));
            return;
        }

        // 需要上传的总数
        final int total = items.size();
        final List<UploadResult> results = new ArrayList<>();
        final AtomicInteger uploadedCount = new AtomicInteger(0);
        for (int i = 0; i < items.size(); i++) {
            UploadItem item = items.get(i);
            // A null item stops the loop and reports false at once with whatever results have
            // arrived. Uploads already started keep running, but fewer than total were started, so
            // the count never reaches total and no second callback follows.
            if (item == null) {
                LogUtils.errorFormat("上传七牛失败: 上传第" + i + "个对象为空", i);
                Optional.ofNullable(resultCallback)
                        .ifPresent(callback -> handler.post(() -> callback.call(false, results)));
                return;
            }

            final String file = item.filePath;
            final int originalIndex = item.index;
            // The key is generated here, so uploadFile always keeps it. UploadResult.index takes
            // item.index, not the loop position i.
            String key = buildUploadKey(file);
            uploadFile(file, key, uploadToken, (uploadKey, info, response) -> {
                // Every completion is counted, success or failure, so the batch still finishes
                // when some uploads fail.
                uploadedCount.addAndGet(1);
                if (info != null && info.isOK() && response != null) {
                    JsUploadPhotoBean bean = JsonUtils.fromJson(response.toString(), JsUploadPhotoBean.class);
                    if (bean != null && !TextUtils.isEmpty(bean.getKey())) {
                        LogUtils.infoFormat("上传成功: [%d] >>> [%s]", originalIndex,
                                "https://imgcdn.example/" + bean.getKey());
                        results.add(new UploadResult(originalIndex, file, bean.getKey(), info, response));
                    } else {
                        LogUtils.errorFormat("上传失败: [%d] >>> [%s]", originalIndex, info);
                    }
                } else {
                    LogUtils.error("上传失败: " + info);
                }
                // 全部回调完成后统一通知结果
                if (uploadedCount.get() == total) {
                    // Example: 5 items with 2 failures leave 3 results, so failedCount is 2. The
                    // callback then gets false and the 3 results in completion order, which need
                    // not be item order.
                    int failedCount = total - results.size();
                    if (failedCount == 0) {
                        LogUtils.info("上传成功数量: " + total);
                        Optional.ofNullable(resultCallback)
                                .ifPresent(callback -> handler.post(() -> callback.call(true, results)));
                    } else {
                        LogUtils.error("上传失败数量: " + failedCount);
                        Optional.ofNullable(resultCallback)
                                .ifPresent(callback -> handler.post(() -> callback.call(false, results)));
                    }
                }
            });
        }
    }


    /**
     * Holds one successful upload. index comes from the UploadItem, so callers can restore their
     * own order.
     */
    public static class UploadResult {
        public final int index;
        public final String filePath;
        public final String key;
        /**
         * 图片地址（图片域名下的 key）。
         */
        public final String url;
        public final ResponseInfo responseInfo;
        public final JSONObject response;

        private UploadResult(int index, String filePath, String key, ResponseInfo responseInfo, JSONObject response) {
            this.index = index;
            this.filePath = filePath;
            this.key = key;
            this.url = "https://imgcdn.example/" + key;
            this.responseInfo = responseInfo;
            this.response = response;
        }
    }

    /**
     * Pairs a file path with a caller-chosen index that is carried through to UploadResult.
     */
    public static class UploadItem {
        public final int index;
        public final String filePath;

        public UploadItem(int index, String filePath) {
            this.index = index;
            this.filePath = filePath;
        }
    }
}
