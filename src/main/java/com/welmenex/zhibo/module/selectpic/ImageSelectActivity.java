/*
 * Lets the user pick images from the device up to a limit, or take a new photo, and returns the
 * chosen paths to the caller, optionally after passing them through ImageClipActivity. onCreate
 * reads the limit and options from the intent, and initView resets the static selection.
 * ImageDataSource then loads the images, and its callback fills the grid, camera tile first, and
 * builds the folder popup. The selected paths list and the counter sel are static and shared with
 * ImageGridAdapter, which changes the paths directly and sends messages to SelectHandler to move
 * the counter and refresh the labels. Camera, preview and clipping results all end in
 * finishWithResult, which returns result code 12 with an "images" list.
 */
package com.welmenex.zhibo.module.selectpic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.ImageFolder;
import com.welmenex.zhibo.bean.ImageItem;
import com.welmenex.zhibo.utils.CollectionUtils;
import com.welmenex.zhibo.utils.ImageSaver;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.WindowUtils;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;
import com.welmenex.zhibo.utils.logs.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageSelectActivity extends FragmentActivity implements ImageDataSource.OnImagesLoadedListener{
    public static final String EXTRA_NEED_CLIP = "needClip";
    /**
     * Static selection shared with ImageGridAdapter; initView and back clear it so each new visit
     * starts empty.
     */
    private static ArrayList<String> paths = new ArrayList<>();
    /**
     * Counted apart from paths and changed only by SelectHandler messages 1 and 2, so it matches
     * paths only while every add and remove is paired with its message.
     */
    static private int sel = 0;//点击一个则+1
    static private final int REQUEST_PICK = 0x0110;
    static private final int REQUEST_CAPTURE = 0x0010;
    static private final int REQUEST_CLIP = 0x0011;
    private RelativeLayout bottomLayout;
    private TextView dirNameView;
    private TextView dirNumView;
    private List<String> pathList = new ArrayList<>();
    private int maxSelect = 5;
    private List<ImageFolder> folders = new ArrayList<>();
    private FolderPopupWindow folderWindow;
    private Context context;
    private File tempFile;
    private int count;
    private GridView gridView;
    private ImageGridAdapter adapter;
    private ProgressDialog progressD;
    private TextView confirmButton;
    private Handler mHandler;
    private Toast toast;
    private boolean showTakeButton = true;
    private boolean needClip = false;
    static public void addSelected(String path){
        ImageSelectActivity.paths.add(path);
    }
    static public boolean isSelected(String p){
        return ImageSelectActivity.paths.contains(p);
    }
    /**
     * 返回选中的数
     *
     */
    public static int getSelectedCount(){
        return sel;
    }
    private Long starttime = 0L;
    /**
     * Without mounted external storage a toast is shown and nothing loads; otherwise
     * ImageDataSource reports back through onImagesLoaded, which closes the progress dialog opened
     * here.
     */
    private void loadImages() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断外部存储是否存在
            Toast.makeText(context, "当前存储卡不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        new ImageDataSource((FragmentActivity) context, null, this);
        progressD = ProgressDialog.show(context, null, "正在加载...");

        starttime = System.currentTimeMillis();
    }

    private void initBottomClick() {
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The popup only exists after a non-empty load, so a tap before that, or when no
                // folders were found, does nothing.
                if (folderWindow != null) {
                    folderWindow.showAsDropDown(bottomLayout, 0, 0);
                }
            }
        });
    }

    private void onFolderPicked(ImageFolder folder, int position) {
        // Folder 0 is the list that received the camera tile, so showing it brings the camera
        // entry back; other folders get a grid without one.
        if (position == 0) {
            showImages(folder.images);
            dirNameView.setText("所有图片");
        } else {
            adapter = new ImageGridAdapter(context, folder.images, "",mHandler, maxSelect);
            gridView.setAdapter(adapter);
            dirNameView.setText(folder.name);
        }
        folderWindow.dismiss();
    }

    /**
     * Counts non-empty paths so clipping starts only when at least one real path is chosen;
     * otherwise the list, which may be empty, is returned as it is.
     */
    private void onConfirm(View v) {
        long count = Stream.ofNullable(paths)
                .filterNot(TextUtils::isEmpty)
                .count();
        if (needClip && count > 0){
            startClip(paths);
        } else {
            finishWithResult(paths);
        }
    }

    /**
     * 去除该图片路径
     *
     * @param p
     *          图片路径
     */
    static public void removeSelected(String p){
        ImageSelectActivity.paths.remove(p);
    }

    private void startClip(ArrayList<String> paths){
        Intent intent = new Intent();
        intent.setClass(this, ImageClipActivity.class);
        intent.putExtra("imagePaths",paths);
        startActivityForResult(intent,REQUEST_CLIP);
    }

    /**
     * Reuses the launching intent as the result data, adding the list under "images" with result
     * code 12.
     */
    private void finishWithResult(@NonNull ArrayList<String> images){
        Intent data = getIntent();
        data.putStringArrayListExtra("images", images);
        setResult(12, data);
        finish();
    }

    private void initView(){
        this.gridView = findViewById(R.id.id_gridView);
        this.bottomLayout = findViewById(R.id.id_bottom_ly);
        dirNameView = findViewById(R.id.id_dir_name);
        dirNumView = findViewById(R.id.id_dir_num);

        confirmButton = findViewById(R.id.select_image);
        confirmButton.setText("完成" + "(0/" + maxSelect + ")");

        // The camera output folder; takePhoto relies on it ending in a slash when it joins the
        // file name.
        cacheDir = Environment.getExternalStorageDirectory().toString()+"/ImageLoader/ImageCache/";
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        confirmButton.setOnClickListener(new ClickListenerWrapper(this::onConfirm));

        // Reset here, before loading, so selections from an earlier visit are dropped, because
        // both fields are static.
        paths.clear();
        sel = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none reaches the handler after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive.
     */
    private static class SelectHandler extends Handler {
        WeakReference<ImageSelectActivity> activityRef;
        public SelectHandler(ImageSelectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ImageSelectActivity activity = activityRef.get();

            switch (msg.what) {
                case 2: //删除数字-1
                    // This guard keeps the counter from going below zero.
                    if(ImageSelectActivity.sel-1 < 0)
                        return;
                    ImageSelectActivity.sel--;
                    activity.confirmButton.setText( "完成" + "(" + ImageSelectActivity.sel + "/" + activity.maxSelect + ")" );
                    activity.dirNumView.setText("预览" + "(" + ImageSelectActivity.sel + ")");
                    break;
                case 1: //增加数字+1
                    // Counts only up to maxSelect; with maxSelect 9 and sel 9, a message 1 shows
                    // the limit toast and leaves sel at 9.
                    if(ImageSelectActivity.sel+1 <= activity.maxSelect) {
                        ImageSelectActivity.sel++;
                        activity.confirmButton.setText( "完成" + "(" + ImageSelectActivity.sel + "/" + activity.maxSelect + ")" );
                        activity.dirNumView.setText("预览" + "(" + ImageSelectActivity.sel + ")");
                    } else{
                        activity.toast = Toast.makeText(activity.context, "你最多只能选择" + activity.maxSelect + "张相片",Toast.LENGTH_SHORT);
                        activity.toast.setGravity(Gravity.CENTER,0,0);
                        activity.toast.show();
                    }
                    break;
                case 4:
                    //拍照
                    activity.takePhoto();
                    break;
            }
        }
    }

    private String cacheDir;

    private String capture_path;

    public void takePhoto() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // A timestamp to the second gives a name made of "img", 14 digits and ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = "img" + dateFormat.format(new Date()) + ".jpg";
        File cacheFile = new File(cacheDir);
        // Creates the folder again in case it is missing, even though initView already made it.
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        File imageFile = new File(cacheDir, fileName);
        // Saved so onActivityResult knows where the camera wrote the file; onSaveInstanceState
        // keeps it if the activity is recreated in the meantime.
        capture_path = cacheDir + fileName;

        // Asks the camera app to write the full image to this file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, REQUEST_CAPTURE);

    }

    protected void showImagesWithCamera() {
        ImageItem camera = new ImageItem();
        camera.path = "null###";//标记为照相Item
        // Adds the camera item at index 0 of the first folder's own list, so it changes that
        // folder's data rather than a copy made here.
        folders.get(0).images.add(0,camera);
        adapter = new ImageGridAdapter(context, folders.get(0).images, "",mHandler, maxSelect);
        gridView.setAdapter(adapter);
    }

    protected void initFolderWindow() {
        folderWindow = new FolderPopupWindow(context, folders);
        // Dismissing the popup always sets the window alpha back to 1.
        folderWindow.setOnDismissListener(this::restoreWindow);
        folderWindow.setListener(this::onFolderPicked);
    }

    protected void dimWindow() {
        WindowManager.LayoutParams attri =getWindow().getAttributes();
        attri.alpha = 0.6f;
        getWindow().setAttributes(attri);
    }

    protected void restoreWindow() {
        WindowManager.LayoutParams attri =getWindow().getAttributes();
        attri.alpha = 1.0f;
        getWindow().setAttributes(attri);
    }

    /**
     * Also used when the "all images" folder is picked, with the same empty folder path as the
     * other grids.
     */
    public void showImages(ArrayList<ImageItem> data) {
        adapter = new ImageGridAdapter(context, data, "",mHandler, maxSelect);
        gridView.setAdapter(adapter);
        dirNameView.setText("所有图片");
    }


    /**
     * Clears the shared selection so nothing carries over when leaving without confirming.
     */
    public void back(View v) {
        paths.clear();
        ImageSelectActivity.sel = 0;
        finish();
    }
    /**
     * 加载图片数据成功
     *
     * @param folders
     *          加载到的图片目录
     */
    @Override
    public void onImagesLoaded(List<ImageFolder> folders) {
        progressD.dismiss();
        // An empty result leaves the grid empty, and no folder popup is built.
        if (folders.size() > 0) {
            this.folders = folders;

            showImagesWithCamera();
            initFolderWindow();
            LogUtils.debug("time:" + (System.currentTimeMillis() - starttime));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // After a photo, the media scanner is told about the file; then the single path is clipped
        // or returned, like a grid selection.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            ImageSaver imageSaver = new ImageSaver(this);
            imageSaver.scanMediaFile(this, capture_path);

            ArrayList<String> image = new ArrayList<>();
            image.add(capture_path);

            if (needClip){
                startClip(image);
            } else {
                finishWithResult(image);
            }
        } else if (requestCode == 2 && data != null) {
            ArrayList<String> image = new ArrayList<>();
            image.add(data.getStringExtra("image"));

            if (needClip){
                startClip(image);
            } else {
                finishWithResult(image);
            }
        } else if (requestCode == REQUEST_CLIP && resultCode == RESULT_OK){
            // A missing intent and a missing list both become null, which the check below treats
            // as a failed crop.
            ArrayList<String> cropImages = Optional.ofNullable(data)
                    .map(i -> i.getStringArrayListExtra("imagePaths"))
                    .orElse(null);
            if (CollectionUtils.isNullOrEmpty(cropImages)){
                ToastUtils.showToast("裁剪图片失败");
            } else {
                finishWithResult(cropImages);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capture_path", capture_path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created first, so the handler exists before any adapter that sends messages to it is
        // built.
        mHandler = new SelectHandler(this);
        WindowUtils.setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        context = this;
        if (savedInstanceState != null) {
            capture_path = savedInstanceState.getString("capture_path");
        }

        // The limit defaults to 9 when the caller gives none, replacing the field's starting value
        // of 5.
        maxSelect = getIntent().getIntExtra("maxCanSelect",9);
        showTakeButton = getIntent().getBooleanExtra("showTakeBtn", true);
        needClip = getIntent().getBooleanExtra(EXTRA_NEED_CLIP, false);
        initView();

        loadImages();

        initBottomClick();

    }
}
