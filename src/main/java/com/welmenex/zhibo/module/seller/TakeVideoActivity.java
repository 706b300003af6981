/*
 * Records a short video of up to 30 seconds in sections with Qiniu's PLShortVideoRecorder.
 * Recording starts only once camera, storage and microphone permissions are held. Completing joins
 * the sections into one file and opens SellerUploadVideoActivity with it, while the album button
 * opens SellerVideoSelectActivity instead. Both are started with request code 20, and an OK result
 * from either is passed back to this screen's caller. initView stores the intent's upload token in
 * the static UploadConfig.uploadToken, where the upload screen reads it. The recording flag tracks
 * whether a section is open.
 */
package com.welmenex.zhibo.module.seller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.dialog.CommonDialog;
import com.welmenex.zhibo.dialog.DialogManager;
import com.welmenex.zhibo.dialog.PermissionDialog;
import com.welmenex.zhibo.module.camera.media.UploadConfig;
import com.welmenex.zhibo.module.camera.view.SquareGLSurfaceView;
import com.welmenex.zhibo.module.live.play.view.TCPointSeekBar;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;

/**
 * 拍视频
 */
public class TakeVideoActivity extends AppCompatActivity implements PLRecordStateListener, View.OnClickListener, PLVideoSaveListener {
    /** 获取视频上传token 用的<br> */
    public static final String VIDEO_TOKEN_EXTRA = "video_token";
    /**
     * Opaque string passed on to the upload screen and returned with its result.
     */
    public static final String VIDEO_CALL_BACK_EXTRA = "video_call_back";
    /**
     * Same key that SellerUploadVideoActivity uses for the uploaded key in its result.
     */
    public static final String VIDEO_UPLOAD_DATA_EXTRA = "video_upload_data";
    /**
     * 30,000 ms; serves as the recorder's cap and the seek bar's maximum, so progress in
     * milliseconds maps directly onto the bar.
     */
    public static final int MAX_DURATION_MS = 30 * 1000;
    String videoCallBack;
    DialogManager loadingDialog;
    PLShortVideoRecorder recorder;
    SquareGLSurfaceView surfaceView;
    ImageView takeButton;
    ImageView closeButton;
    ImageView reTakeButton;
    ImageView completeButton;
    ImageView albumButton;
    TextView timeText;
    LinearLayout timeLayout;
    TCPointSeekBar progressBar;
    /**
     * True between a successful beginSection and the next endSection; the take button switches on
     * it.
     */
    boolean recording = false;

    /**
     * Kept so that onDestroy can cancel a permission request that is still pending.
     */
    private Subscription permissionSubscription;

    /**
     * Checked together in onCreate and requested together when any is missing.
     */
    private final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * If the permission request errors, the dialog closes and so does the screen.
     */
    private void onPermissionError(PermissionDialog dialog, Throwable throwable) {
        LogUtils.error("授权异常: " + throwable.getMessage());
        dialog.dismiss();
        finish();
    }

    private void requestPermissions() {
        String describe2 = "用于app写入/下载/保存/修改/删除图片、视频、文件等信息；用于app拍摄照片";
        PermissionDialog dialog = new PermissionDialog(this, "存储权限/相机权限使用说明", describe2);
        // Moves the explanation dialog to the top of the screen when it has a window.
        com.annimon.stream.Optional.ofNullable(dialog.getWindow()).ifPresent(window -> window.setGravity(Gravity.TOP));

        dialog.show();

        // The subscriber gets one Boolean for the whole set, handled by onPermissionResult.
        this.permissionSubscription = new RxPermissions(this)
                .request(permissions)
                .subscribe(aBoolean -> onPermissionResult(dialog, aBoolean), t -> onPermissionError(dialog, t));
    }

