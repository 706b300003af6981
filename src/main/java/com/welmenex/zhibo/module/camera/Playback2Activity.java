/*
 * Plays one video full screen and lets the user confirm an upload of it, delete it, or leave, with
 * each outcome returned to the caller as the activity result. The launch extras supply the URL,
 * tips, start and end time, controller visibility, whether upload is offered, and optional preview
 * JSON; initViews reads them once, from onCreate. When the preview JSON carries a URL, upload is
 * hidden and delete is shown unless its show-delete value is "0". The upload listener and the
 * uploader callbacks share the uploading flag, and the lifecycle methods pause, resume and stop
 * the same player.
 */
package com.welmenex.zhibo.module.camera;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.bean.EventCloseFloatWindow;
import com.welmenex.zhibo.bean.PreviewPictrueJsonBean;
import com.welmenex.zhibo.dialog.CommonDialog;
import com.welmenex.zhibo.dialog.DialogManager;
import com.welmenex.zhibo.module.camera.video.VedioPlayerView;
import com.welmenex.zhibo.module.live.play.PlayerConfig;
import com.welmenex.zhibo.module.live.play.model.PlayEventListener;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.welmenex.zhibo.utils.WindowUtils;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Playback2Activity extends Activity implements PLUploadResultListener, PLUploadProgressListener{
    public static final int REQUEST_CODE = 0x1d;
    public static final String EXTRA_VIDEO_URL = "vedioactivity_vediourl";
    public static final String EXTRA_CALLBACK = "vedioactivity_callback";
    public static final String EXTRA_TIPS = "vedioactivity_tips";
    public static final String EXTRA_START_TIME = "vedioactivity_vedio_starttime";
    public static final String EXTRA_END_TIME = "vedioactivity_vedio_endtime";
    public static final String EXTRA_SHOW_CONTROLLER = "vedioactivity_is_showcontroller";
    public static final String EXTRA_UPLOAD = "vedioactivity_upload";
    /**
     * Key for the incoming preview JSON and also for the JSON sent back with RESULT_OK after a
     * delete; unlike the other keys it is not final.
     */
    public static String EXTRA_JS_DATA = "video_jsdata";
    private VedioPlayerView player;
    private String videoUrl;
    private String callback;
    private String tips;
    /**
     * A non-zero startTime is handed to AppHelper before playback; an endTime of 0 or less turns
     * off the end-time check in onProgress.
     */
    private float startTime;
    private int endTime;
    private boolean showController;
    private DialogManager videoDialog;
    private DialogManager uploadDialog;
    private ImageView backButton;
    private TextView uploadButton;
    private ImageView deleteButton;
    private PLShortVideoUploader uploader;
    /**
     * Flipped by UploadClickListener: while true, another tap cancels instead of starting a second
     * upload; the failure paths set it back to false.
     */
    private boolean uploading = false;
    private Activity hostActivity;
    /**
     * Set only when the preview JSON parses and has a non-empty URL; otherwise it stays null.
     */
    private PreviewPictrueJsonBean previewBean;

    @Nullable
    private String getFileName(String filepath){
        // Gives the last path component only for an existing regular file, e.g. an existing
        // "/sdcard/a/clip.mp4" gives "clip.mp4"; a null or empty path, a directory or a missing
        // file gives null.
        if(!TextUtils.isEmpty(filepath)){
            File file = new File(filepath);
            if(file.isFile()){
                return file.getName();
            }
        }
        return null;
    }
    private void initViews(){
        // Bound to this activity, and backing out of it finishes the screen; it is shown in onEnd
        // and dismissed in onPrepared.
        videoDialog = DialogManager.create(this, new DialogManager.BackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // Built from hostActivity, so onCreate must assign hostActivity before calling initViews.
        uploadDialog = DialogManager.create(hostActivity);
        uploadButton = (TextView) (findViewById(R.id.upload_btn));
        deleteButton = (ImageView) (findViewById(R.id.delete_btn));
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogBean dialogBean = new CommonDialogBean("2", "确定删除吗？", "", "删除", "取消");
                new CommonDialog(hostActivity, dialogBean, new CommonDialog.CommonDialogListener() {
                    @Override
                    public void confirm() {
                        // Returns the preview bean, with its action set to "delete", as JSON under
                        // EXTRA_JS_DATA, then closes.
                        previewBean.setAction("delete");
                        String json = JsonUtils.toJson(previewBean);
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_JS_DATA, json);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                }).show();
            }
        });

        backButton = (ImageView) findViewById(R.id.activity_vedio_play_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        uploadButton.setText("确认");
        uploadButton.setOnClickListener(new UploadClickListener());
        // Default settings; this activity is registered as both the progress listener and the
        // result listener, so upload outcomes arrive in the onUpload methods below.
        PLUploadSetting setting = new PLUploadSetting();
        uploader = new PLShortVideoUploader(getApplicationContext(), setting);
        uploader.setUploadProgressListener(this);
        uploader.setUploadResultListener(this);

        // Written on the shared PlayerConfig instance, so anything else that reads playMode sees 1
        // after this screen opens.
        PlayerConfig.getInstance().playMode = 1;

        player = findViewById(R.id.activity_vedio_play_vedioPlayerView);
        videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        callback = getIntent().getStringExtra(EXTRA_CALLBACK);
        tips = getIntent().getStringExtra(EXTRA_TIPS);
        startTime = getIntent().getFloatExtra(EXTRA_START_TIME, 0);
        endTime = getIntent().getIntExtra(EXTRA_END_TIME, 0);
        showController = getIntent().getBooleanExtra(EXTRA_SHOW_CONTROLLER, false);
        if (startTime != 0) {
            AppHelper.setVideoStartTime(startTime);
        }

        // The EXTRA_UPLOAD default is false, so upload stays hidden unless asked for; valid
        // preview data below hides it again.
        if (getIntent().getBooleanExtra(EXTRA_UPLOAD, false)){
            uploadButton.setVisibility(View.VISIBLE);
        }else {
            uploadButton.setVisibility(View.GONE);
        }

        String jsData =  getIntent().getStringExtra(EXTRA_JS_DATA);
        LogUtils.info("上传配置: " + jsData);

        // An empty string, a failed parse or an empty URL leaves previewBean null and keeps the
        // visibility chosen above.
        if (!TextUtils.isEmpty(jsData)) {
            PreviewPictrueJsonBean pre = JsonUtils.fromJson(jsData, PreviewPictrueJsonBean.class);
            if (pre != null) {
                if (!TextUtils.isEmpty(pre.getUrl())) {
                    previewBean = pre;
                    uploadButton.setVisibility(View.GONE);
                    if (pre.getShowDel().equals("0")) {
                        deleteButton.setVisibility(View.GONE);
                    } else {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        player.setIsFullScreen(true);
        player.setIsShowController(showController);
        player.setVedioPlayCallback(new VedioPlayerView.PlayCallback() {
            @Override
            public void onPrepared() {
                videoDialog.dismissSafely();
            }

            @Override
            public void onExit() {
                // Records the current position as the result but does not finish; closing is left
                // to the caller of onExit.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_START_TIME, player.getCurrentTime());
                setResult(RESULT_OK, intent);
            }

            @Override
            public void onProgress(int progress) {
                // Restart playback once the configured end time is reached
                if (endTime > 0) {
                    // With endTime 10, a progress report of 10 or 12 stops the player and starts
                    // videoUrl again with a fresh listener.
                    if (progress >= endTime) {
                        player.stop();
                        PlayEventListener listener = new PlayEventListener();
                        listener.playUrl = videoUrl;
                        player.play(listener);
                    }
                }
            }

            @Override
            public void onEnd() {
                videoDialog.show("");
            }

            @Override
            public void onBuffer() {
                // Buffering is handled by stopping and starting the same URL again rather than
                // waiting, from the position reached so far.
                AppHelper.setVideoStartTime(player.getCurrentTime());
                player.stop();
                PlayEventListener listener = new PlayEventListener();
                listener.playUrl = videoUrl;
                player.play(listener);
            }

            @Override
            public void onNetworkError() {

            }
        });

        // First playback uses the URL as given; it is null if the extra was missing.
        PlayEventListener listener = new PlayEventListener();
        listener.playUrl = videoUrl;
        player.play(listener);
        // Replaces the earlier back listener, so a tap on back returns the current position under
        // EXTRA_START_TIME with RESULT_OK before finishing.
        backButton = (ImageView) findViewById(R.id.activity_vedio_play_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_START_TIME, player.getCurrentTime());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }
    public void copyToClipboard(String url){

        // The clip is labelled "VideoFilePath" and becomes the system clipboard's primary clip.
        ClipData clip = ClipData.newPlainText("VideoFilePath", url);
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        manager.setPrimaryClip(clip);
    }

    public class UploadClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if(!uploading){
                // When a file name resolves, it is passed to the uploader together with the path
                // and the token from UploadConfig; otherwise only the path and the token are
                // passed.
                String name = getFileName(videoUrl);

                if(TextUtils.isEmpty(name)){
                    uploader.startUpload(videoUrl, com.welmenex.zhibo.module.camera.media.UploadConfig.uploadToken);
                }else{
                    uploader.startUpload(videoUrl, name, com.welmenex.zhibo.module.camera.media.UploadConfig.uploadToken);
                }
                uploadDialog.show("上传中");
                uploading=true;
            }else{
                // Cancels the running upload and restores the button text; the progress dialog is
                // not dismissed on this path.
                uploader.cancelUpload();
                uploadButton.setText("确认");
                uploading = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window setup and requestWindowFeature come before setContentView, because Android
        // rejects a feature request once content has been added.
        WindowUtils.setupWindow(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_playback);
        hostActivity = Playback2Activity.this;
        // Posts EventCloseFloatWindow through EventBusUtils.postSticky before anything else on
        // this screen plays.
        EventBusUtils.postSticky(new EventCloseFloatWindow());
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setViewHeightWithStatusBar(this, findViewById(R.id.plumstyle), 0, true);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback for good once the activity is torn down; onPause only pauses it.
        player.stop();
    }

    @Override
    protected void onPause() {

        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Tips are applied again on every resume, not only the first time, whenever the extra was
        // non-empty.
        player.resume();
        if (!TextUtils.isEmpty(tips)) {
            player.setTips(tips);
        }
    }

    @Override
    public void onUploadProgress(String filePath, double percent) {

    }

    @Override
    public void onUploadVideoSuccess(JSONObject jsonObject) {
        // The dialog is dismissed first, so it closes even when parsing the response fails below.
        uploadDialog.dismissSafely();
        LogUtils.info("上传视频成功: " + jsonObject);
        String val = "";
        try {
            // A missing "key" throws JSONException, which resets uploading and posts an error
            // toast to the UI thread.
            val = jsonObject.getString("key");

            // The assembled URL is only logged; the caller gets the bare key.
            final String url = "https://video-cdn.example/" + val;
            LogUtils.info("视频链接地址: " + url);
            uploadButton.setVisibility(View.INVISIBLE);
            Intent intent = new Intent();
            intent.putExtra("video_upload_data", val);
            intent.putExtra("video_call_back", callback);
            // Result code 19 carries the uploaded key and the callback string from the launch
            // extras.
            setResult(19, intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            uploading = false;
            runOnUiThread(() -> ToastUtils.showToast("上传失败，解析异常"));
        }

    }

    @Override
    public void onUploadVideoFailed(int i, String s) {
        // The dialog is dismissed here, while the flag reset, the toast and the log are posted to
        // the UI thread; the button text is left unchanged.
        uploadDialog.dismissSafely();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploading = false;
                ToastUtils.showToast( "上传失败");
                LogUtils.error("上传视频失败: " + i + ", " + s);
            }
        });
    }
}
