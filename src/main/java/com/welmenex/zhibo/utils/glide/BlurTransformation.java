/*
 * Blurs an image for Glide. transform first shrinks the source by the sampling factor onto a
 * pooled or new ARGB_8888 bitmap. It then blurs that bitmap with RenderScript through RSBlur, and
 * falls back to FastBlur when RenderScript throws RSRuntimeException or the API level is below 18.
 * The returned bitmap keeps the reduced size, so a larger sampling also lowers output resolution.
 * Constructors without a pool take Glide's shared pool. radius and sampling feed the disk cache
 * key, equals and hashCode, so instances with the same settings share cached results.
 */
package com.welmenex.zhibo.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private static  String charsetName = "UTF-8";
    private static final String ID = "com.example.glidetest.BlurTransformation";
    private static Charset charset = Charset.forName(charsetName);
    private static final byte[] ID_BYTES = ID.getBytes(charset);

    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private Context context;
    private BitmapPool bitmapPool;



    private int radius;
    private int sampling;

    public BlurTransformation(Context context) {
        this(context, com.bumptech.glide.Glide.get(context).getBitmapPool(), DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, BitmapPool pool) {
        this(context, pool, DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, BitmapPool pool, int radius) {
        this(context, pool, radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius) {
        this(context, com.bumptech.glide.Glide.get(context).getBitmapPool(), radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, com.bumptech.glide.Glide.get(context).getBitmapPool(), radius, sampling);
    }

    public BlurTransformation(Context context, BitmapPool pool, int radius, int sampling) {
        // Only the application context is kept, so a transformation created from an Activity does
        // not hold that Activity for as long as it lives.
        this.context = context.getApplicationContext();
        this.bitmapPool = pool;
        this.radius = radius;
        this.sampling = sampling;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the settings after the class ID, e.g. radius 25 and sampling 1 add the text
        // "25,1", so blurs with different settings never share a disk cache entry.
        messageDigest.update((radius + "," + sampling).getBytes(charset));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // sampling must be at least 1, because zero throws ArithmeticException in this integer
        // division; e.g. a 1080×720 source with sampling 4 gives a 270×180 target.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        // Takes the bitmap from the pool given at construction, not the pool argument of this
        // method.
        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the full source fit into the smaller bitmap, e.g.
        // 0.25 for sampling 4; FILTER_BITMAP_FLAG smooths the pixels while shrinking.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                // The result is assigned back because the blur call returns the bitmap to use from
                // here on.
                bitmap = jp.wasabeef.glide.transformations.internal.RSBlur.blur(context, bitmap, radius);
            } catch (RSRuntimeException e) {
                bitmap = jp.wasabeef.glide.transformations.internal.FastBlur.blur(bitmap, radius, true);
            }
        } else {
            bitmap = jp.wasabeef.glide.transformations.internal.FastBlur.blur(bitmap, radius, true);
        }

        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Instances with the same radius and sampling compare equal, so they share one hash.
        return -1101041951 + radius * 1000 + sampling * 10;
    }
}
