/*
 * Runs a camera screen that fills a row of photo slots, parsed from the JSON in the launching
 * intent, with camera shots or album picks, then uploads the local files with QiniuUploader.
 * initView builds the slot list and picks a starting slot. A shot goes from the CameraView
 * listener through ActivityHandler into showConfirmPhoto, which writes it into the current slot
 * until confirm keeps it or cancel restores the earlier path. The complete button starts one
 * upload for each slot that holds a local path, and each upload result comes back to
 * ActivityHandler as a message. Once every upload has succeeded, the slot list is posted as a
 * sticky EventBus event and the screen finishes; in flaw mode this happens only after every slot
 * not of type "other" holds a photo.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.base.BaseActivity;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.bean.JsOpenPhotoBean;
import com.welmenex.zhibo.bean.TakePictrueItemBean;
import com.welmenex.zhibo.bean.TakePictrueJsonBean;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.dialog.CommonDialog;
import com.welmenex.zhibo.dialog.DialogManager;
import com.welmenex.zhibo.recyclerview.HeadFootAdapter;
import com.welmenex.zhibo.recyclerview.MultTemplateAdapter;
import com.welmenex.zhibo.utils.BeanConverter;
import com.welmenex.zhibo.utils.BitmapFileUtils;
import com.welmenex.zhibo.utils.CollectionUtils;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.ImageUtils;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.QiniuUploader;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;
import com.welmenex.zhibo.utils.glide.ImageLoader;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own buttons and to slot taps from the list adapter. The complete and confirm
 * buttons go through ClickListenerWrapper, while the other buttons call onClick directly.
 */
public class TakePictrueNewActivity extends BaseActivity implements View.OnClickListener, MultTemplateAdapter.OnItemClickListener {

    /**
     * Type codes read from EXTRA_TYPE. setTypeMode maps TYPE_PRODUCT to product mode and both flaw
     * codes to flaw mode.
     */
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_FLAW_EXAMPLE = 4;
    public static final int TYPE_FLAW = 3;
    /**
     * Result code set in flaw mode once the uploaded list passes the photo check. Product mode
     * finishes without setting a result.
     */
    public static final int RESULT_UPLOAD_DONE = 10001;

    public static final String EXTRA_PRODUCT = "takepictrue_product";
    public static final String EXTRA_TYPE = "takepictrue_tpye";
    /**
     * Carries the JSON that initView parses into jsonBean. Without it the screen shows no slots.
     */
    public static final String EXTRA_JSON_DATA = "takepictrue_json_data";
    public static final String EXTRA_JSON_CALLBACK = "takepictrue_json_callback";

    private CameraView cameraView;
    private View blackBackButton;
    private ImageView takeButton;
    private ImageView albumButton;
    private ImageView backButton;
    private ImageView completeButton;
    private TextView titleView;
    private TextView badTextView;
    private View maskView;
    private TextView flawExampleTitle;
    private ImageView exampleImage;
    private TextView tipsView;
    private RelativeLayout confirmLayout;
    private RelativeLayout takeLayout;
    private ImageView confirmButton;
    private ImageView cancelButton;
    private RecyclerView recyclerView;
    private HeadFootAdapter adapter;
    private ImageView previewBackButton;
    private ImageView previewDeleteButton;
    private ImageView previewImage;
    private ImageView imageRotateButton;
    private ImageView smallRotateButton;
    private Handler handler;
    /**
     * Number of slots with a local path when the upload round started. The round finishes when
     * completedCount, which counts successful uploads only, reaches it.
     */
    int pendingCount;
    int completedCount;
    private String token;
    private TakePictrueJsonBean jsonBean;
    private String callbackFunc;
    private long lastClickTime;
    private Activity activity;
    private boolean previewShowing;
    private boolean confirmShowing;

