/*
 * Wraps the NUI speech recognition engine as a lazily created singleton that feeds it microphone
 * audio and reports recognized text. init() checks the token and record permission on the caller's
 * thread, then sets up the engine and an AudioRecord on a private HandlerThread and posts its
 * callback to the main thread. startRecognition() starts a dialog whose audio the engine pulls
 * through onNuiNeedAudioData, while onNuiAudioStateChanged starts, stops or releases the recorder.
 * Partial and final text go to the stored result callback. The running flag gates start and stop,
 * and release() tears everything down.
 */
package com.welmenex.zhibo.manager.asr;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.annimon.stream.Optional;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.AudioPermissionUtils;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.BitmapFileUtils;
import com.welmenex.zhibo.utils.DeviceUtils;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action2;

/**
 * 语音识别引擎管理类
 */
public final class AsrManager implements INativeNuiCallback {
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final int SAMPLE_RATE = 16000;
    /**
     * 640 bytes is 20 ms of 16 kHz 16-bit mono audio (32000 bytes per second); the recorder buffer
     * is four of these, 2560 bytes.
     */
    private static final int FRAME_BYTES = 640;
    private final boolean sdkReady;

    /**
     * Bound to workerThread's looper; release() nulls both and the next init() creates them again.
     */
    private Handler handler;
    private HandlerThread workerThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True only after the engine's initialize returned 0; read by init, initEngine,
     * startRecognition and stopRecognition, and cleared by release().
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final NativeNui nuiEngine = new NativeNui();
    /**
     * Set by startRecognition and called directly from engine callbacks, not posted to the main
     * thread.
     */
    private Action2<Boolean, String> resultCallback;
    private AudioRecord audioRecord;

    /**
     * Holder idiom: the instance is built on the first getInstance() call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final AsrManager INSTANCE = new AsrManager();
    }

    @Nullable
    private File getAsrCacheDir() {
        File cache = AppContext.getApplication().getCacheDir();
        // The path is the app cache dir plus "/asr/" and a device sub-directory; the result is
        // whatever createDir returns, possibly null.
        String dir = cache.getAbsolutePath() + "/asr/" + DeviceUtils.getSubDirName();
        return BitmapFileUtils.createDir(dir);
    }

    private String buildNlsConfig() {
        JSONObject nlsConfig = new JSONObject();
        nlsConfig.put("enable_intermediate_result", true);//是否返回中间识别结果
        nlsConfig.put("enable_punctuation_prediction", true);//是否在后处理中添加标点
        nlsConfig.put("enable_inverse_text_normalization", true);//是否在文本正则化
        JSONObject config = new JSONObject();
        config.put("nls_config", nlsConfig);
        config.put("service_type", 4);//服务类型
        try {
            // If serialization fails, an empty string is passed to the engine instead.
            return config.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private String buildInitConfig(String ticket, String modulePath) {
        JSONObject config = new JSONObject();
        config.put("app_key", APP_KEY);
        config.put("token", ticket);
        config.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com/ws/v1");//服务端的url地址
        config.put("device_id", AppHelper.getDeviceId());
        config.put("workspace", modulePath);//资源路径
        config.put("service_mode", "1");
        File logDir = getAsrCacheDir();
        // debug_path is only added when the directory was obtained and really is a directory.
        if (logDir != null && logDir.isDirectory()) {
            config.put("debug_path", logDir.getAbsolutePath());//保存sdk调试文件
        }
        try {
            return config.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static AsrManager getInstance() {
        return AsrManager.SingletonHolder.INSTANCE;
    }

    private void initEngine(Action2<Boolean, String> callback, String accessToken) {
        // Checked again here because several init() calls can queue before the first initEngine
        // has set running.
        if (running.get()) {
            notifyCallback(callback, true, "已初始化，请勿重复初始化");
            return;
        }
        Application application = AppContext.getApplication();
        // Asset data must be copied before the model path is read; on failure no recorder or
        // engine is set up.
        if (!CommonUtils.copyAssetsData(application)) {
            notifyCallback(callback, false, "初始化失败，拷贝AssetsData失败");
            return;
        }

        String modulePath = CommonUtils.getModelPath(application);
        // Created before the engine so its audio callbacks find a recorder; it is released again
        // below if initialization fails.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, FRAME_BYTES * 4);
        String config = buildInitConfig(accessToken, modulePath);
        int ret = nuiEngine.initialize(this, config, Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        // Parameters are applied even after a failed initialize; running depends only on ret.
        nuiEngine.setParams(buildNlsConfig());
        running.set(ret == 0);
        if (running.get()) {
            notifyCallback(callback, true, "初始化成功");
        } else {
            audioRecord.release();
            audioRecord = null;
            notifyCallback(callback, false, "初始化失败，状态码: " + ret);
        }
    }

    private void notifyCallback(final Action2<Boolean, String> callback, final boolean state, final String message) {
        if (callback != null) {
            // Delivered on the main thread through mainHandler, whichever thread calls this.
            mainHandler.post(() -> callback.call(state, message));
        }
    }

    /**
     * @param callback    初始化后的回调方法，在主线程
     * @param accessToken Token 访问
     */
    public synchronized void init(String accessToken, Action2<Boolean, String> callback) {
        // These checks run on the caller's thread; only engine setup is deferred to the worker.
        if (running.get()) {
            notifyCallback(callback, true, "已初始化，请勿重复初始化");
        } else if (TextUtils.isEmpty(accessToken)) {
            notifyCallback(callback, false, "初始化失败，Token 为空");
        } else if (!AudioPermissionUtils.hasRecordAudioPermission()) {
            notifyCallback(callback, false, "初始化失败，未获取录音权限");
        } else {
            // A quit or never-started worker is replaced; handler is created once per worker,
            // since release() clears both together.
            if (workerThread == null || !workerThread.isAlive()) {
                workerThread = new HandlerThread("AsrManager");
                workerThread.start();
            }
            if (handler == null)
                handler = new Handler(workerThread.getLooper());

            // init() returns at once; the outcome arrives later through callback.
            handler.post(() -> initEngine(callback, accessToken));

        }
    }

