/*
 * Bitmap helpers for cropping to an aspect ratio, cropping squares with an offset, decoding,
 * reading EXIF rotation, rotating, and writing image files. The ratio croppers (16:9, 4:3 and
 * square) compute a target width and height and pass them to cropToRatio or
 * cropToRatioWithContext, which use only the ratio of those two numbers. rotateAndSaveFile chains
 * decodeRgb565File, rotateBitmap and saveBitmap to rewrite a file in place. readExifRotation turns
 * the EXIF orientation tag into 0, 90, 180 or 270 degrees.
 */
package com.welmenex.zhibo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmenex.zhibo.utils.logs.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具类
 */

public class ImageUtils {

    /**
     * 图片裁剪成指定宽高比例的图片
     * Bitmap background = BitmapFactory.decodeResource(getResources(), R.mipmap.test); //原始图片
     * dstBitmap = cropToRatio(background, 16, 9); //固定宽高比
     *
     * @param bitmap 待显示的图片
     * @param Width  裁剪后的图片宽度
     * @param Height 裁剪后的图片高度
     * @return 剪裁后的图片
     */
    public static Bitmap cropToRatio(Bitmap bitmap, int Width, int Height) {
        int inWidth = bitmap.getWidth();
        int inHeight = bitmap.getHeight();
        int outWidth = inWidth;
        int outHeight = inHeight;

        // Only the ratio of Width to Height matters, so 16 and 9 or 1600 and 900 both give about
        // 1.778.
        float ratio = (float) Width / (float) Height;

        /**原始图片的宽高比 */
        float in_ratio = (float) inWidth / (float) inHeight;
        // Uses exact float equality. When the input already has the ratio, the same bitmap object
        // comes back, so a caller must not recycle the source on the assumption that it received a
        // new bitmap.
        if (in_ratio == ratio) {
            return bitmap;
        }
        int left = 0, top = 0;

        // Wider than the target: keep the full height and trim both sides equally. Example:
        // 1920x1080 to 4:3 gives outWidth=(int)(1.3333334*1080)=1440 and left=(1920-1440)/2=240.
        if (in_ratio > ratio){
            outWidth = (int)(ratio * (float) inHeight);
            left = (inWidth - outWidth) / 2;
        } else {
            // Taller than the target: keep the full width and centre vertically. Example:
            // 1080x1920 to 16:9 gives outHeight=(int)(1080/1.7777778)=607 and
            // top=(1920-607)/2=656.
            outHeight = (int)((float) inWidth / ratio);
            top = (inHeight - outHeight) / 2;
        }

        return Bitmap.createBitmap(bitmap, left, top, outWidth, outHeight);
    }

    /**
     * 图片裁剪成指定宽高比例的图片
     *
     * @param bitmap 待显示的图片
     * @param Width  裁剪后的图片宽度
     * @param Height 裁剪后的图片高度
     * @return 剪裁后的图片
     */
    public static Bitmap cropToRatioWithContext(Context context, float dp, Bitmap bitmap, int Width, int Height) {
        // Sizes the crop the same way as cropToRatio, but places it differently. A too-wide image
        // is taken from the left edge because left stays 0. A too-tall image is cut starting dp
        // below the top.
        int inWidth = bitmap.getWidth();
        int inHeight = bitmap.getHeight();
        int outWidth = inWidth;
        int outHeight = inHeight;

        float ratio = (float) Width / (float) Height;

        /**原始图片的宽高比 */
        float in_ratio = (float) inWidth / (float) inHeight;
        if (in_ratio == ratio) {
            return bitmap;
        }
        int left = 0, top = 0;

        if (in_ratio > ratio){
            outWidth = (int)(ratio * (float) inHeight);
        } else {
            outHeight = (int)((float) inWidth / ratio);
            // The dp offset is converted to pixels and capped at the spare height, so the crop
            // stays inside the bitmap. Example: a 1000x1500 image cropped to a square with dp
            // worth 40px gives outHeight=1000, spare height 500 and top=min(40,500)=40.
            top = Math.min(DensityUtils.dpToPxFloatWithContext(context, dp), inHeight - outHeight);
        }

        return Bitmap.createBitmap(bitmap, left, top, outWidth, outHeight);
    }

