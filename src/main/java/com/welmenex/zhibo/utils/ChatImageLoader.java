/*
 * Supplies images to the customer-service chat SDK through its UnicornImageLoader interface.
 * loadImageSync returns nothing, so every image comes through loadImage. loadImage fetches a
 * bitmap with Glide at the requested size and reports success or failure to the SDK's listener.
 */
package com.welmenex.zhibo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服聊天界面的图片加载，用 Glide 加载。
 */
public class ChatImageLoader implements UnicornImageLoader {

    private final Context context;

    public ChatImageLoader(Context context) {
        // Keeps the application context, so pending loads do not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // 同步接口只取内存缓存，这里不缓存，交给异步加载
        return null;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // A width or height of zero or less asks Glide for the image's original size in that
        // dimension.
        int w = width > 0 ? width : CustomTarget.SIZE_ORIGINAL;
        int h = height > 0 ? height : CustomTarget.SIZE_ORIGINAL;
        // Because the request is bound to the application context, it is not cancelled when a page
        // closes.
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(w, h) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    // Failure is reported without passing an exception.
                    listener.onLoadFailed(null);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
