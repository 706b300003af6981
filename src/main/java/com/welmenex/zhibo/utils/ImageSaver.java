/*
 * Downloads an image by URL through ImageLoader, writes the decoded bitmap as a JPEG into a folder
 * on external storage, and asks the media scanner to index the new file. Each outcome is reported
 * twice: directly to the caller's SaveCallback, and as a message (0 for success, 1 for failure)
 * posted to SaveHandler, which shows a toast. The handler is built in the constructor with no
 * Looper argument, so an ImageSaver has to be created on a thread that has a Looper, and the
 * toasts are shown on that thread.
 */
package com.welmenex.zhibo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImageSaver {

    /**
     * Read by SaveHandler to look up the toast strings; the handler reaches it only through a weak
     * reference.
     */
    private Context context;
    SaveHandler  saveHandler;

    public ImageSaver(Context context) {
        this.context = context;
        this.saveHandler =  new SaveHandler(this);
    }

    public interface SaveCallback {
        void onSuccess();

        void onFailure();
    }

    public interface SuccessCallback {
        void onSuccess();
    }


    /**
     * A load failure is reported here, while a loaded bitmap is handed to saveBitmap, which
     * reports its own success or failure.
     */
    public void saveImageFromUrl(String imageUrl, final SaveCallback callback) {
        ImageLoader.loadBitmap(this.context, imageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onFailure() {
                        saveHandler.sendEmptyMessage(1);
                        callback.onFailure();                    }

                    @Override
                    public void onResourceReady(Bitmap resource) {
                        saveBitmap(ImageSaver.this.context,resource, callback);
                    }
                }
        );
    }


    /**
     * 保存本地图片 (需要 {@link android.Manifest.permission #WRITE_EXTERNAL_STORAGE} 权限)
     */
    private void saveBitmap(Context context, Bitmap bitmap, SaveCallback callback) {
        // mkdir does not create missing parent folders, and its result is ignored; if creation
        // fails, opening the stream below throws and takes the failure path.
        File file = new File(Environment.getExternalStorageDirectory(), "aplumcache");
        if (!file.exists()) {
            file.mkdir();
        }
        // The file name is the current time in milliseconds followed by ".jpg".
        String system_time = System.currentTimeMillis() + ".jpg";
        File f = new File(file, system_time);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // Quality 100 is the highest JPEG setting. Only a thrown exception leads to the
            // failure path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saveHandler.sendEmptyMessage(1);
            callback.onFailure();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            saveHandler.sendEmptyMessage(1);
            callback.onFailure();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //通知系统相册刷新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse("file://" + f.getAbsolutePath())));
        saveHandler.sendEmptyMessage(0);
        callback.onSuccess();
    }

    /**
     * 通知系统相册扫描指定文件
     */
    public void scanMediaFile(Context context, String filePath) {
        // A null context or a null or empty path makes this a silent no-op.
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse("file://" + file.getAbsolutePath())));
    }

    /**
     * 保存成功与失败的提示event
     */
    private static class SaveHandler  extends Handler {
        /**
         * The weak reference lets the ImageSaver be collected while messages are still queued;
         * messages that arrive after that are dropped.
         */
        WeakReference<ImageSaver> owner;

        SaveHandler(ImageSaver owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImageSaver shareHandler = owner.get();
            if (shareHandler != null){
                // Code 0 shows the success string and code 1 the failure string; any other code
                // shows nothing.
                switch (msg.what){
                    case 0:
                        ToastUtils.showToast(shareHandler.context.getResources().getString(R.string.h5_save_pic_toast_succ));
                        break;
                    case 1:
                        ToastUtils.showToast(shareHandler.context.getResources().getString(R.string.h5_save_pic_toast_cancle));
                        break;
                }
            }
        }
    }
}