    /**
     * 剪成 16:9的图片
     *
     * @param originNewBitmap 原bitmap
     * @return 剪切后的bitmap
     */
    public static Bitmap cropTo16x9(Bitmap originNewBitmap) {
        // w and h serve only as a ratio, but integer division can shift it slightly. A portrait
        // image 1080 wide gives h=9*1080/16=607, so the ratio requested is 1080/607 rather than
        // exactly 16/9.
        int w, h;
        float realScale = (float) originNewBitmap.getWidth() / originNewBitmap.getHeight();
        final float maxScale = (float) 16 / 9;
        if (realScale > maxScale) {
            // 图片偏宽，按高度计算宽度
            h = originNewBitmap.getHeight();
            w = 16 * h / 9;
        } else {
            // 图片偏高，按宽度计算高度
            w = originNewBitmap.getWidth();
            h = 9 * w / 16;
        }
        return cropToRatio(originNewBitmap, w, h);
    }

    /**
     * 剪成 1:1 的图片
     *
     * @param originNewBitmap 原bitmap
     * @return 剪切后的bitmap
     */
    public static Bitmap cropToSquare(Context context, Bitmap originNewBitmap, float dp) {
        // Both branches make w equal to h, so cropToRatioWithContext always receives a 1:1 ratio.
        // dp controls how far below the top a tall image is cut.
        int w, h;
        float realScale = (float) originNewBitmap.getWidth() / originNewBitmap.getHeight();
        final float maxScale = (float) 1 / 1;
        if (realScale > maxScale) {
            // 图片偏宽，按高度计算宽度
            h = originNewBitmap.getHeight();
            w = 1 * h / 1;
        } else {
            // 图片偏高，按宽度计算高度
            w = originNewBitmap.getWidth();
            h = 1 * w / 1;
        }
        return cropToRatioWithContext(context, dp, originNewBitmap, w, h);
    }

    /**
     * 剪成 4:3 的图片
     *
     * @param originNewBitmap 原bitmap
     * @return 剪切后的bitmap
     */
    public static Bitmap cropTo4x3(Bitmap originNewBitmap) {
        // Example: a 1000x1000 image has ratio 1, which is not above 4/3, so w=1000 and h=750, and
        // cropToRatio keeps a band about 750 high, centred vertically.
        int w, h;
        float realScale = (float) originNewBitmap.getWidth() / originNewBitmap.getHeight();
        final float maxScale = (float) 4 / 3;
        if (realScale > maxScale) {
            // 图片偏宽，按高度计算宽度
            h = originNewBitmap.getHeight();
            w = 4 * h / 3;
        } else {
            // 图片偏高，按宽度计算高度
            w = originNewBitmap.getWidth();
            h = 3 * w / 4;
        }
        return cropToRatio(originNewBitmap, w, h);
    }


