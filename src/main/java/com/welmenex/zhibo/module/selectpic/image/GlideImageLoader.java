package com.welmenex.zhibo.module.selectpic.image;

import android.content.Context;
import android.widget.ImageView;

import com.welmenex.zhibo.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.c.f_2;
import com.luck.picture.lib.j.c_2;

/**
 * @remark 图片加载封装
 */
public final class GlideImageLoader implements f_2 {

    /**
     * The holder class gives lazy, thread-safe creation: INSTANCE is built by JVM class
     * initialization on the first getInstance call.
     */
    private static final class SingletonHolder {
        static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    public static GlideImageLoader getInstance() {
        return GlideImageLoader.SingletonHolder.INSTANCE;
    }


    @Override
    public void a(Context context) {
        // Each method here returns without touching Glide when c_2.a(context) is false.
        if (!c_2.a(context)) return;
        Glide.with(context).Q();
    }

    @Override
    public void b(Context context, String url, ImageView imageView) {
        if (!c_2.a(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void c(Context context) {
        if (!c_2.a(context)) return;
        Glide.with(context).S();
    }

    @Override
    public void d(Context context, String url, ImageView imageView) {
        if (!c_2.a(context)) return;
        // sizeMultiplier scales the override target, so 180 × 180 at 0.5 loads at about 90 × 90
        // pixels.
        Glide.with(context)
                .t()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .v0(R.mipmap.productinfo_ic_default)
                .into(imageView);
    }

    @Override
    public void e(Context context, ImageView imageView, String url, int w, int h) {
        if (!c_2.a(context)) return;
        // w and h go straight to override, so they are target pixel sizes chosen by the caller.
        Glide.with(context)
                .load(url)
                .override(w, h)
                .into(imageView);
    }

    @Override
    public void f(Context context, String url, ImageView imageView) {
        if (!c_2.a(context)) return;
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .i()
                .v0(R.mipmap.productinfo_ic_default)
                .into(imageView);
    }


    private GlideImageLoader() {
    }

}
