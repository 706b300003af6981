/*
 * Completion callback for a Qiniu upload that keeps the context it was built with (index, key,
 * item list, total, counter, result callback and handler). When the upload finishes, it passes
 * that context, together with the callback's own arguments, to QiniuUploader.completeUpload.
 */
package com.welmenex.zhibo.utils;

import android.os.Handler;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import rx.functions.Action2;

public final class UploadCompleteHandler implements UpCompletionHandler {

    /**
     * Held by reference, so handlers built with the same AtomicInteger all see one shared count.
     */
    public final AtomicInteger counter;
    public final int index;
    public final String key;
    public final List items;
    public final int total;
    public final Action2 subscriber;
    public final Handler handler;

    public UploadCompleteHandler(AtomicInteger counter,
                                 int index,
                                 String key,
                                 List items,
                                 int total,
                                 Action2 subscriber,
                                 Handler handler) {
        this.counter = counter;
        this.index = index;
        this.key = key;
        this.items = items;
        this.total = total;
        this.subscriber = subscriber;
        this.handler = handler;
    }

    @Override
    public final void complete(String key, ResponseInfo info, JSONObject response) {
        // Two keys are passed: this.key, fixed at construction, comes before items, while the key
        // reported by the upload comes after handler.
        QiniuUploader.completeUpload(
                counter, index, this.key, items, total, subscriber, handler, key, info, response);
    }

}
