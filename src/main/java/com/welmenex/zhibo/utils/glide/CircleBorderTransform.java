/*
 * Turns a bitmap into a round avatar for Glide. It crops the centered square, paints that square
 * as a filled circle, and, when a border paint exists, strokes a ring just inside the circle's
 * edge. The output size comes only from the source bitmap, not from the requested outWidth and
 * outHeight.
 */
package com.welmenex.zhibo.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * description ：带边的圆形头像
 */
public class CircleBorderTransform extends BitmapTransformation {

    private Paint borderPaint;
    private float borderWidth;

    /**
     * This constructor leaves borderPaint null and borderWidth 0, so only the circle is drawn and
     * its diameter equals the source's shorter side.
     */
    public CircleBorderTransform(Context context) {


    }

    /**
     * @param borderWidth 边的宽度,单位dp
     * @param boardColor  边的颜色
     */

    public CircleBorderTransform(Context context, int borderWidth, int boardColor) {
        // Converts dp to pixels with the system display density, e.g. 3 dp at density 2.0 gives a
        // 6 px stroke.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(boardColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    private Bitmap createCircularBitmap(@NonNull BitmapPool pool, @Nullable Bitmap source) {
        if (source == null) {
            return null;
        }
        // The side is the shorter source side minus half the border, truncated to int; e.g. a
        // 200×300 source with a 6 px border gives 197, then x = 1 and y = 51 center the crop.
        final int size = (int) (Math.min(source.getWidth(), source.getHeight()) -
                (borderWidth / 2));

        final int x = (source.getWidth() - size) / 2;
        final int y = (source.getHeight() - size) / 2;

        final Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Glide's pool.get returns a bitmap erased to transparent, so the corners outside the
        // circle stay see-through.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            // A stroke is centered on its path, so shrinking the radius by half the width keeps
            // the ring inside the bitmap; e.g. r = 98.5 and width 6 draw at 95.5, reaching out to
            // 98.5.
            float borderRadius = r - (borderWidth / 2);
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                       @NonNull Bitmap toTransform,
                       int outWidth,
                       int outHeight) {
        return createCircularBitmap(pool, toTransform);
    }
}