    /**
     * 把一个文件 按照RGB_565类型转换为bitmap
     */
    public static Bitmap decodeRgb565File(String filePath) {
        // inSampleSize is fixed at 1, so the image decodes at full resolution. RGB_565 drops alpha
        // and uses 2 bytes per pixel. BitmapFactory gives null when the file cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    @Nullable
    public static Bitmap cropSquareWithOffset(Bitmap srcBitmap, int offset) {
        if (srcBitmap == null) {
            return null;
        }
        int width  = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        // A square source counts as portrait. Its width-sized square can then only be offset by 0,
        // because the size difference is 0.
        boolean isPortrait = height >= width;

        // 新图左边距限制和上边距限制 至少为0 至多为 (原图宽高 较大值 - 较小值）
        int marginLimit = Math.max(0, Math.min(offset, Math.abs(width - height)));

        Rect rect = new Rect();

        if (isPortrait) {
            // 原图 是竖图，图片输出为边长等于宽度的正方形
            rect.set(0, marginLimit, width, width + marginLimit);
        } else {
            // 原图 是横图，图片输出为边长等于高度的正方形
            rect.set(marginLimit, 0, height + marginLimit, height);
        }

        // Any Throwable from createBitmap, including OutOfMemoryError, is swallowed and reported
        // as null.
        try {
            return Bitmap.createBitmap(srcBitmap, rect.left, rect.top, rect.width(), rect.height());
        } catch (Throwable e) {
            // no-op
        }

        return null;
    }

    /**
     * Only positive degrees trigger work, so 0, which readExifRotation returns for normal or
     * unknown orientation, leaves the file untouched. If decoding or rotating yields null,
     * saveBitmap returns false and nothing is written.
     */
    public static void rotateAndSaveFile(String coverUrl, int rotationDegrees) {
        if (rotationDegrees > 0) {
            Bitmap bitmap1 = decodeRgb565File(coverUrl);

            bitmap1 = rotateBitmap(bitmap1, rotationDegrees);

            saveBitmap(bitmap1, new File(coverUrl));
        }
    }

    /**
     * Expects outWidth and outHeight from a bounds-only decode. It picks a divisor that brings the
     * longer side to at most 2048. Example: 5000x3000 is wider than tall, so ceil(5000/2048.0)=3,
     * giving about 1667x1000.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int inSampleSize = 1;

        int reqSize = 2048;
        if (outHeight > outWidth && outHeight > reqSize) {
            // h > w where h > 2048
            inSampleSize = (int) Math.ceil(outHeight / (float) reqSize);
        } else if (outHeight <= outWidth && outWidth > reqSize) {
            // y <= x
            // e.g. x=3000 -> inSampleSize=2, targetLength=1500
            inSampleSize = (int) Math.ceil(outWidth / (float) reqSize);
        }

        return inSampleSize;
    }

    /**
     * Maps only the three pure rotation tags. Every other value, including flips, a missing tag,
     * or an exception while reading, gives 0.
     */
    public static int readExifRotation(@NonNull String file) {
        if (TextUtils.isEmpty(file)) {
            return 0;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(file);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;


                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            LogUtils.error("e:" + e.getMessage());
        }

        return 0;
    }

    /**
     * Null and already-recycled bitmaps are skipped, so repeated calls do nothing further.
     */
    public static void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Rotates with filtering enabled; a 90 or 270 degree turn swaps width and height. The source
     * is not recycled here. On any Throwable the stack trace is printed and null is returned.
     */
    @Nullable
    public static Bitmap rotateBitmap(Bitmap srcBitmap, float degrees) {
        if (srcBitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        try {
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        } catch (Throwable e) {
            e.printStackTrace();

            srcBitmap = null;
        }

        return srcBitmap;
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        return compressBitmapToFile(bitmap, file, null, 100);
    }

    /**
     * Writes only when the bitmap is live and file already exists as a regular file; otherwise it
     * returns false without touching disk. A null format means JPEG, and a quality of 0 means 100.
     */
    public static boolean compressBitmapToFile(Bitmap bitmap, File file, final Bitmap.CompressFormat format, @IntRange(from = 0) final int quality) {
        if (bitmap != null && !bitmap.isRecycled() && file != null && file.isFile()) {
            Bitmap.CompressFormat fmt = format == null ? Bitmap.CompressFormat.JPEG : format;
            boolean compress = false;
            FileOutputStream os = null;

            try {
                int qualityInt = quality <= 0 ? 100 : quality;
                os = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(os);
                bitmap.compress(fmt, qualityInt, bos);
                bos.flush();
                // Closing bos also closes the underlying os, so os is closed by hand only on the
                // failure path.
                bos.close();
                compress = true;
            } catch (Throwable e) {
                e.printStackTrace();
                compress = false;
                if (os != null) {
                    try {
                        os.close();
                    } catch (Throwable ignored) {
                        // no-op
                    }
                }
            }

            return compress;
        }
        return false;
    }


}