    /**
     * 准备语音识别：同 init
     */
    public void prepare(String accessToken, Action2<Boolean, String> callback) {
        init(accessToken, callback);
    }

    /**
     * 释放语音识别SDK
     */
    public synchronized void release() {
        if (handler != null) {
            // Drops any queued initEngine before the worker is quit.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (workerThread != null) {
            workerThread.quitSafely();
            workerThread = null;
        }
        // Stops the dialog while running is still true, before the engine itself is released.
        stopRecognition();

        try {
            int ret = nuiEngine.release();
            LogUtils.info("SDK-释放语音识别结束，状态码: " + ret);
        } catch (Throwable tr) {
            LogUtils.error("SDK-释放语音识别失败，" + tr.getLocalizedMessage());
        } finally {
            // Cleared even if release throws, so a later init() can start again.
            running.set(false);
        }
    }

    /**
     * 根据SDK的录音状态开关录音
     */
    @Override
    public void onNuiAudioStateChanged(Constants.AudioState audioState) {
        // Ignored when no recorder exists, such as before init or after a failed initialization.
        if (this.audioRecord == null)
            return;
        // OPEN starts capture, PAUSE only stops it, and CLOSE releases the recorder.
        if (audioState == Constants.AudioState.STATE_OPEN) {
            this.audioRecord.startRecording();
        } else if (audioState == Constants.AudioState.STATE_CLOSE) {
            this.audioRecord.release();
        } else if (audioState == Constants.AudioState.STATE_PAUSE) {
            this.audioRecord.stop();
        }
    }

    /**
     * 识别事件回调
     */
    @Override
    public void onNuiEventCallback(Constants.NuiEvent nuiEvent, int i1, int i2, KwsResult kwsResult, AsrResult asrResult) {
        if (nuiEvent == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
            LogUtils.info("SDK-语音识别引擎终止");
        } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT || nuiEvent == Constants.NuiEvent.EVENT_SENTENCE_END) {
            // SENTENCE_END reports a finished sentence as true; partial results report false.
            boolean completed = (nuiEvent == Constants.NuiEvent.EVENT_SENTENCE_END);
            // Reads payload.result from the JSON text; any missing object or key yields null, and
            // that null is still passed to the callback.
            String result = Optional.ofNullable(asrResult).map(e -> (JsonUtils.parseObject(e.asrResult))).filter(e -> e.containsKey("payload"))
                    .map(e -> e.getJSONObject("payload")).filter(e -> e.containsKey("result")).map(e -> e.getString("result")).orElse(null);
            if (resultCallback != null)
                resultCallback.call(completed, result);
        } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR) {
            // Shows the engine's result code, or a fixed text when no result object was given.
            ToastUtils.showToast("语音识别异常: " + (asrResult == null ? "未知状态码" : asrResult.resultCode));
        }
    }

    /**
     * 音频数据回调，需要用户返回将要填充的缓冲区和要填充的长度
     *
     * @param data        需要填充的byte数组
     * @param dataSize      需要填充的数据大小
     * @return 实际读取的size，录音不可用时返回-1
     */
    @Override
    public int onNuiNeedAudioData(byte[] data, int dataSize) {
        // -1 tells the engine no audio is available; otherwise AudioRecord.read returns the bytes
        // read or a negative error code.
        if (audioRecord == null) return -1;
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            LogUtils.error("SDK-语音识别引擎未初始化");
            return -1;
        }
        return audioRecord.read(data, 0, dataSize);
    }

    /**
     * 回调函数，音量变化回调
     */
    @Override
    public void onNuiAudioRMSChanged(float v) {
    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent nuiVprEvent) {
    }

    /**
     * @param callback 结果回调, state - 是否完整，payload - 结果
     */
    public synchronized void startRecognition(Action2<Boolean, String> callback) {
        // Stored even when the engine is not running, so the callback is replaced on every call.
        this.resultCallback = callback;
        if (!running.get()) {
            LogUtils.error("SDK-语音识别启动失败，引擎未初始化");
        } else {
            try {
                JSONObject config = new JSONObject();
                // Starts in TYPE_P2T mode with an empty JSON object as parameters.
                int ret = nuiEngine.startDialog(Constants.VadMode.TYPE_P2T, config.toString());
                LogUtils.info("SDK-启动语音识别结束，状态码: " + ret);
            } catch (Throwable tr) {
                LogUtils.error("SDK-语音识别启动失败，运行时异常");
            }
        }
    }

    /**
     * 停止语音识别引擎
     */
    public synchronized void stopRecognition() {
        // Without a running engine only a log line is written.
        if (!running.get()) {
            LogUtils.info("SDK-停止语音识别成功，未初始化");
        } else {
            try {
                int ret = nuiEngine.stopDialog();
                LogUtils.info("SDK-停止语音识别结束，状态码: " + ret);
            } catch (Throwable tr) {
                LogUtils.error(tr);
            }
        }
    }

    /**
     * Only SingletonHolder calls this.
     */
    private AsrManager() {
        sdkReady = true;
    }
}