    /**
     * True while an upload round runs, so further complete and confirm taps are ignored.
     */
    private boolean submitting;
    /**
     * Slot limit. A nonzero photoMaxCount from the JSON replaces this default, and the limit
     * bounds both the padding slots and the album pick count.
     */
    private int maxPhotoCount = 10;
    private boolean smallPreviewVisible = false; //是否开启小预览
    /**
     * Path of the shot awaiting confirm or cancel; cleared once either is chosen.
     */
    private String localPhotoPath;
    /**
     * Local path the current slot held before the latest shot overwrote it. Cancel writes it back.
     */
    private String replacedLocalPath = "";
    private View smallPreviewLayout;
    private ImageView smallPreview;
    private View previewLayout;
    /**
     * Slot list shown by the adapter: the JSON's photos followed by empty padding slots of type
     * "other". Any slot of type "add" acts as a tile that inserts another slot.
     */
    private ArrayList<TakePictrueItemBean> photos = new ArrayList<>();
    /**
     * Index into photos of the slot that shots, album picks and deletes write into.
     */
    private int currentPosition;
    DialogManager loadingDialog;
    /**
     * Product mode is the default; flaw mode is the alternative. The mode decides which hint text
     * selectItem shows and how a finished upload is handed back.
     */
    private boolean productMode = true;
    /**
     * Slot and index that the rotate buttons act on. Set when a slot with a local path opens in
     * the big preview or when a shot shows the small preview; cleared when a filled slot without a
     * local path is opened.
     */
    @Nullable
    private Pair<TakePictrueItemBean, Integer> selectedItemPair = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        activity = this;
        // The handler is created in onCreate on the main thread, so upload and capture messages
        // are handled on that thread.
        handler = new ActivityHandler(this);
        setContentView(R.layout.activity_camera_new);
        initView();
        loadingDialog = DialogManager.create(this);
        loadingDialog.setCancelable(true);
        submitting = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen leaves submitting as it is, so a running upload round still
        // blocks the complete button.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionHelper.onSettingsReturned(requestCode, this);
        // 18 is the request code passed to IntentHelper.openImageSelect in the album case, so only
        // album picks that returned OK are applied here.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            // Each returned path fills one slot in turn. Example: slots 2 and 5 are empty, the
            // current slot is 2, and two photos are picked. The first lands in 2, the selection
            // moves to 5, and the second lands in 5. Once no slot is empty the selection stays
            // put, and later picks overwrite that same slot.
            List<String> selectPhotos = data.getStringArrayListExtra("local_paths");
            //更新部分
            Stream.ofNullable(selectPhotos)
                    .forEach(this::updateLocalPath);
        }
    }

    /**
     * Writes one picked path into the current slot, then selects the first slot with neither a
     * photo nor a local path, so the next path goes there.
     */
    private void updateLocalPath(String localPath) {
        photos.get(currentPosition).setLocalPath(localPath);
        selectFirstEmptyItem();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog, which an upload or capture still in progress may have left
        // open.
        loadingDialog.dismissSafely();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, so holding the key does not close
        // several layers at once. Back closes the big preview first, then the small preview (which
        // also cancels the pending shot), and only then leaves the screen. The event is consumed
        // in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (previewShowing) {
                ImageLoader.loadConditionalSize(this, previewImage, "", true);
                previewLayout.setVisibility(View.GONE);
                previewShowing = false;
            } else if (smallPreviewVisible) {//如果开启底部预览，则隐藏
                hidePreview(true);
            } else {
                blackBackButton.setVisibility(View.VISIBLE);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With the small preview open, back hides it and, through hidePreview(true), also cancels
        // the pending shot.
        if (smallPreviewVisible) {//如果开启底部预览，则隐藏
            hidePreview(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //预览关闭
            case R.id.takepictrue_preview_back:
                // Loading an empty path clears the big preview image before the preview is hidden.
                ImageLoader.loadConditionalSize(this, previewImage, "", true);
                previewLayout.setVisibility(View.GONE);
                previewShowing = false;
                break;
            //预览删除
            case R.id.takepictrue_preview_delete:
                CommonDialogBean dialogBean = new CommonDialogBean("2", "确定删除吗？", "", "删除", "取消");
                CommonDialog dialog = new CommonDialog(this, dialogBean, new CommonDialog.CommonDialogListener() {
                    @Override
                    public void confirm() {
                        ImageLoader.loadConditionalSize(activity, previewImage, "", true);
                        previewLayout.setVisibility(View.GONE);
                        previewShowing = false;
                        // All three path fields are cleared, so the slot counts as empty for
                        // selectFirstEmptyItem, for the album pick count and for the upload.
                        photos.get(currentPosition).setLocalPath("");
                        photos.get(currentPosition).setPhoto("");
                        photos.get(currentPosition).setQiniuUrl("");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.show();
                break;
            //点击背景关闭
            case R.id.takepictrue_back:
                blackBackButton.setVisibility(View.VISIBLE);
                finish();
                break;
            //拍照
            case R.id.takepictrue_take:
                // Taps within a second of the last accepted tap are dropped, so only one capture
                // starts.
                if (isFastClick()) {
                    return;
                }
                // The mask stays over the screen until showConfirmPhoto hides it after the shot
                // has been saved.
                maskView.setVisibility(View.VISIBLE);
                takePicture();
                break;
            //相册选择
            case R.id.takepictrue_album:
                // Counts slots that already hold a photo, an uploaded key or a local path.
                int placeholderCount = (int) Stream.ofNullable(photos)
                        .filter(BeanConverter::nonNull)
                        .filterNot(bean -> TextUtils.isEmpty(bean.getPhoto())
                                && TextUtils.isEmpty(bean.getQiniuUrl())
                                && TextUtils.isEmpty(bean.getLocalPath()))
                        .count();
                // Album picks are limited to the free slots but never fewer than one. Example: a
                // limit of 10 with 4 filled slots allows 6 picks; with all 10 filled it still
                // allows 1, which then overwrites the current slot through updateLocalPath.
                int canSelectCount = Math.max(1, maxPhotoCount - placeholderCount);

                JsOpenPhotoBean jsOpenPhotoBean = new JsOpenPhotoBean();
                jsOpenPhotoBean.setCount(String.valueOf(canSelectCount));
                // The pick result returns to onActivityResult under request code 18.
                IntentHelper.openImageSelect(this, jsOpenPhotoBean, false, true, 18);
                break;
            //完成
            case R.id.takepictrue_complete:
                // Guards against a second upload round. submitting is cleared on upload failure,
                // when there is nothing to upload, and after the flaw-mode count check.
                if (submitting) {
                    return;
                }
                submitting = true;
                loadingDialog.show("");
                // The handler closes the loading dialog when the round completes or an upload
                // fails. uploadPhotos closes it at once when there is nothing to upload.
                uploadPhotos(true);
                break;
            //取消
            case R.id.takepictrue_cacel:
                // A shot is written into the current slot as soon as it is taken
                // (showConfirmPhoto). Cancelling therefore puts back the local path the slot held
                // before the shot.
                if (smallPreviewVisible) {//如果开启底部预览，则隐藏
                    hidePreview(false);
                }
                // The complete button was detached while the confirm bar was shown; a new wrapper
                // attaches it again.
                completeButton.setOnClickListener(new ClickListenerWrapper(this));
                takeLayout.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                confirmShowing = false;
                localPhotoPath = "";
                photos.get(currentPosition).setLocalPath(replacedLocalPath);
                adapter.notifyDataSetChanged();
                break;
            //确定
            case R.id.takepictrue_confirm:
                // Hides the small preview without triggering cancel, because the shot is being
                // kept.
                if (smallPreviewVisible) {
                    hidePreview(false);
                }
                // While uploads run, confirm is ignored and the confirm bar stays up.
                if (submitting) {
                    return;
                }
                completeButton.setOnClickListener(new ClickListenerWrapper(this));
                takeLayout.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                confirmShowing = false;
                // The shot is already in the slot from showConfirmPhoto. This line writes it
                // again, then moves the selection to the first empty slot for the next shot.
                photos.get(currentPosition).setLocalPath(localPhotoPath);
                selectFirstEmptyItem();
                adapter.notifyDataSetChanged();
                localPhotoPath = "";
                break;
            case R.id.imgRotate:
            case R.id.ivSmallRotate:
                rotatePhoto();
                break;
            default:
                break;
        }

    }

    /**
     * Turns the selected slot's local image by -90 degrees into a new file and points the slot at
     * that file. The old file is deleted only after the new one has saved. On a save failure or
     * any thrown error, the slot keeps its old path and a toast is shown. The finally block closes
     * the dialog and passes both bitmaps to BitmapFileUtils.recycle whatever the outcome.
     */
    private void rotatePhoto() {
        if (selectedItemPair != null && selectedItemPair.getFirst() != null
                && selectedItemPair.getSecond() != null) {
            int position = selectedItemPair.getSecond();
            TakePictrueItemBean itemBean = selectedItemPair.getFirst();
            Bitmap rotate = null;
            Bitmap oldBitmap = null;
            try {
                loadingDialog.show("");
                final String oldPath = itemBean.getLocalPath();
                oldBitmap = BitmapFactory.decodeFile(oldPath);
                rotate = ImageUtils.rotateBitmap(oldBitmap, -90f);
                File newFile = createPhotoFile();
                if (ImageUtils.saveBitmap(rotate, newFile)) {
                    BitmapFileUtils.deleteFile(oldPath);
                    // localPhotoPath follows the new file, so confirming a freshly taken shot
                    // after rotating it keeps the rotated image rather than the deleted original.
                    localPhotoPath = newFile.getAbsolutePath();
                    itemBean.setLocalPath(newFile.getAbsolutePath());
                    ImageLoader.loadDataCached(this, previewImage, newFile.getAbsolutePath());
                    ImageLoader.loadDataCached(this, smallPreview, newFile.getAbsolutePath());
                    if (adapter != null) {
                        // Only the changed slot is redrawn.
                        adapter.notifyItemChanged(position);
                    }
                } else {
                    ToastUtils.showToast("旋转失败");
                }
            } catch (Throwable e) {
                ToastUtils.showToast("旋转失败");
            } finally {
                loadingDialog.dismissSafely();
                BitmapFileUtils.recycle(oldBitmap);
                BitmapFileUtils.recycle(rotate);
            }
        }
    }

    /**
     * Holds the activity only through a weak reference, so queued messages do not keep it alive.
     * Messages that arrive after it has been collected are dropped.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<TakePictrueNewActivity> activityRef;

        public ActivityHandler(TakePictrueNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TakePictrueNewActivity activity = activityRef.get();
            if (activity != null) {
                Bundle data;
                String key;
                switch (msg.what) {
                    // 101 is a successful upload and carries the slot position and the uploaded
                    // key.
                    case 101:
                        data = msg.getData();
                        int position = data.getInt("position");
                        key = data.getString("key");
                        data.getBoolean("complete");
                        // The position check skips slots the list no longer has, but the success
                        // is still counted.
                        if (activity.photos != null && activity.photos.size() > position) {
                            activity.photos.get(position).setQiniuUrl(key);
                        }
                        activity.completedCount++;
                        // Only successful uploads advance completedCount, so a round finishes here
                        // once all of its counted slots have uploaded.
                        if (activity.completedCount == activity.pendingCount) {
                            TakePictrueJsonBean jsonBean = activity.jsonBean;
                            List<TakePictrueItemBean> photos = new ArrayList<>();
                            // The list sent back stops at the first "add" tile, so the tile and
                            // any slots after it are left out. For each slot it keeps, an uploaded
                            // key replaces the slot's photo.
                            for (TakePictrueItemBean photo : activity.photos) {
                                if (TextUtils.equals(photo.getType(), "add")) {
                                    break;
                                }
                                if (!TextUtils.isEmpty(photo.getQiniuUrl())) {
                                    photo.setPhoto(photo.getQiniuUrl());
                                }
                                photos.add(photo);
                            }
                            jsonBean.getData().setPhotos(photos);
                            // 更新数据到上一界面
                            // 上传成功
                            activity.loadingDialog.dismissSafely();
                            // Product mode hands the list on as a sticky event and closes without
                            // a result code.
                            if (activity.productMode) {
                                EventBusUtils.postSticky(jsonBean);
                                activity.blackBackButton.setVisibility(View.VISIBLE);
                                activity.finish();
                            } else {//瑕疵图校验总数
                                //返回成功
                                // 全部成功才可以返回
                                // Every slot sent back must hold a photo, taken now or already
                                // there; an empty "other" slot (padding or an added tile) may stay.
                                if (Stream.of(photos).allMatch(photo -> !TextUtils.isEmpty(photo.getPhoto()) || TextUtils.equals(photo.getType(), "other"))) {
                                    EventBusUtils.postSticky(jsonBean);
                                    activity.setResult(RESULT_UPLOAD_DONE, null);
                                    activity.blackBackButton.setVisibility(View.VISIBLE);
                                    activity.finish();
                                } else {
                                    ToastUtils.showToast("请拍完瑕疵图再保存哦~");
                                }
                                // Clearing the flag in both outcomes lets the user take the
                                // missing flaw photos and submit again after a failed check.
                                activity.submitting = false;
                            }
                        }
                        break;
                    case 102:
                        // 102 is a failed upload. Every slot's uploaded key is cleared, the dialog
                        // closes, and the round ends with a toast.
                        for (TakePictrueItemBean photo : activity.photos) {
                            photo.setQiniuUrl("");
                        }
                        activity.loadingDialog.dismissSafely();
                        ToastUtils.showToast("上传失败");
                        activity.submitting = false;
                        break;
                    case 103: // 图片拍成功之后
                        data = msg.getData();
                        String path = data.getString("filePath");
                        activity.loadingDialog.dismissSafely();
                        // Passes the saved file's path to showConfirmPhoto, which swaps in the
                        // confirm bar.
                        activity.showConfirmPhoto(path);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Wires up the views and listeners, then builds the slot list from EXTRA_JSON_DATA. Without
     * that extra it returns before the adapter is attached, leaving jsonBean null and the list
     * empty.
     */
    private void initView() {
        cameraView = findViewById(R.id.vCamera);
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(cameraListener);
        cameraView.setAutoFocusMarker(new CameraFocusMarker());
        // Makes the camera preview square at screen width when the view has layout params.
        Optional.ofNullable(cameraView.getLayoutParams()).ifPresent(this::setPreviewSize);
        blackBackButton = findViewById(R.id.black_back);
        takeButton = findViewById(R.id.takepictrue_take);
        takeButton.setOnClickListener(this);
        albumButton = findViewById(R.id.takepictrue_album);
        albumButton.setOnClickListener(this);
        backButton = findViewById(R.id.takepictrue_back);
        backButton.setOnClickListener(this);
        completeButton = findViewById(R.id.takepictrue_complete);
        completeButton.setOnClickListener(new ClickListenerWrapper(this));
        titleView = findViewById(R.id.takepictrue_title);
        badTextView = findViewById(R.id.takepictrue_bad);
        maskView = findViewById(R.id.mengceng);
        // Registered so that a tap on the mask is taken by the mask instead of the views beneath
        // it; onClick's default case ignores it.
        maskView.setOnClickListener(this);
        flawExampleTitle = findViewById(R.id.takepictrue_flaw_example_title);
        exampleImage = findViewById(R.id.takepictrue_example);
        tipsView = findViewById(R.id.tips);
        confirmLayout = findViewById(R.id.takepictrue_confirmlayout);
        takeLayout = findViewById(R.id.takepictrue_takelayout);
        cancelButton = findViewById(R.id.takepictrue_cacel);
        confirmButton = findViewById(R.id.takepictrue_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(new ClickListenerWrapper(this));
        confirmLayout.setOnClickListener(this); // 点击空白处不回走下层的点击事件
        smallPreviewLayout = findViewById(R.id.smallPreviewLayout);
        smallPreview = findViewById(R.id.ivSmallPreview);
        previewLayout = findViewById(R.id.takepictrue_preview_layout);
        previewBackButton = findViewById(R.id.takepictrue_preview_back);
        previewDeleteButton = findViewById(R.id.takepictrue_preview_delete);
        previewImage = findViewById(R.id.takepictrue_preview_image);
        imageRotateButton = findViewById(R.id.imgRotate);
        smallRotateButton = findViewById(R.id.ivSmallRotate);
        previewBackButton.setOnClickListener(this);
        previewDeleteButton.setOnClickListener(this);
        previewLayout.setOnClickListener(this); // 点击空白处不回走下层的点击事件
        imageRotateButton.setOnClickListener(this);
        smallRotateButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.takepictrue_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HeadFootAdapter(this);
        adapter.addTemplate(new TakePictureNewAdapter(this));
        String jsonStr = getIntent().getStringExtra(EXTRA_JSON_DATA);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        jsonBean = JsonUtils.fromJson(jsonStr, TakePictrueJsonBean.class);
        token = jsonBean.getToken();
        String selectIndex = jsonBean.getSelectIndex();
        callbackFunc = jsonBean.getCall_back_func();
        photos.addAll(jsonBean.getData().getPhotos());
        // A photoMaxCount of zero keeps the default of 10.
        if (jsonBean.getPhotoMaxCount() != 0) {
            maxPhotoCount = jsonBean.getPhotoMaxCount();
        }
        // Pads the list with empty "other" slots up to maxPhotoCount. Example: a limit of 10 with
        // 3 photos from the JSON adds 7 slots. With 12 photos the count is negative, so nothing is
        // added or removed.
        int addCount = maxPhotoCount - photos.size();
        for (int i = 0; i < addCount; i++) {
            TakePictrueItemBean bean = new TakePictrueItemBean();
            bean.setType("other");
            photos.add(bean);
        }
        adapter.setItems(photos);
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PRODUCT);
        // The mode must be set before selectItem below, because selectItem reads productMode.
        setTypeMode(type);
        // selectIndex must be numeric when present. An empty index, or one at or past the list
        // size, selects the first slot without a photo; otherwise that index is selected. Example:
        // with 10 slots, an index of "12" falls back to the first empty slot.
        if (TextUtils.isEmpty(selectIndex) || Integer.parseInt(selectIndex) >= photos.size()) {
            for (TakePictrueItemBean photo : photos) {
                if (TextUtils.isEmpty(photo.getPhoto())) {
                    selectItem(photo, photos.indexOf(photo));
                    break;
                }
            }
        } else {
            int selectIndexInt = Integer.parseInt(selectIndex);
            selectItem(photos.get(selectIndexInt), selectIndexInt);
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);

    }

    /**
     * An unknown type leaves productMode at its default of true.
     */
    private void setTypeMode(int type) {
        switch (type) {
            case TYPE_PRODUCT:
                productMode = true;
                break;
            case TYPE_FLAW:
                productMode = false;
                break;
            case TYPE_FLAW_EXAMPLE:
                productMode = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View itemView) {
        // Maps the tapped view back to its slot index in photos.
        int pos = recyclerView.getChildAdapterPosition(itemView);
        TakePictrueItemBean bean = photos.get(pos);
        // 添加更多 的点击事件
        if (TextUtils.equals(bean.getType(), "add")) {
            TakePictrueItemBean addBean = new TakePictrueItemBean();
            addBean.setType("other");
            // An "add" tile inserts an empty "other" slot. At the last allowed position the tile
            // itself is replaced, so the list stops growing; anywhere else the slot goes in before
            // the tile and pushes it right. Example with a limit of 10: a tile at 5 becomes a slot
            // at 5 with the tile moved to 6, while a tile at 9 turns into a slot.
            if (pos == maxPhotoCount - 1) {
                photos.remove(pos);
                photos.add(addBean);
            } else {
                photos.add(pos, addBean);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        // Tapping another slot while a shot awaits confirmation drops the confirm bar and attaches
        // the complete button again. The shot stays written into the slot it was taken for.
        if (confirmShowing) {
            completeButton.setOnClickListener(new ClickListenerWrapper(this));
            takeLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
            confirmShowing = false;
        }
        for (TakePictrueItemBean bean1 : photos) {
            bean1.setSelected(false);
        }
        selectItem(bean, pos);
        adapter.notifyDataSetChanged();

        // With the small preview open, a tap only hides it; otherwise a filled slot opens the big
        // preview.
        if (smallPreviewVisible) {//如果开启底部预览，则隐藏
            hidePreview(false);
        } else if (!TextUtils.isEmpty(bean.getPhoto()) || !TextUtils.isEmpty(bean.getLocalPath())) {
            previewLayout.setVisibility(View.VISIBLE);
            previewShowing = true;
            selectedItemPair = null;
            // Rotation is offered only for local files; an uploaded photo is shown without the
            // rotate button.
            if (!TextUtils.isEmpty(bean.getLocalPath())) {
                imageRotateButton.setVisibility(View.VISIBLE);
                selectedItemPair = new Pair<>(bean, pos);
                ImageLoader.loadConditionalSize(this, previewImage, bean.getLocalPath(), true);
            } else {
                imageRotateButton.setVisibility(View.GONE);
                ImageLoader.loadConditionalSize(this, previewImage, bean.getPhoto(), true);
            }
        }
    }

    /**
     * When isCancel is true this also clicks the cancel button, which restores the slot's earlier
     * path and leaves confirm mode.
     */
    private void hidePreview(boolean isCancel) {
        smallPreviewVisible = false;
        smallPreviewLayout.setVisibility(View.GONE);
        smallPreview.setBackground(null);
        if (isCancel) {
            cancelButton.performClick();
        }

    }


    /**
     * @param bean    点击的item bean
     * @param nextPos 当前item的位置
     */
    private void selectItem(final TakePictrueItemBean bean, final int nextPos) {
        // Marks the slot as selected without clearing the others, so callers clear the flags
        // first. Product mode shows the JSON's tip text and hides the flaw text; flaw mode hides
        // the tip and shows this slot's flaw text. When a text is empty, the previous text stays.
        // Product mode reads jsonBean, so the JSON must already be parsed.
        bean.setSelected(true);
        if (!TextUtils.isEmpty(bean.getName())) {
            titleView.setText(bean.getName());
        } else {
            titleView.setText(" ");
        }
        if (productMode) {
            if (!TextUtils.isEmpty(jsonBean.getTipText())) {
                tipsView.setText(jsonBean.getTipText());
            }
            badTextView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getBad())) {
                badTextView.setText(bean.getBad());
            }
        }
        currentPosition = nextPos;
        recyclerView.scrollToPosition(nextPos);
        if (!TextUtils.isEmpty(bean.getExample())) {
            exampleImage.setVisibility(View.VISIBLE);
            ImageLoader.loadConditionalSize(this, exampleImage, bean.getExample(), true);
        } else {
            exampleImage.setVisibility(View.GONE);
        }
    }

    //拍的照
    public void showConfirmPhoto(String path) {
        // Puts a new shot on hold. The confirm bar replaces the take bar, and the complete button
        // stays detached until confirm, cancel or a slot tap attaches it again.
        localPhotoPath = path;
        takeLayout.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        confirmShowing = true;
        completeButton.setOnClickListener(null);
        if (photos.size() > currentPosition) {
            // The slot's earlier path is saved for cancel before the shot is written in, so the
            // slot list shows the shot at once. If currentPosition is past the end of the list,
            // nothing is written and the mask stays visible.
            replacedLocalPath = photos.get(currentPosition).getLocalPath();
            photos.get(currentPosition).setLocalPath(path);
            adapter.notifyDataSetChanged();
            maskView.setVisibility(View.GONE);
        }

    }


    private void takePicture() {
        // The dialog stays up until onPictureTaken closes it; the result arrives through
        // cameraListener.
        loadingDialog.show("");
        cameraView.takePicture();
    }


    /**
     * Counts the slots with a local path, then posts one upload per slot to the handler. Each
     * completion sends 101 with the key, or 102, as a message back to the same handler.
     */
    private void uploadPhotos(final boolean complete) {
        pendingCount = 0;
        completedCount = 0;
        for (TakePictrueItemBean bean : photos) {
            if (!TextUtils.isEmpty(bean.getLocalPath())) {
                pendingCount++;
            }
        }
        if (pendingCount == 0) {
            submitting = false;
            if (productMode) {
                ToastUtils.showToast("请拍完商品图再保存哦~");
            } else {
                ToastUtils.showToast("请拍完瑕疵图再保存哦~");
            }
            loadingDialog.dismissSafely();
        } else {
            for (final TakePictrueItemBean bean : photos) {
                if (!TextUtils.isEmpty(bean.getLocalPath())) {
                    // The slot's index is captured for the message, so the returned key is written
                    // back into the same slot.
                    final int position = photos.indexOf(bean);
                    handler.post(new Runnable() {
                        public void run() {
                            QiniuUploader.uploadFile(bean.getLocalPath(), null, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                    Message msg = new Message();
                                    Bundle data = new Bundle();
                                    data.putInt("position", position);
                                    data.putBoolean("complete", complete);
                                    if (responseInfo.isOK()) {
                                        try {
                                            // If the response has no key field, the exception is
                                            // printed and no key is stored. The handler then reads
                                            // null from the bundle and writes it into the slot.
                                            data.putString("key", jsonObject.getString("key"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        msg.what = 101;
                                    } else {
                                        msg.what = 102;
                                    }
                                    msg.setData(data);
                                    handler.sendMessage(msg);
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    //提交结果部分
    private void submitResult() {
        JSONArray jsonArray = new JSONArray();
        for (TakePictrueItemBean bean : photos) {
            if (!TextUtils.isEmpty(bean.getQiniuUrl())) {
                bean.setPhoto(bean.getQiniuUrl());
            }
            bean.setLocalPath("");//照片类不传递本地路径
            JSONObject object = new JSONObject();
            try {
                object.put("name", bean.getName());
                object.put("required", bean.isRequired());
                object.put("example", bean.getExample());
                object.put("photo", bean.getPhoto());
                object.put("type", bean.getType());
                object.put("fid", bean.getFid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(object);
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_JSON_DATA, jsonArray.toString());
        intent.putExtra(EXTRA_JSON_CALLBACK, callbackFunc);
        setResult(RESULT_OK, intent);
        blackBackButton.setVisibility(View.VISIBLE);
        finish();
        loadingDialog.dismissSafely();
    }

    /**
     * Clears every selection flag, then selects the first slot with neither a photo nor a local
     * path. When no slot is empty, all flags stay cleared and currentPosition keeps its old value.
     */
    private void selectFirstEmptyItem() {
        for (TakePictrueItemBean bean : photos) {
            bean.setSelected(false);
        }
        for (int i = 0; i < photos.size(); i++) {
            if (TextUtils.isEmpty(photos.get(i).getPhoto()) && TextUtils.isEmpty(photos.get(i).getLocalPath())) {
                selectItem(photos.get(i), i);
                break;
            }
        }
    }

    private void showSmallPreview(@Nullable String imagePath) {
        // Shows the fresh shot in the small preview and points the rotate button at the current
        // slot. If CollectionUtils.getOrDefault yields null, selectedItemPair keeps its previous
        // value.
        smallPreviewVisible = true;
        smallPreviewLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadDataCached(this, smallPreview, imagePath);
        TakePictrueItemBean itemBean = CollectionUtils.getOrDefault(photos, currentPosition, null);
        if (itemBean != null) {
            selectedItemPair = new Pair<>(itemBean, currentPosition);
        }
    }

    /**
     * Saves each capture to a new file. On success it queues message 103, which opens confirm
     * mode, and shows the small preview; a failed save only shows a toast.
     */
    private final CameraListener cameraListener = new CameraListener() {

        @Override
        public void onPictureTaken(@NonNull PictureResult picture) {
            super.onPictureTaken(picture);
            loadingDialog.dismissSafely();
            File photoFile = createPhotoFile();
            picture.toFile(photoFile, file -> {
                if (file != null && file.isFile()) {
                    //照片保存成功
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("filePath", file.getPath());
                    msg.setData(data);
                    msg.what = 103;
                    handler.sendMessage(msg);
                    showSmallPreview(file.getPath());
                } else {
                    //保存失败
                    ToastUtils.showToast("拍摄失败");
                }
            });
        }
    };


    //创建文件夹拍照,并检查是否有文件夹没有则创建文件夹
    private File createPhotoFile() {
        String fileDirPath;
        if (Environment.getExternalStorageDirectory().getAbsolutePath().endsWith("/")) {
            fileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "product";
        } else {
            fileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pictrue";
        }
        File storageDir = new File(fileDirPath);
        // System.nanoTime gives each call a new file name, so a rotation writes to a different
        // file from the one it reads.
        String onlyId = String.valueOf(System.nanoTime());
        File image = new File(storageDir, "verify_photo_" + onlyId + ".jpg");
        // Creates the directory and an empty file. A failure is only printed, and the File is
        // still returned for the caller to write into.
        if (!image.exists()) {
            storageDir.mkdirs();
            try {
                image.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    //时间防抖动
    private boolean isFastClick() {
        // Only accepted clicks update lastClickTime. Example: after a click accepted at 5000 ms, a
        // tap at 5600 is rejected and one at 6100 is accepted.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }


    private void setPreviewSize(ViewGroup.LayoutParams lp) {
        // Width and height both take the screen width; for example, a 1080 px screen gives a 1080
        // by 1080 preview.
        int width = DensityUtils.getScreenWidth(getApplicationContext());
        lp.width = width;
        lp.height = width;
    }


}
