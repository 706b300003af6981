/*
 * Runs a one-shot local photo picker for a caller that passes a JsOpenPhotoBean extra, and returns
 * the chosen paths as its activity result. onCreate reads the extras, rejects a missing bean,
 * registers the crop launcher and opens PictureSelector with the style from buildPictureStyle. The
 * pick result goes to the crop screen when need_auto_clip is set, and straight to onPathsSelected
 * otherwise. With auto_upload set, onPathsSelected shows a loading dialog and uploads on a pool
 * thread through QiniuUploader, and onUploadDone then finishes with both local paths and remote
 * URLs. Cancelling either the picker or the crop screen finishes with RESULT_CANCELED.
 */
package com.welmenex.zhibo.module.selector;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.base.BaseFmActivity;
import com.welmenex.zhibo.bean.JsOpenPhotoBean;
import com.welmenex.zhibo.module.selectpic.ImageClipActivity;
import com.welmenex.zhibo.module.selectpic.image.GlideImageLoader;
import com.welmenex.zhibo.utils.CollectionUtils;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.MathUtil;
import com.welmenex.zhibo.utils.QiniuUploader;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.welmenex.zhibo.utils.thread.ThreadPoolManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.style.AlbumWindowStyle;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action2;

/**
 * 本地相册选择页 v2版本
 */
public final class ImageSelectV2Activity extends BaseFmActivity {

    /**
     * Input extras read by readIntentExtras: the serialized bean, and two booleans that default to
     * false when absent.
     */
    public static final String photoBeanKey = "photo_bean";
    public static final String autoUploadKey = "auto_upload";
    public static final String needAutoClipKey = "need_auto_clip";
    /**
     * Output extras written by finishWithPaths on RESULT_OK. remote_urls is an empty list unless
     * auto-upload ran, and result_call_back carries the bean's getCall_back_func value.
     */
    public static final String localPathsKey = "local_paths";
    public static final String remoteUrlsKey = "remote_urls";
    public static final String resultCallbackKey = "result_call_back";

    /**
     * Folder names that isCachedMedia matches exactly, since HashSet.contains compares whole
     * strings with case.
     */
    private final Set<String> cacheNames = new HashSet<String>() {{
        add("ImageCache");
    }};
    /**
     * Bound to the main looper, so work posted from the upload thread runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by readIntentExtras during onCreate, before any pick result can arrive.
     */
    private boolean autoUpload;
    private boolean needAutoClip;
    private JsOpenPhotoBean photoBean;
    /**
     * Assigned in onCreate after the bean check. launchCrop does nothing while it is still null.
     */
    private ActivityResultLauncher<Intent> cropLauncher;


