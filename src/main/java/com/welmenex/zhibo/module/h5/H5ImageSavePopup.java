/*
 * Shows a full-screen popup over an H5 page that offers to save one image to the device. show
 * stores the image URL and shows the window centred on a view. Tapping save closes the popup and
 * starts saveImage, which shows a loading dialog and asks ImageLoader for a bitmap. saveBitmap
 * writes that bitmap as a JPEG, registers it with MediaStore and broadcasts a media scan. Each
 * outcome reaches the Handler as message 0 (saved) or 1 (failed), which closes the loading dialog
 * and shows the matching toast.
 */
package com.welmenex.zhibo.module.h5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.DialogUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class H5ImageSavePopup {

    private View popView;
    private Button saveButton, cancelButton;
    private PopupWindow popupWindow;
    private Activity activity;
    private RelativeLayout bgLayout;
    // dialog
    private ProgressDialog loadingDialog;
    /**
     * Built with the no-argument constructor, so it runs messages on the thread that created the
     * popup; result handling goes through it whichever thread the image loader calls back on.
     */
    private Handler handler;
    /**
     * Set by show and read when save is tapped, so save uses the URL from the most recent show
     * call.
     */
    private String imageUrl;

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The background layout and the cancel button only close the popup; save closes it
            // before saving, so the popup is gone while the loading dialog is up.
            switch (v.getId()) {
                case R.id.h5pop_btn_save:
                    dismiss();
                    saveImage(imageUrl);
                    break;
                case R.id.h5pop_bg:
                case R.id.h5pop_btn_cancle:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public H5ImageSavePopup(final Activity activity) {
        this.activity = activity;
        // 初始化handler
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Success and failure both close the loading dialog before the toast appears.
                if (loadingDialog != null) {
                    DialogUtils.dismissProgressDialog(loadingDialog);
                }
                switch (msg.what) {
                    case 0:
                        ToastUtils.showToast(activity.getResources().getString(R.string.h5_save_pic_toast_succ));
                        break;

                    case 1:
                        ToastUtils.showToast(activity.getResources().getString(R.string.h5_save_pic_toast_cancle));
                        break;

                    default:
                        break;
                }
            }
        };
        // The window fills the screen in both directions, so h5pop_bg covers everything around the
        // buttons and a tap on it acts as cancel.
        popView = View.inflate(AppContext.getApplication(), R.layout.h5popwindow, null);
        saveButton = popView.findViewById(R.id.h5pop_btn_save);
        cancelButton = popView.findViewById(R.id.h5pop_btn_cancle);
        bgLayout = popView.findViewById(R.id.h5pop_bg);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        saveButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        bgLayout.setOnClickListener(clickListener);
        // Dismissal on a tap around the buttons comes from bgLayout's click listener, not from the
        // window's outside-touch handling.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        // 加载框初始化
        loadingDialog = DialogUtils.createProgressDialog(activity, activity.getResources().getString(R.string.h5_save_pic_loading), false);
    }

    /**
     * 保存图片到本地
     */
    private void saveImage(String imageUrl) {
        // The dialog stays up until message 0 or 1 arrives: onFailure sends 1, and saveBitmap
        // sends one of them on every path that returns normally.
        loadingDialog.show();
        ImageLoader.loadBitmap(activity, imageUrl, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                saveBitmap(activity, bitmap);
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 判断是否显示
     */
    public boolean isShowing() {
        boolean isTrue = popupWindow != null;
        return isTrue & popupWindow.isShowing();
    }

    /**
     * 保存Bitmap
     *
     * @param context 当前的context
     * @param bmp     需要保存的Bitmap
     */
    public void saveBitmap(Context context, Bitmap bmp) {
        // Files go in a jmcache folder at the root of external storage; if the folder can't be
        // made, opening the stream below throws FileNotFoundException, which is reported as a
        // failure.
        File file = new File(Environment.getExternalStorageDirectory(), "jmcache");
        if (!file.exists()) {
            file.mkdir();
        }
        // Named from the current time in milliseconds plus .jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File f = new File(file, fileName);
        try (FileOutputStream fos = new FileOutputStream(f)) {
            // Quality 100 is the highest JPEG setting; try-with-resources closes the stream even
            // when compress or flush throws.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            return;
        }
        // Registers the written file with MediaStore under fileName; a FileNotFoundException here
        // is only logged, and the save still counts as a success.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getAbsolutePath())));
        // Success is reported once the file is written, even if the MediaStore step failed.
        handler.sendEmptyMessage(0);
    }

    public void dismiss() {
        boolean isTrue = popupWindow != null;
        if (popupWindow.isShowing() & isTrue) {
            popupWindow.dismiss();
        }
    }

    /**
     * Acts as a toggle: if the popup is already showing, this call closes it and returns. imageUrl
     * has already been replaced by then.
     */
    public void show(View v, String imageUrl) {
        this.imageUrl = imageUrl;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (popupWindow != null) {
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }
}
