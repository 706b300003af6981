// Stand-in for EasyImgCompress (com.zs.easy.imgcompress, JitPack only): scales and re-encodes one picture as JPEG.
package com.zs.easy.imgcompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * withSinglePic(ctx, path)...start(): the picture is scaled down so its longer side is at most maxPx
 * (when enablePxCompress and the shorter side is above unCompressMinPx), then encoded as JPEG with
 * falling quality until it fits maxSize KB, and written to cacheDir. Runs on the calling thread.
 */
public final class EasyImgCompress {

    private EasyImgCompress() {
    }

    public static SinglePicBuilder withSinglePic(Context context, String path) {
        return new SinglePicBuilder(context, path);
    }

    public static final class SinglePicBuilder {
        private final Context context;
        private final String path;
        private int maxSizeKb = 200;
        private boolean enablePxCompress = true;
        private String cacheDir;
        private int maxPx = 1200;
        private int unCompressMinPx = 1000;
        private OnCompressSinglePicListener listener;

        SinglePicBuilder(Context context, String path) {
            this.context = context;
            this.path = path;
        }

        public SinglePicBuilder maxSize(int kb) {
            maxSizeKb = kb;
            return this;
        }

        public SinglePicBuilder enablePxCompress(boolean enable) {
            enablePxCompress = enable;
            return this;
        }

        public SinglePicBuilder cacheDir(String dir) {
            cacheDir = dir;
            return this;
        }

        public SinglePicBuilder maxPx(int px) {
            maxPx = px;
            return this;
        }

        public SinglePicBuilder unCompressMinPx(int px) {
            unCompressMinPx = px;
            return this;
        }

        public SinglePicBuilder setOnCompressSinglePicListener(OnCompressSinglePicListener l) {
            listener = l;
            return this;
        }

        public void start() {
            if (listener != null) {
                listener.onStart();
            }
            File source = new File(path);
            if (!source.isFile()) {
                fail("file not found: " + path);
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                fail("not a picture: " + path);
                return;
            }
            int shorter = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (enablePxCompress && shorter > unCompressMinPx && longer > maxPx && maxPx > 0) {
                float scale = (float) maxPx / longer;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            do {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                quality -= 10;
            } while (out.size() > maxSizeKb * 1024L && quality > 0);
            bitmap.recycle();

            File dir = new File(cacheDir != null ? cacheDir : context.getCacheDir().getAbsolutePath());
            dir.mkdirs();
            File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
            try (FileOutputStream fos = new FileOutputStream(target)) {
                out.writeTo(fos);
            } catch (IOException e) {
                fail(e.getMessage());
                return;
            }
            if (listener != null) {
                listener.onSuccess(target);
            }
        }

        private void fail(String error) {
            if (listener != null) {
                listener.onError(error);
            }
        }
    }
}
