/*
 * Runs a guided photo-capture screen that fills a row of photo slots and hands the result back to
 * the caller as JSON. initView reads the slots, a Qiniu upload token and a callback name from the
 * launching intent, then pads the list with empty "other" slots up to a maximum count. The user
 * fills the slot at currentIndex with the camera, confirming or cancelling each shot in a small
 * preview, or from the album, and can rotate, preview or delete slots. Complete uploads every slot
 * that has a local path, and ActivityHandler counts the upload replies on the main thread before
 * returning the JSON array and callback with RESULT_OK. photoItems, currentIndex, localPath,
 * replacedLocalPath and the preview flags are shared across all of these steps.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.base.BaseActivity;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.bean.JsOpenPhotoBean;
import com.welmenex.zhibo.bean.TakePictrueItemBean;
import com.welmenex.zhibo.bean.TakePictrueJsonBean;
import com.welmenex.zhibo.dialog.CommonDialog;
import com.welmenex.zhibo.dialog.DialogManager;
import com.welmenex.zhibo.recyclerview.HeadFootAdapter;
import com.welmenex.zhibo.recyclerview.MultTemplateAdapter;
import com.welmenex.zhibo.utils.BeanConverter;
import com.welmenex.zhibo.utils.BitmapFileUtils;
import com.welmenex.zhibo.utils.CollectionUtils;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.ImageUtils;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.QiniuUploader;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.glide.ImageLoader;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakePictrueActivity extends BaseActivity implements View.OnClickListener, MultTemplateAdapter.OnItemClickListener {
    /**
     * Key for the slot JSON: it is read from the launching intent and written again into the
     * result intent.
     */
    public static final String EXTRA_JSON_DATA = "takepictrue_json_data";
    public static final String EXTRA_JSON_CALLBACK = "takepictrue_json_callback";
    private ImageView previewDeleteButton;
    private ImageView previewImage;
    private ImageView rotateButton;
    private ImageView smallRotateButton;
    /**
     * Time of the last take-button click that isRapidClick accepted.
     */
    private long lastClickTime;
    private Handler handler;
    private RecyclerView recyclerView;
    private HeadFootAdapter adapter;
    private ImageView exampleImage;
    /**
     * Index in photoItems of the slot being filled; showItem sets it, and capture, cancel,
     * confirm, album picks and delete all act on it.
     */
    private int currentIndex;
    /**
     * Path of the shot waiting for confirm or cancel; confirm writes it into the slot, and
     * rotatePhoto replaces it with the rotated file.
     */
    private String localPath;
    /**
     * The slot's local path from before the latest shot, kept so that cancel can put it back.
     */
    private String replacedLocalPath = "";
    /**
     * Created in onCreate only after initView has returned.
     */
    DialogManager loadingDialog;
    /**
     * Number of uploads started by uploadPhotos; ActivityHandler compares uploadedCount with it to
     * know when every reply has arrived.
     */
    int pendingUploadCount;
    int uploadedCount;
    private String token;
    private String callbackFunc;
    private CameraView cameraView;
    private View maskView;
    private View blackBackView;
    private TextView flawExampleTitle;
    private ImageView backButton;
    private ImageView takeButton;
    private ImageView completeButton;
    private TextView titleText;
    private TextView badText;
    private ImageView albumButton;
    private RelativeLayout takeLayout;
    private RelativeLayout confirmLayout;
    private ImageView cancelButton;
    private ImageView confirmButton;
    /**
     * True between a capture and the following confirm, cancel or slot click.
     */
    private boolean photoTaken;
    /**
     * True while the full-size preview layout is shown; onKeyDown closes it first.
     */
    private boolean previewShowing;
    /**
     * Defaults to 10 and is replaced by a nonzero photoMaxCount from the intent JSON.
     */
    private int maxPhotoCount;
    /**
     * True while the small confirm preview is visible; back presses and slot clicks close it
     * first.
     */
    private boolean smallPreviewShown;
    private View smallPreviewLayout;
    private ImageView smallPreviewImage;
    private LinearLayout previewLayout;
    private ImageView previewBackButton;
    private final ArrayList<TakePictrueItemBean> photoItems;
    /**
     * Slot and position that rotatePhoto acts on; null makes rotate do nothing.
     */
    private Pair<TakePictrueItemBean, Integer> selectedItem;
    private final int requestCode;
    private final CameraListener cameraListener;

    public TakePictrueActivity() {
        requestCode = 13;
        maxPhotoCount = 10;
        smallPreviewShown = false;
        photoItems = new ArrayList<>();
        selectedItem = null;
        // The listener is built here because the field is final. CameraView calls it when
        // takePicture completes.
        cameraListener = new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult picture) {
                super.onPictureTaken(picture);
                // Hides the loading dialog that capturePhoto showed, before the picture has been
                // written to disk.
                loadingDialog.dismissSafely();
                // The picture is written to a fresh file, and the callback hands the result on to
                // the path check.
                picture.toFile(createPhotoFile(),
                        file -> handleCapturedFile(file)
                );
            }

            private void handleCapturedFile(File file) {
                // A null file or a non-regular file counts as a failed shot and only shows a
                // toast.
                if (file != null && file.isFile()) {
                    onPhotoCaptured(file.getAbsolutePath());
                } else {
                    ToastUtils.showToast("拍摄失败");
                }
            }
        };
    }

    /**
     * Returns a new .jpg path under external storage whose name is stamped with System.nanoTime(),
     * so each call yields a separate name. The folder is "product" appended directly when the
     * storage path ends in "/", and "/pictrue" otherwise. Missing folders and an empty file are
     * created. A creation failure is only printed, and the File is returned anyway.
     */
    private File createPhotoFile() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath().endsWith("/") ? Environment.getExternalStorageDirectory().getAbsolutePath() + "product" : Environment.getExternalStorageDirectory().getAbsolutePath() + "/pictrue");
        String timestamp = String.valueOf(System.nanoTime());
        File photoFile = new File(file, "verify_photo_" + timestamp + ".jpg");
        if (!photoFile.exists()) {
            file.mkdirs();
            try {
                photoFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photoFile;
    }
    /**
     * Debounces the take button. Only accepted clicks move lastClickTime, so for clicks at 0, 600
     * and 1200 ms the click at 600 is rejected and the one at 1200 is accepted, because 1200 - 0
     * >= 1000.
     */
    private boolean isRapidClick() {
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }
    /**
     * Makes the camera view square, with both sides equal to the screen width.
     */
    private void setSquareSize(ViewGroup.LayoutParams params) {
        int screenWidth = DensityUtils.getScreenWidth(getApplicationContext());
        params.height = screenWidth;
        params.width = screenWidth;
    }

    /**
     * Rotates the selected slot's file by -90 degrees into a new file and deletes the old file
     * only if the save succeeds. It then points the slot, localPath and both preview images at the
     * new file and refreshes that adapter row. Any Throwable or a failed save shows a toast. Both
     * bitmaps are recycled, and the dialog is dismissed, in finally.
     */
    private void rotatePhoto() {
        Pair<TakePictrueItemBean, Integer> pair = selectedItem;
        if (pair == null || pair.getFirst() == null || selectedItem.getSecond() == null) {
            return;
        }

        int position = selectedItem.getSecond();
        TakePictrueItemBean photoItem = selectedItem.getFirst();
        Bitmap bitmapBefore = null;
        Bitmap bitmapAfter = null;
        try {
            loadingDialog.show("");
            String filePath = photoItem.getLocalPath();
            bitmapBefore = BitmapFactory.decodeFile(filePath);
            bitmapAfter = ImageUtils.rotateBitmap(bitmapBefore, -90.0f);
            File newFile = createPhotoFile();
            if (ImageUtils.saveBitmap(bitmapAfter, newFile)) {
                BitmapFileUtils.deleteFile(filePath);
                // localPath must follow the new file, because a pending confirm writes localPath
                // into the slot and the old file has just been deleted.
                localPath = newFile.getAbsolutePath();
                photoItem.setLocalPath(newFile.getAbsolutePath());
                ImageLoader.loadDataCached(this, previewImage, newFile.getAbsolutePath());
                ImageLoader.loadDataCached(this, smallPreviewImage, newFile.getAbsolutePath());
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            } else {
                ToastUtils.showToast("旋转失败");
            }
        } catch (Throwable t) {
            ToastUtils.showToast("旋转失败");
        } finally {
            loadingDialog.dismissSafely();
            BitmapFileUtils.recycleBitmap(bitmapBefore);
            BitmapFileUtils.recycleBitmap(bitmapAfter);
        }
    }

    /**
     * Hides the small preview. With byBackKey it also clicks cancel, so the shot is dropped; the
     * other callers reset the capture state themselves.
     */
    private void exitConfirmMode(boolean byBackKey) {
        smallPreviewShown = false;
        smallPreviewLayout.setVisibility(View.GONE);
        smallPreviewImage.setBackground(null);
        if (byBackKey) {
            cancelButton.performClick();
        }
    }

    /**
     * Each picked path fills currentIndex, then selection moves to the next empty slot, so several
     * picks fill slots one after another. Example: with slots 0 to 2 empty and currentIndex 0,
     * picks [a, b] put a in slot 0 and b in slot 1, and leave slot 2 selected. When no empty slot
     * is left, currentIndex stays the same and later picks overwrite that slot.
     */
    private void onAlbumPicked(String path) {
        photoItems.get(currentIndex).setLocalPath(path);
        selectNextEmptyItem();
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the item selected but does not clear the others; callers do that first. It shows the
     * slot's name, or a single space when the name is empty, shows the "bad" text and the example
     * image only when they are present, and makes idx the current slot.
     */
    private void showItem(TakePictrueItemBean item, int idx) {
        item.setSelected(true);

        if (!TextUtils.isEmpty(item.getName())) {
            titleText.setText(item.getName());
        } else {
            titleText.setText(" ");
        }

        if (!TextUtils.isEmpty(item.getBad())) {
            badText.setVisibility(View.VISIBLE);
            badText.setText(item.getBad());
        } else {
            badText.setVisibility(View.GONE);
        }

        currentIndex = idx;
        recyclerView.scrollToPosition(idx);

        if (!TextUtils.isEmpty(item.getExample())) {
            exampleImage.setVisibility(View.VISIBLE);
            ImageLoader.loadConditionalSize(this, exampleImage, item.getExample(), true);
        } else {
            exampleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the result when there is nothing to upload. For every slot, including "add" slots, a
     * non-empty qiniuUrl is copied into photo and the local path is cleared before six fields are
     * written. It then returns RESULT_OK with the callback name and finishes.
     */
    private void submitResult() {
        JSONArray jsonArray = new JSONArray();
        for (TakePictrueItemBean photoItem : photoItems) {
            if (!TextUtils.isEmpty(photoItem.getQiniuUrl())) {
                photoItem.setPhoto(photoItem.getQiniuUrl());
            }
            photoItem.setLocalPath("");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", photoItem.getName());
                jsonObject.put("required", photoItem.isRequired());
                jsonObject.put("example", photoItem.getExample());
                jsonObject.put("photo", photoItem.getPhoto());
                jsonObject.put("type", photoItem.getType());
                jsonObject.put("fid", photoItem.getFid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_JSON_DATA, jsonArray.toString());
        intent.putExtra(EXTRA_JSON_CALLBACK, callbackFunc);
        setResult(RESULT_OK, intent);
        blackBackView.setVisibility(View.VISIBLE);
        finish();
        loadingDialog.dismissSafely();
    }

    /**
     * Clears every selection flag, then selects the first slot that has neither a photo nor a
     * local path. If every slot is filled, no slot stays selected and currentIndex keeps its
     * value.
     */
    private void selectNextEmptyItem() {
        for (TakePictrueItemBean item : photoItems) {
            item.setSelected(false);
        }
        for (int i = 0; i < photoItems.size(); i++) {
            if (TextUtils.isEmpty(photoItems.get(i).getPhoto()) && TextUtils.isEmpty(photoItems.get(i).getLocalPath())) {
                showItem(photoItems.get(i), i);
                break;
            }
        }
    }

    /**
     * Records the current slot as selectedItem so that the small preview's rotate button acts on
     * the shot just taken.
     */
    private void showSmallPreview(@Nullable String localPath) {
        smallPreviewShown = true;
        smallPreviewLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadDataCached(this, smallPreviewImage, localPath);
        TakePictrueItemBean currentItem = CollectionUtils.getOrDefault(photoItems, currentIndex, null);
        if (currentItem != null) {
            selectedItem = new Pair<>(currentItem, currentIndex);
        }
    }

    /**
     * The loading dialog stays up until cameraListener.onPictureTaken receives the result.
     */
    private void capturePhoto() {
        loadingDialog.show("");
        cameraView.takePicture();
    }

    /**
     * Slots to upload are counted before any upload is posted, so pendingUploadCount is final
     * before the first reply can be counted. With nothing to upload, the result is submitted
     * directly.
     */
    private void uploadPhotos() {
        pendingUploadCount = 0;
        uploadedCount = 0;
        for (TakePictrueItemBean photoItem : photoItems) {
            if (!TextUtils.isEmpty(photoItem.getLocalPath())) {
                pendingUploadCount++;
            }
        }

        if (pendingUploadCount == 0) {
            submitResult();
            return;
        }

        for (TakePictrueItemBean photoItem : photoItems) {
            if (!TextUtils.isEmpty(photoItem.getLocalPath())) {
                // indexOf returns the first equal element's index; the handler uses this position
                // to store the returned key in the right slot.
                int position = photoItems.indexOf(photoItem);
                // Each upload is started from a Runnable posted to the handler, and its completion
                // is turned into a message for that same handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        QiniuUploader.uploadFile(photoItem.getLocalPath(), null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String s1, ResponseInfo info, JSONObject jsonObject) {
                                Message message = new Message();
                                Bundle data = new Bundle();
                                data.putInt("position", position);
                                // On success, message 101 carries the "key" from the response
                                // JSON; any failure becomes message 102.
                                if (info.isOK()) {
                                    try {
                                        data.putString("key", jsonObject.getString("key"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    message.what = 101;
                                } else {
                                    message.what = 102;
                                }
                                message.setData(data);
                                handler.sendMessage(message);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Binds the views, then loads the slots from the intent JSON, pads them and picks the first
     * slot to show.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initView() {
        cameraView = findViewById(R.id.vCamera);
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(cameraListener);
        cameraView.setAutoFocusMarker(new CameraFocusMarker());
        // The square size is applied only when the camera view has layout params.
        Optional.ofNullable(cameraView.getLayoutParams()).ifPresent(this::setSquareSize);
        blackBackView = findViewById(R.id.black_back);
        takeButton = findViewById(R.id.takepictrue_take);
        takeButton.setOnClickListener(this);
        albumButton = findViewById(R.id.takepictrue_album);
        albumButton.setOnClickListener(this);
        backButton = findViewById(R.id.takepictrue_back);
        backButton.setOnClickListener(this);
        completeButton = findViewById(R.id.takepictrue_complete);
        completeButton.setOnClickListener(this);
        titleText = findViewById(R.id.takepictrue_title);
        badText = findViewById(R.id.takepictrue_bad);
        maskView = findViewById(R.id.mengceng);
        maskView.setOnClickListener(this);
        flawExampleTitle = findViewById(R.id.takepictrue_flaw_example_title);
        exampleImage = findViewById(R.id.takepictrue_example);
        TextView textView = findViewById(R.id.tips);
        confirmLayout = findViewById(R.id.takepictrue_confirmlayout);
        takeLayout = findViewById(R.id.takepictrue_takelayout);
        cancelButton = findViewById(R.id.takepictrue_cacel);
        confirmButton = findViewById(R.id.takepictrue_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);

        smallPreviewLayout = findViewById(R.id.smallPreviewLayout);
        smallPreviewImage = findViewById(R.id.ivSmallPreview);

        previewLayout = findViewById(R.id.takepictrue_preview_layout);
        previewBackButton = findViewById(R.id.takepictrue_preview_back);
        previewDeleteButton = findViewById(R.id.takepictrue_preview_delete);
        previewImage = findViewById(R.id.takepictrue_preview_image);
        rotateButton = findViewById(R.id.imgRotate);
        smallRotateButton = findViewById(R.id.ivSmallRotate);
        previewBackButton.setOnClickListener(this);
        previewDeleteButton.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        smallRotateButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.takepictrue_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HeadFootAdapter(this);
        adapter.addTemplate(new TakePictureAdapter(this));
        // Without intent data, the method returns before the slots load and before the adapter is
        // attached.
        String extraData = getIntent().getStringExtra(EXTRA_JSON_DATA);
        if (TextUtils.isEmpty(extraData)) {
            return;
        }
        TakePictrueJsonBean mTakePictrueJsonBean = JsonUtils.fromJson(extraData, TakePictrueJsonBean.class);
        token = mTakePictrueJsonBean.getToken();
        photoItems.clear();
        // Takes each Data's photo list, skips null or empty lists, flattens them into one stream,
        // skips null items and appends the rest.
        Stream.ofNullable(mTakePictrueJsonBean.getData())
                .map(TakePictrueJsonBean.Data::getPhotos)
                .filterNot(CollectionUtils::isNullOrEmpty)
                .flatMap(Stream::ofNullable)
                .filter(BeanConverter::nonNull)
                .forEach(photoItems::add);
        String photoType = mTakePictrueJsonBean.getPhotoType();
        String selectIndex = mTakePictrueJsonBean.getSelectIndex();
        callbackFunc = mTakePictrueJsonBean.getCall_back_func();
        if (TextUtils.equals(photoType, "flaw")) {
            flawExampleTitle.setText("瑕疵图");
        }
        if (!TextUtils.isEmpty(mTakePictrueJsonBean.getTipText())) {
            textView.setText(mTakePictrueJsonBean.getTipText());
        }
        // A photoMaxCount of 0 keeps the default of 10.
        if (mTakePictrueJsonBean.getPhotoMaxCount() != 0) {
            maxPhotoCount = mTakePictrueJsonBean.getPhotoMaxCount();
        }
        // Pads up to maxPhotoCount with empty "other" slots. Example: 3 given slots and a maximum
        // of 10 append 7. If there are more slots than the maximum, the count is negative and
        // nothing is added.
        int count = maxPhotoCount - photoItems.size();
        for (int i = 0; i < count; i++) {
            TakePictrueItemBean mTakePictrueItemBean = new TakePictrueItemBean();
            mTakePictrueItemBean.setType("other");
            photoItems.add(mTakePictrueItemBean);
        }
        adapter.setItems(photoItems);

        // A selectIndex below the slot count selects that slot. Otherwise the first slot without a
        // photo is selected, and if there is none, no slot is shown.
        if (!TextUtils.isEmpty(selectIndex) && Integer.parseInt(selectIndex) < photoItems.size()) {
            int mSelectIndex = Integer.parseInt(selectIndex);
            showItem(photoItems.get(mSelectIndex), mSelectIndex);
        } else {
            for (TakePictrueItemBean photoItem : photoItems) {
                if (photoItem != null) {
                    if (TextUtils.isEmpty(photoItem.getPhoto())) {
                        showItem(photoItem, photoItems.indexOf(photoItem));
                        break;
                    }
                }
            }
        }
        // The adapter is attached only after the slots and the selection are in place.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Called with the saved capture path. It swaps the take bar for the confirm bar, writes the
     * path into the current slot for now, and keeps the slot's old path for cancel.
     */
    public void onPhotoCaptured(String path) {
        localPath = path;
        takeLayout.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        photoTaken = true;
        // The complete button is disabled until the shot is confirmed or cancelled, so an upload
        // cannot start with an undecided shot.
        completeButton.setOnClickListener(null);
        replacedLocalPath = photoItems.get(currentIndex).getLocalPath();
        photoItems.get(currentIndex).setLocalPath(path);
        adapter.notifyDataSetChanged();
        maskView.setVisibility(View.GONE);
        showSmallPreview(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionHelper.onSettingsReturned(requestCode, this);
        // 18 is the request code that the album button passes to openImageSelect, and the chosen
        // files come back under "local_paths".
        if (requestCode == 18 && resultCode == RESULT_OK) {
            Stream.ofNullable(data.getStringArrayListExtra("local_paths")).forEach(this::onAlbumPicked);
        }
    }

    @Override
    public void onBackPressed() {
        // While the small confirm preview is open, back discards the shot instead of leaving the
        // screen.
        if (smallPreviewShown) {
            exitConfirmMode(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgRotate:
            case R.id.ivSmallRotate:
                rotatePhoto();
                break;
            case R.id.takepictrue_album:
                // Counts slots that already have a photo, a Qiniu URL or a local path, then asks
                // the album for the remaining slots, but at least one. Example: with a maximum of
                // 10, 4 filled slots request 6, and 10 filled slots request max(1, 0) = 1.
                int count = (int) Stream.ofNullable(photoItems)
                        .filter(BeanConverter::nonNull)
                        .filterNot(item -> TextUtils.isEmpty(item.getPhoto()) && TextUtils.isEmpty(item.getQiniuUrl())
                                && TextUtils.isEmpty(item.getLocalPath())).count();
                count = Math.max(1, maxPhotoCount - count);
                JsOpenPhotoBean jsOpenPhotoBean = new JsOpenPhotoBean();
                jsOpenPhotoBean.setCount(String.valueOf(count));
                IntentHelper.openImageSelect(this, jsOpenPhotoBean, false, false, 18);
                break;
            case R.id.takepictrue_back:
                blackBackView.setVisibility(View.VISIBLE);
                finish();
                break;
            // Cancel puts back the slot's local path from before the shot and restores the complete
            // button.
            case R.id.takepictrue_cacel:
                if (smallPreviewShown) {
                    exitConfirmMode(false);
                }
                completeButton.setOnClickListener(this);
                takeLayout.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                photoTaken = false;
                localPath = "";
                photoItems.get(currentIndex).setLocalPath(replacedLocalPath);
                adapter.notifyDataSetChanged();
                break;
            // The dialog shown here is dismissed by submitResult, by the final upload reply or by
            // an upload failure.
            case R.id.takepictrue_complete:
                loadingDialog.show("");
                uploadPhotos();
                break;
            // Keeps the confirmed path in the current slot, re-enables complete and moves the
            // selection to the next empty slot.
            case R.id.takepictrue_confirm:
                if (smallPreviewShown) {
                    exitConfirmMode(false);
                }
                completeButton.setOnClickListener(this);
                takeLayout.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                photoTaken = false;
                photoItems.get(currentIndex).setLocalPath(localPath);
                selectNextEmptyItem();
                adapter.notifyDataSetChanged();
                localPath = "";
                break;
            case R.id.takepictrue_preview_back:
                // Loading an empty path clears the preview image before its layout is hidden.
                ImageLoader.loadConditionalSize(this, previewImage, "", true);
                previewLayout.setVisibility(View.GONE);
                previewShowing = false;
                break;
            // Confirming the delete clears all three image sources of the current slot, so it
            // counts as empty again and is skipped by the upload.
            case R.id.takepictrue_preview_delete:
                CommonDialogBean commonDialogBean = new CommonDialogBean("2", "确定删除吗？", "", "删除", "取消");
                new CommonDialog(this, commonDialogBean, new CommonDialog.CommonDialogListener() {
                    @Override
                    public void confirm() {
                        ImageLoader.loadConditionalSize(TakePictrueActivity.this, previewImage, "", true);
                        previewLayout.setVisibility(View.GONE);
                        previewShowing = false;
                        photoItems.get(currentIndex).setLocalPath("");
                        photoItems.get(currentIndex).setPhoto("");
                        photoItems.get(currentIndex).setQiniuUrl("");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void cancel() {
                    }
                }).show();
                break;
            case R.id.takepictrue_take:
                if (isRapidClick()) {
                    return;
                }
                // The mask is shown while the shot is taken and is hidden again in
                // onPhotoCaptured.
                maskView.setVisibility(View.VISIBLE);
                capturePhoto();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        // The handler must exist before any upload starts; it keeps only a weak reference to the
        // activity.
        handler = new ActivityHandler(this);
        setContentView(R.layout.activity_camera);
        initView();
        loadingDialog = DialogManager.create(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismissSafely();
    }

    @Override
    public void onItemClick(View view) {
        int myPosition = recyclerView.getChildAdapterPosition(view);
        TakePictrueItemBean myItem = photoItems.get(myPosition);
        if (TextUtils.equals(myItem.getType(), "add")) {
            TakePictrueItemBean mTakePictrueItemBean = new TakePictrueItemBean();
            mTakePictrueItemBean.setType("other");
            if (myPosition == maxPhotoCount - 1) {
                photoItems.remove(myPosition);
                photoItems.add(mTakePictrueItemBean);
            } else {
                photoItems.add(myPosition, mTakePictrueItemBean);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        // Leaving an undecided shot restores the take bar, but the shot's path stays in the slot
        // it was written to.
        if (photoTaken) {
            completeButton.setOnClickListener(this);
            takeLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
            photoTaken = false;
        }
        for (TakePictrueItemBean photoItem : photoItems) {
            photoItem.setSelected(false);
        }
        showItem(myItem, myPosition);
        adapter.notifyDataSetChanged();

        // While the small preview is open, a click only selects the slot and closes the preview,
        // without opening the full preview.
        if (smallPreviewShown) {
            exitConfirmMode(false);
            return;
        }

        // An empty slot is only selected; there is nothing to preview.
        if (TextUtils.isEmpty(myItem.getPhoto()) && TextUtils.isEmpty(myItem.getLocalPath())) {
            return;
        }
        previewLayout.setVisibility(View.VISIBLE);
        previewShowing = true;
        selectedItem = null;
        // Only local files can be rotated; a slot that shows a remote photo hides the rotate
        // button and leaves selectedItem null.
        if (!TextUtils.isEmpty(myItem.getLocalPath())) {
            rotateButton.setVisibility(View.VISIBLE);
            selectedItem = new Pair<>(myItem, myPosition);
            ImageLoader.loadConditionalSize(this, previewImage, myItem.getLocalPath(), true);
            return;
        }
        rotateButton.setVisibility(View.GONE);
        ImageLoader.loadConditionalSize(this, previewImage, myItem.getPhoto(), true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled here; auto-repeats go to super. An open
        // full preview is closed first; otherwise the activity finishes without returning a
        // result. An open small confirm preview is left instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (previewShowing) {
                ImageLoader.loadConditionalSize(this, previewImage, "", true);
                previewLayout.setVisibility(View.GONE);
                previewShowing = false;
            } else if (smallPreviewShown) {
                exitConfirmMode(true);
            } else {
                blackBackView.setVisibility(View.VISIBLE);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Turns upload replies into state changes on the handler's thread. Messages that arrive after
     * the activity has been collected are dropped.
     */
    private static class ActivityHandler extends Handler {
        /**
         * 定义弱引用
         */
        WeakReference<TakePictrueActivity> activityRef;

        public ActivityHandler(TakePictrueActivity fkrqActivity) {
            activityRef = new WeakReference<>(fkrqActivity);
        }

        @Override
        public void handleMessage(Message message) {
            TakePictrueActivity activity = activityRef.get();
            if (null != activity) {
                switch (message.what) {
                    case 101: {
                        Bundle bundle = message.getData();
                        int position = bundle.getInt("position");
                        String key = bundle.getString("key");
                        // The position is checked because the slot list may have changed size
                        // since the upload started.
                        if (activity.photoItems != null && activity.photoItems.size() > position) {
                            activity.photoItems.get(position).setQiniuUrl(key);
                        }
                        // Only successes are counted, so after any 102 this run never reaches
                        // pendingUploadCount; pressing complete again resets both counters.
                        activity.uploadedCount++;
                        if (activity.uploadedCount == activity.pendingUploadCount) {
                            JSONArray jsonArray = new JSONArray();
                            for (TakePictrueItemBean photoItem : activity.photoItems) {
                                // Unlike submitResult, this loop stops at the first "add" slot, so
                                // that slot and every slot after it are left out of the result.
                                if (TextUtils.equals(photoItem.getType(), "add")) {
                                    break;
                                }
                                if (!TextUtils.isEmpty(photoItem.getQiniuUrl())) {
                                    photoItem.setPhoto(photoItem.getQiniuUrl());
                                }
                                photoItem.setLocalPath("");
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("name", photoItem.getName());
                                    jsonObject.put("required", photoItem.isRequired());
                                    jsonObject.put("example", photoItem.getExample());
                                    jsonObject.put("photo", photoItem.getPhoto());
                                    jsonObject.put("type", photoItem.getType());
                                    jsonObject.put("fid", photoItem.getFid());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                jsonArray.put(jsonObject);
                            }
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_JSON_DATA, jsonArray.toString());
                            intent.putExtra(TakePictrueActivity.EXTRA_JSON_CALLBACK, activity.callbackFunc);
                            activity.setResult(RESULT_OK, intent);
                            activity.blackBackView.setVisibility(View.VISIBLE);
                            activity.finish();
                            activity.loadingDialog.dismissSafely();
                            break;
                        }
                        break;
                    }
                    case 102: {
                        // A failure clears every slot's Qiniu URL and keeps the local paths, so
                        // the next complete uploads all of them again.
                        for (TakePictrueItemBean photoItem : activity.photoItems) {
                            photoItem.setQiniuUrl("");
                        }
                        activity.loadingDialog.dismissSafely();
                        ToastUtils.showToast("上传失败");
                        break;
                    }
                }
            }
        }
    }
}
