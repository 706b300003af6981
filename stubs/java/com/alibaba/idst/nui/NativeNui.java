// Stand-in for Alibaba NUI speech (com.alibaba.idst.nui, not served): the engine; recognised text comes from a test or run.
package com.alibaba.idst.nui;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what the app asks. While a dialog runs, {@link #recognise} hands the engine text as if
 * heard: it answers the registered callback as the SDK does (the text in {@code payload.result} of
 * the result JSON), with a partial result or the sentence end.
 */
public class NativeNui {

    private static NativeNui current;

    private INativeNuiCallback callback;
    private boolean dialogRunning;

    /** The parameters and dialog configs the app passed, in order. */
    public final List<String> params = new ArrayList<>();

    public synchronized int initialize(INativeNuiCallback callback, String config, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        current = this;
        return 0;
    }

    public synchronized int setParams(String params) {
        this.params.add(params);
        return 0;
    }

    public synchronized int startDialog(Constants.VadMode vadMode, String config) {
        params.add(config);
        dialogRunning = true;
        if (callback != null) {
            callback.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        }
        return 0;
    }

    public synchronized int stopDialog() {
        dialogRunning = false;
        if (callback != null) {
            callback.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        }
        return 0;
    }

    public synchronized int release() {
        if (callback != null) {
            callback.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        }
        callback = null;
        dialogRunning = false;
        if (current == this) {
            current = null;
        }
        return 0;
    }

    /** Hands the running dialog recognised text; false when no dialog runs. */
    public static boolean recognise(String text, boolean sentenceEnd) {
        NativeNui engine = current;
        if (engine == null) {
            return false;
        }
        INativeNuiCallback target;
        synchronized (engine) {
            if (!engine.dialogRunning || engine.callback == null) {
                return false;
            }
            target = engine.callback;
        }
        AsrResult result = new AsrResult();
        com.alibaba.fastjson.JSONObject payload = new com.alibaba.fastjson.JSONObject();
        payload.put("result", text);
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("payload", payload);
        result.asrResult = json.toJSONString();
        target.onNuiEventCallback(sentenceEnd ? Constants.NuiEvent.EVENT_SENTENCE_END
                : Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, 0, null, result);
        return true;
    }
}