    private void initView() {
        // The layout is inflated here, so nothing shows until permissions are held.
        setContentView(R.layout.activity_takevideo);
        // Must run before the upload screen opens, because it reads this static token when
        // uploading.
        UploadConfig.uploadToken = getIntent().getStringExtra(VIDEO_TOKEN_EXTRA);
        videoCallBack = getIntent().getStringExtra(VIDEO_CALL_BACK_EXTRA);
        loadingDialog = DialogManager.create(this);

        surfaceView = findViewById(R.id.glSurfaceView);
        closeButton = findViewById(R.id.close);
        takeButton = findViewById(R.id.take);
        reTakeButton = findViewById(R.id.reTake);
        completeButton = findViewById(R.id.complete);
        albumButton = findViewById(R.id.album);
        progressBar = findViewById(R.id.progressBar);
        timeLayout = findViewById(R.id.timeLayout);
        timeText = findViewById(R.id.time);

        closeButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);
        reTakeButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        // The bar counts milliseconds up to the recording cap.
        progressBar.setMax(MAX_DURATION_MS);

        // The state listener is set before prepare, so recorder callbacks reach this activity.
        recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener(this);
        setupRecorder();
    }

    private void setupRecorder() {
        PLCameraSetting cameraSetting = new PLCameraSetting();
        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();
        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(this);

        // Back camera with a 16:9, 720p preview.
        cameraSetting.setCameraId(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);
        videoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3);
        // Encodes at 1024 x 1000 = 1,024,000 bits per second and 25 fps, with hardware video and
        // audio codecs.
        videoEncodeSetting.setEncodingBitrate(1024 * 1000);
        videoEncodeSetting.setEncodingFps(25);
        videoEncodeSetting.setHWCodecEnabled(true);
        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);
        PLFaceBeautySetting beautySetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);
        PLRecordSetting recordSetting = new PLRecordSetting();
        // Caps recording at MAX_DURATION_MS and caches sections in the app's external Movies
        // directory.
        recordSetting.setMaxRecordDuration(MAX_DURATION_MS);
        recordSetting.setVideoCacheDir(getExternalFilesDir(Environment.DIRECTORY_MOVIES));
        recorder.prepare(surfaceView, cameraSetting, microphoneSetting, videoEncodeSetting,
                audioEncodeSetting, beautySetting, recordSetting);
    }


    /**
     * Runs once the recorder reports the length cap was reached; it closes the open section and
     * joins all sections, and the save callbacks dismiss the dialog.
     */
    private void finishRecording() {
        recording = false;
        reTakeButton.setVisibility(View.VISIBLE);
        if (null != recorder) {
            recorder.endSection();
            recorder.concatSections(this);

            loadingDialog.show("");
        }
    }

    private void updateProgress(long totalMs) {
        // Shows whole seconds and fills the bar in milliseconds, e.g. 12,500 ms shows "12" at
        // 12,500 of 30,000.
        timeText.setText((totalMs / 1000) + "");
        progressBar.setProgress((int) totalMs);
    }

    private void onPermissionResult(PermissionDialog dialog, Boolean aBoolean) {
        LogUtils.info(aBoolean ? "授权成功" : "授权失败");
        dialog.dismiss();
        // Granted builds the screen; denied closes it.
        if (aBoolean) {
            initView();
        } else {
            finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are forwarded, so backing out of a child screen returns here to record
        // again.
        if(requestCode == 20 && resultCode == RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.album:
                Intent intent = new Intent(this, SellerVideoSelectActivity.class);
                intent.putExtra("video_call_back",videoCallBack);
                startActivityForResult(intent,20);
                break;
            case R.id.take:
                if (null == recorder) {
                    return;
                }
                // 下面的方法可以分段录制某个时间段
                if (!recording && recorder.beginSection()) {
                    recording = true;
                    takeButton.setImageResource(R.mipmap.seller_takevideo_taking);
                    completeButton.setVisibility(View.VISIBLE);
                    reTakeButton.setVisibility(View.GONE);
                    albumButton.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.VISIBLE);
                    break;
                }
                recorder.endSection();
                recording = false;
                takeButton.setImageResource(R.mipmap.seller_takevideo_pause);
                reTakeButton.setVisibility(View.VISIBLE);
                break;
            case R.id.reTake:
                if (null == recorder) {
                    return;
                }
                // Asks for confirmation before throwing away every recorded section.
                CommonDialogBean bean = new CommonDialogBean("2","确认是否删除已拍视频","","确定","取消");
                CommonDialog dialog = new CommonDialog(this, bean, new CommonDialog.CommonDialogListener() {
                    @Override
                    public void confirm() {
                        // Resets the bar and buttons to the starting layout, then closes any open
                        // section and deletes all sections.
                        progressBar.setProgress(0);
                        reTakeButton.setVisibility(View.GONE);
                        completeButton.setVisibility(View.GONE);
                        albumButton.setVisibility(View.VISIBLE);
                        takeButton.setImageResource(R.mipmap.seller_takevideo_take);
                        recorder.endSection();
                        recorder.deleteAllSections();
                        timeLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                    dialog.show();
                break;
            case R.id.complete:
                // Closes the open section and joins all sections; onSaveVideoSuccess then opens
                // the upload screen.
                if (null != recorder) {
                    recorder.endSection();
                    recording = false;
                    takeButton.setImageResource(R.mipmap.seller_takevideo_pause);
                    reTakeButton.setVisibility(View.VISIBLE);
                    recorder.concatSections(this);
                    loadingDialog.show("");
                }
                break;
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);

        // Either path reaches initView only once every permission is held.
        if (!AppHelper.hasPermissions(this, permissions)) {
            requestPermissions();
        } else{
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != recorder) {
            // Releases the recorder and cancels the permission subscription if it is still active.
            recorder.destroy();
        }
        if (this.permissionSubscription != null) {
            if (!permissionSubscription.isUnsubscribed()) {
                this.permissionSubscription.unsubscribe();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != recorder) {
            // Recording pauses while the screen is in the background and resumes when it comes
            // back.
            recorder.pause();
        }
    }

    @Override
    public void onProgressUpdate(float progress) {
        // Dismisses the loading dialog as soon as saving reports any progress; later calls dismiss
        // it again.
        loadingDialog.dismissSafely();
    }

    @Override
    public void onRecordCompleted() {
        // Posted to the UI thread because finishRecording changes views.
        runOnUiThread(this::finishRecording);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != recorder) {
            recorder.resume();
        }
    }

    @Override
    public void onSaveVideoCanceled() {
        loadingDialog.dismissSafely();
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        loadingDialog.dismissSafely();
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {

        // The joined file opens in the upload screen under request code 20, and the dialog closes.
        Intent intent = new Intent(this, SellerUploadVideoActivity.class);
        intent.putExtra(SellerUploadVideoActivity.VIDEO_URL_EXTRA, filePath);
        intent.putExtra(VIDEO_CALL_BACK_EXTRA,videoCallBack);
        startActivityForResult(intent,20);
        loadingDialog.dismissSafely();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSectionRecording(long sectionDurationMs, long videoTotalDurationMs, int sectionCount) {
        // Only the total duration drives the UI, posted to the UI thread.
        runOnUiThread(() -> updateProgress(videoTotalDurationMs));
    }

    /**
     * The remaining recorder callbacks are empty, so errors and too-short recordings change
     * nothing on screen.
     */
    @Override
    public void onDurationTooShort() {}

    @Override
    public void onError(int code) {}

    @Override
    public void onReady() {}

    @Override
    public void onRecordStarted() {}

    @Override
    public void onRecordStopped() {}

    @Override
    public void onSectionDecreased(long deltaMs, long videoTotalDurationMs, int sectionCount) {}

    @Override
    public void onSectionIncreased(long incDurationMs, long videoTotalDurationMs, int sectionCount) {}
}