    /**
     * Returns the Sandbox folder under the app's external files dir with a trailing separator,
     * e.g. .../files/Sandbox/, creating the folder on first use. When the folder is missing and
     * mkdirs fails, it returns an empty string instead. onCreate calls it once for each of three
     * selector paths.
     */
    private String getSandboxDir() {
        File externalFilesDir = getExternalFilesDir("");
        File myDir = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!myDir.exists() && !myDir.mkdirs()) {
            return "";
        }
        return myDir.getAbsolutePath() + File.separator;
    }

    /**
     * Builds the picker's dark theme from four style objects: grid and preview selection, title
     * bar, bottom bar, and album window. Text sizes are passed as plain numbers, while bar
     * heights, item spacing and gallery item size are converted from dp first.
     */
    private PictureSelectorStyle buildPictureStyle() {
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setSelectNormalText(getString(R.string.ps_confirm));
        selectMainStyle.setSelectNormalTextSize(12);
        selectMainStyle.setSelectNormalTextColor(Color.WHITE);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectText(getString(R.string.ps_confirm));
        selectMainStyle.setSelectTextSize(12);
        selectMainStyle.setSelectTextColor(Color.WHITE);
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setCompleteSelectRelativeTop(false);
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_0d0e15));

        selectMainStyle.setAdapterItemIncludeEdge(false);
        selectMainStyle.setAdapterItemSpacingSize(DensityUtils.dpToPxFloat(3.0F));
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(this, 60.0F));
        selectMainStyle.setPreviewSelectText("");
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectRelativeBottom(false);
        selectMainStyle.setPreviewBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_0d0e15));

        TitleBarStyle albumTitleStyle = new TitleBarStyle();
        albumTitleStyle.setHideCancelButton(true);
        albumTitleStyle.setAlbumTitleRelativeLeft(true);
        albumTitleStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        albumTitleStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        albumTitleStyle.setTitleTextSize(16);
        albumTitleStyle.setTitleBarHeight(DensityUtils.dpToPxFloat(44.0F));
        albumTitleStyle.setTitleBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_0d0e15));
        albumTitleStyle.setPreviewTitleBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_0d0e15));

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(getString(R.string.ps_preview));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setBottomNarBarBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_333333));
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(getString(R.string.ps_preview_num));
        bottomNavBarStyle.setBottomNarBarHeight(DensityUtils.dpToPxFloat(54.0F));
        // N(true): a boolean option v3.11.1 does not have
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));
        // Assigns the preview bar background a second time, after the grey set above.
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_333333));

        // Used with its default values.
        AlbumWindowStyle albumWindowStyle = new AlbumWindowStyle();
        // o(true): a boolean option v3.11.1 does not have

        PictureSelectorStyle pictureStyleConfig = new PictureSelectorStyle();
        pictureStyleConfig.setTitleBarStyle(albumTitleStyle);
        pictureStyleConfig.setBottomBarStyle(bottomNavBarStyle);
        pictureStyleConfig.setSelectMainStyle(selectMainStyle);
        pictureStyleConfig.setAlbumWindowStyle(albumWindowStyle);
        return pictureStyleConfig;
    }

    /**
     * Collects the real path of each picked item, skipping null entries. It then hands the list to
     * the crop screen when auto-clip is on, or to onPathsSelected directly. Result codes other
     * than OK and CANCELED are ignored.
     */
    private void onPickResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        if (resultCode == RESULT_OK) {
            List<LocalMedia> localMedias = PictureSelector.obtainSelectorList(result.getData());
            ArrayList<String> pickedPaths = new ArrayList<>();
            for (LocalMedia localMedia : localMedias) {
                if (localMedia == null) {
                    continue;
                }
                pickedPaths.add(localMedia.getRealPath());
            }

            if (needAutoClip) {
                launchCrop(pickedPaths);
            } else {
                onPathsSelected(pickedPaths);
            }
        } else if (resultCode == RESULT_CANCELED) {
            LogUtils.e("用户取消选择");
            cancelPick();
        }
    }

    /**
     * Reads the cropped paths from the imagePaths extra, the same key launchCrop uses for its
     * input; a missing intent or extra becomes null. An empty or missing list only shows a toast
     * and leaves the activity open, while any non-OK code cancels the whole pick.
     */
    private void onCropResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            // 裁剪图片完成
            ArrayList<String> imagePaths = Optional.ofNullable(result.getData()).map(it -> it.getStringArrayListExtra("imagePaths"))
                    .orElse(null);
            LogUtils.a("完成相册裁剪: " + CollectionUtils.sizeOf(imagePaths));
            if (CollectionUtils.isNullOrEmpty(imagePaths)) {
                ToastUtils.showToast("裁剪图片失败");
            } else {
                onPathsSelected(imagePaths);
            }
        } else {
            // 取消裁剪图片
            LogUtils.a("取消相册裁剪");
            cancelPick();
        }
    }

    /**
     * Reached only through mainHandler, so the Toast is created on the main thread.
     */
    private void showUploadError() {
        Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras is the only place photoBean is set, so it must run before the check. A
        // null intent leaves the bean null, and the activity finishes here.
        readIntentExtras(getIntent());
        if (photoBean == null) {
            ToastUtils.showToast("数据非法");
            finish();
            return;
        }

        // Launchers must be registered before the activity is started, so both are registered in
        // onCreate. The pick launcher is registered inline at the end of the selector chain.
        cropLauncher = registerCropLauncher();
        // A count of 3 gives maxCount 3 and passes 2 to setSelectionMode, while a count of 1 or 0 passes 1.
        int maxCount = MathUtil.toInt(photoBean.getCount(), 0);
        // 启动相册页
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(buildPictureStyle())
                .setImageEngine(GlideImageLoader.getInstance())
                .setSelectLimitTipsListener(new SelectorEngine())
                .isAutoVideoPlay(false)
                .isLoopAutoVideoPlay(false)
                .isPageSyncAlbumCount(true)
                .setQueryFilterListener(localMedia -> isCachedMedia(localMedia))
                .setSelectionMode(maxCount > 1 ? 2 : 1)
                .setQuerySortOrder("")
                .setOutputCameraDir(getSandboxDir())
                .setOutputAudioDir(getSandboxDir())
                .setQuerySandboxDir(getSandboxDir())
                .isDisplayTimeAxis(true)
                .isOnlyObtainSandboxDir(false)
                .isPageStrategy(true)
                .isOriginalControl(false)
                .isDisplayCamera(true)
                .isOpenClickSound(false)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
                .isFastSlidingSelect(true)
                .isWithSelectVideoImage(true)
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)
                .isPreviewZoomEffect(false)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isPreviewAudio(true)
                .setGridItemSelectAnimListener(null)
                .setSelectAnimListener(null)
                .isMaxSelectEnabledMask(false)
                .isDirectReturnSingle(false)
                .setMaxSelectNum(maxCount)
                .setMaxVideoSelectNum(maxCount)
                .setRecyclerAnimationMode(-1)
                .isGif(false)
                .setSelectedData(new ArrayList<>())
                .forResult(registerPickLauncher());
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * True when the media's parent folder name is one of cacheNames. onCreate hands this check to the
     * selector through setQueryFilterListener.
     */
    private boolean isCachedMedia(LocalMedia localMedia) {
        return cacheNames.contains(localMedia.getParentFolderName());
    }

    /**
     * Called once the upload reports back. The dialog is dismissed for both outcomes. On success
     * the local and remote lists go into the result; on failure the toast is posted to the main
     * thread and the activity finishes without calling setResult.
     */
    private void onUploadDone(ArrayList<String> localPaths, Boolean isSuccess, ArrayList<String> remoteUrls) {
        LoadingDialog.dismiss();
        if (isSuccess) {
            finishWithPaths(localPaths, remoteUrls);
        } else {
            mainHandler.post(this::showUploadError);
            finish();
        }
    }

    /**
     * Runs on the pool thread submitted by onPathsSelected.
     */
    private void startUpload(ArrayList<String> localPaths, Action2<Boolean, ArrayList<String>> callback) {
        uploadImages(localPaths, callback);
    }

    /**
     * The callback captures localPaths, so onUploadDone can return them alongside the URLs the
     * upload produces. Without auto-upload, the result is set at once with an empty URL list.
     */
    private void onPathsSelected(@NonNull ArrayList<String> localPaths) {
        LogUtils.a("选择相册完成: " + localPaths.size());

        if (autoUpload) {
            LoadingDialog.show("");
            Action2<Boolean, ArrayList<String>> callback = (isSuccess, remoteUrls) ->
                    onUploadDone(localPaths, isSuccess, remoteUrls);
            ThreadPoolManager.getInstance().submitSingleRunnable(() -> startUpload(localPaths, callback));
        } else {
            finishWithPaths(localPaths, new ArrayList<>());
        }
    }

    /**
     * select keeps the extra only when it is a JsOpenPhotoBean. A missing or differently typed
     * extra yields null, which onCreate rejects.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        autoUpload = intent.getBooleanExtra(autoUploadKey, false);
        photoBean = Optional.ofNullable(intent.getSerializableExtra(photoBeanKey))
                .select(JsOpenPhotoBean.class)
                .orElse(null);
        needAutoClip = intent.getBooleanExtra(needAutoClipKey, false);
    }

    /**
     * Passes the picked paths under imagePaths. ImageClipActivity's answer comes back to
     * onCropResult through cropLauncher.
     */
    private void launchCrop(ArrayList<String> localPaths) {
        Intent intent = new Intent();
        intent.setClass(this, ImageClipActivity.class);
        intent.putExtra("imagePaths", localPaths);

        if (cropLauncher != null) {
            cropLauncher.launch(intent);
        }
    }

    /**
     * Shared by the picker's and the crop screen's cancel paths.
     */
    private void cancelPick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * photoBean is non-null here, because onCreate finishes before opening the picker when it is
     * null.
     */
    private void finishWithPaths(ArrayList<String> localPaths, ArrayList<String> remoteUrls) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(localPathsKey, localPaths);
        intent.putStringArrayListExtra(remoteUrlsKey, remoteUrls);
        intent.putExtra(resultCallbackKey, photoBean.getCall_back_func());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds one upload item per non-empty path, and each item keeps its index in the original
     * list. For paths [a, "", c], the items are (0, a) and (2, c). With a null bean, it reports
     * failure and an empty list through the main thread.
     */
    private void uploadImages(ArrayList<String> localPaths, Action2<Boolean, ArrayList<String>> callback) {
        if (photoBean == null) {
            LogUtils.d("上传七牛失败: {0}", "实体类为空");
            mainHandler.post(() -> callback.call(false, new ArrayList<>()));
            return;
        }
        List<QiniuUploader.UploadItem> uploadItems = new ArrayList<>();
        Stream.ofNullable(localPaths).forEachIndexed((idx, item) -> {
            if (TextUtils.isEmpty(item)) {
                return;
            }
            uploadItems.add(new QiniuUploader.UploadItem(idx, item));
        });
        QiniuUploader.uploadBatch(
                uploadItems,
                photoBean.getUpload_token(),
                (isSuccess, urls) -> {
                    // Maps each returned entry to its url field and turns null entries into empty
                    // strings, so the list keeps one slot per entry. For [u, null], it gives
                    // [u.url, ""].
                    ArrayList<String> remoteUrls = new ArrayList<>();
                    Stream.ofNullable(urls).map(it -> it == null ? "" : it.url).forEach(remoteUrls::add);
                    callback.call(isSuccess, remoteUrls);
                });
    }

    /**
     * Each call registers a new launcher; onCreate is its only caller.
     */
    private ActivityResultLauncher<Intent> registerPickLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickResult);
    }

    /**
     * Called once, from onCreate, before the picker opens, so the launcher exists by the time a
     * pick result can trigger launchCrop.
     */
    private ActivityResultLauncher<Intent> registerCropLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCropResult);
    }
}
