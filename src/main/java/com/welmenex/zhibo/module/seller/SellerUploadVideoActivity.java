/*
 * Plays a local video with Tencent's TXVodPlayer and uploads it through Qiniu's
 * PLShortVideoUploader. onCreate reads the extras, and initView then builds the views, the player,
 * the uploader and their listeners, before startPlayback starts the video. The upload button
 * starts the upload with the static UploadConfig.uploadToken and shows a loading dialog, which the
 * result callbacks dismiss. On success, the uploaded key and the unchanged callback string are
 * returned to the caller through setResult, and the screen closes.
 */
package com.welmenex.zhibo.module.seller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.base.BaseFmActivity;
import com.welmenex.zhibo.dialog.DialogManager;
import com.welmenex.zhibo.module.camera.media.UploadConfig;
import com.welmenex.zhibo.module.live.play.PlayerConfig;
import com.welmenex.zhibo.module.live.play.view.TCPointSeekBar;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛视频上传
 */
public final class SellerUploadVideoActivity extends BaseFmActivity implements PLUploadResultListener, PLUploadProgressListener {
    /**
     * Intent extra with the local path of the video to play and upload.
     */
    public static final String VIDEO_URL_EXTRA = "video_url";
    /**
     * Intent extra; when true, the upload button is hidden and the screen only previews.
     */
    public static final String HIDE_UPLOAD_BTN_EXTRA = "hide_upload_btn";

    private String videoPath;
    /**
     * Opaque string from the intent, handed back unchanged in the success result.
     */
    private String videoCallBack;
    /**
     * Created once in initView, paused and resumed with the activity, and stopped in onDestroy.
     */
    TXVodPlayer player;
    TXCloudVideoView videoView;
    PLShortVideoUploader uploader;
    ImageView closeButton;
    ImageView playButton;
    TextView uploadButton;
    TextView timeText;
    TCPointSeekBar progressBar;
    DialogManager loadingDialog;

    boolean hideUploadBtn = false;

    /**
     * 播放状态控制
     */
    private void togglePlayPause(View view) {
        // Switches between pause and resume and sets the play button icon to match the new state.
        if (player.isPlaying()) {
            player.pause();
            playButton.setImageResource(R.mipmap.seller_video_upload_pause);
        } else {
            player.resume();
            playButton.setImageResource(R.mipmap.seller_video_upload_playing);
        }
    }

    /**
     * 播放视频
     */
    private void startPlayback() {
        // Needs initView to have run first, since the player and progress bar are built there.
        player.startPlay(videoPath);
        // Each progress event sets the maximum again from the event's own duration in
        // milliseconds.
        progressBar.setMax((int) player.getDuration());


        // The listener keeps the play icon, seek bar and elapsed-time label in step with playback.
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                switch (event) {
                    // 开始播放
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        playButton.setImageResource(R.mipmap.seller_video_upload_playing);
                        break;
                    // 播放结束
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        playButton.setImageResource(R.mipmap.seller_video_upload_pause);
                        break;
                    // 播放进度
                    case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                        // Both values are in milliseconds; the label shows whole seconds, e.g.
                        // 12,345 ms shows "12".
                        int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                        int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                        progressBar.setMax(duration);
                        progressBar.setProgress(progress);
                        timeText.setText(progress / 1000 + "");
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    private void initView() {
        loadingDialog = DialogManager.create(this);
        closeButton = findViewById(R.id.close);
        uploadButton = findViewById(R.id.upload);
        videoView = findViewById(R.id.videoView);
        playButton = findViewById(R.id.play);
        timeText = findViewById(R.id.time);
        progressBar = findViewById(R.id.progressBar);
        if (player == null) {
            player = new TXVodPlayer(this);
            PlayerConfig config = PlayerConfig.getInstance();
            config.playType = 0;

            TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
            // Keeps the player cache in a "txcache" folder under the app's files directory,
            // holding at most config.maxCacheItems entries.
            mPlayConfig.setCacheFolderPath(getFilesDir() + "/txcache");
            mPlayConfig.setMaxCacheItems(config.maxCacheItems);
            player.setConfig(mPlayConfig);
            player.setRenderMode(0);
            player.enableHardwareDecode(config.hardwareDecode);
            // Binds video rendering to the layout's video view.
            player.setPlayerView(videoView);
        }


        // Uses a default upload setting; this activity receives both the progress and the result
        // callbacks.
        uploader = new PLShortVideoUploader(this, new PLUploadSetting());
        uploader.setUploadProgressListener(this);
        uploader.setUploadResultListener(this);

        closeButton.setOnClickListener(this::onCloseClick);

        // Only hides the button; its click listener is still attached below.
        if (hideUploadBtn) {
            uploadButton.setVisibility(View.GONE);
        }
        uploadButton.setOnClickListener(this::onUploadClick);
        playButton.setOnClickListener(this::togglePlayPause);
        progressBar.setOnSeekBarChangeListener(new TCPointSeekBar.SeekBarListener() {
            @Override
            public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, so the setProgress calls from play events don't feed back
                // into seeking.
                if (fromUser) {
                    // Seek bar values are milliseconds and seek takes seconds, e.g. 45,600 becomes
                    // 45.
                    int d = progress / 1000;
                    player.seek(d);
                }
            }

            @Override
            public void onStartTrackingTouch(TCPointSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TCPointSeekBar seekBar) {

            }
        });
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onUploadClick(View view) {
        // The token comes from the static UploadConfig.uploadToken, which TakeVideoActivity sets
        // from its intent, and the dialog stays up until a result callback.
        uploader.startUpload(videoPath, UploadConfig.uploadToken);
        loadingDialog.show("");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_seller_video_upload);
        // The extras must be read before initView, which decides on hideUploadBtn.
        videoPath = getIntent().getStringExtra(VIDEO_URL_EXTRA);
        hideUploadBtn = getIntent().getBooleanExtra(HIDE_UPLOAD_BTN_EXTRA, false);
        videoCallBack = getIntent().getStringExtra("video_call_back");
        initView();
        startPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stopPlay(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses while the screen is in the background and resumes when it comes back.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    /**
     * 上传视频失败
     */
    @Override
    public void onUploadVideoFailed(int code, String response) {
        // On failure, the response is logged and the dialog closed; the screen stays open, so
        // upload can be tapped again.
        LogUtils.info(response);
        loadingDialog.dismissSafely();
    }

    /**
     * 上传视频成功
     */
    @Override
    public void onUploadVideoSuccess(JSONObject info) {
        loadingDialog.dismissSafely();
        LogUtils.debug("上传视频成功: " + info);
        try {
        // A response without "key" goes to the catch block, which shows a toast on the UI thread
        // and sets no result.
        String key = info.getString("key");
        LogUtils.debug("视频链接地址: https://videocdn.example/"+key);
        Intent intent = new Intent();
            // The key goes out under "video_upload_data", the same string as
            // TakeVideoActivity.VIDEO_UPLOAD_DATA_EXTRA.
            intent.putExtra("video_upload_data", key);
            intent.putExtra("video_call_back", videoCallBack);
            setResult(RESULT_OK, intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(() -> ToastUtils.showToast("上传失败，解析异常"));
        }
    }

    /**
     * Progress is ignored; the loading dialog is the only upload feedback.
     */
    @Override
    public void onUploadProgress(String uploadKey, double percent) {
    }
}
