/*
 * Rounds the corners of a bitmap for Glide without changing its size. A BitmapShader of the source
 * fills a rounded rectangle drawn over the whole bitmap. The radius is given in dp and stored in
 * pixels. The disk cache key, equals and hashCode all derive from ID plus that pixel radius, so
 * instances with equal radii share cached results.
 */
package com.welmenex.zhibo.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.star.wall.glide.GlideRoundTransform";
    private float radius = 0f;

    public RoundedCornersTransform(Context context) {
        this(context, 4);
    }

    /**
     * 设置角度
     *
     * @param dp  角度
     */
    public RoundedCornersTransform(Context context, int dp) {
        // Converts with the system display density, not with context, e.g. 4 dp at density 3.0
        // gives a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap createRoundedBitmap(@NonNull BitmapPool pool, @Nullable Bitmap source) {
        if (source == null) return null;

        // Glide's pool.get returns a bitmap erased to transparent, so the areas cut off at the
        // corners stay see-through.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // getBytes() uses the platform default charset; for a 12 px radius the key text is ID
        // followed by "_12.0".
        messageDigest.update((ID + "_" + radius).getBytes());
    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                       @NonNull Bitmap toTransform,
                       int outWidth,
                       int outHeight) {
        return createRoundedBitmap(pool, toTransform);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof RoundedCornersTransform
                && this.radius == ((RoundedCornersTransform) obj).radius);
    }

    @Override
    public int hashCode() {
        // Hashes the same text as the cache key, so instances equal by radius also share a hash.
        return (ID + "_" + radius).hashCode();
    }
}
