/*
 * Adapts Glide to the picture selector's ImageEngine interface, so every picture that library
 * shows is loaded by Glide. One shared instance is handed out through a holder class. Loads build
 * a Glide request from the given context: grid cells and album covers use fixed sizes and a
 * default placeholder, and the other loads use the source size or the caller's width and height.
 * Pausing and resuming act on all Glide requests tied to that context.
 */
package com.welmenex.zhibo.module.selectpic.image;

import android.content.Context;
import android.widget.ImageView;

import com.welmenex.zhibo.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * @remark 图片加载封装
 */
public final class GlideImageLoader implements ImageEngine {

    /**
     * The JVM initializes this nested class only when getInstance first reads INSTANCE, so the
     * loader is created lazily and only once, without explicit locking.
     */
    private static final class SingletonHolder {
        static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    public static GlideImageLoader getInstance() {
        return GlideImageLoader.SingletonHolder.INSTANCE;
    }


    @Override
    public void pauseRequests(Context context) {
        // Each method here returns without touching Glide when ActivityCompatHelper.assertValidRequest(context) is false.
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        // Pauses every Glide request bound to this context; resumeRequests restarts them.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        // Decodes as a bitmap, and the 0.5 multiplier applies to the 180 x 180 override, so covers
        // are decoded at about 90 x 90 pixels.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .placeholder(R.mipmap.productinfo_ic_default)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int w, int h) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        // Width and height from the caller go to Glide unchanged as the decode size.
        Glide.with(context)
                .load(url)
                .override(w, h)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        // Decodes at 200 x 200 and center-crops, so each grid cell is filled and the excess is cut
        // off.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.mipmap.productinfo_ic_default)
                .into(imageView);
    }


    /**
     * Private so that getInstance is the only way to obtain the loader.
     */
    private GlideImageLoader() {
    }

}
