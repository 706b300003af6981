// Stand-in for Qiniu PLDroid ShortVideo's recorder (com.qiniu.pili.droid.shortvideo; vendor AAR, native camera and encoder): a camera device fed by a test or a run.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records sections as the SDK does: beginSection/endSection around the time the camera delivers
 * (a test or a run calls {@link #capture}), the limit from PLRecordSetting, and concatSections
 * writing one file into the cache directory. Callbacks arrive on the main thread.
 */
public class PLShortVideoRecorder {

    public static final int ERROR_NOT_PREPARED = -1;
    public static final int ERROR_NO_SECTION = -2;

    private static final List<PLShortVideoRecorder> recorders = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Long> sections = new ArrayList<>();
    private PLRecordStateListener listener;
    private PLRecordSetting recordSetting;
    private GLSurfaceView preview;
    private boolean prepared;
    private boolean recording;
    private boolean paused;
    private boolean destroyed;
    private long sectionMs;

    public PLShortVideoRecorder() {
        recorders.add(this);
    }

    /** The recorders created so far, oldest first. */
    public static List<PLShortVideoRecorder> created() {
        return Collections.unmodifiableList(recorders);
    }

    public static void clearCreated() {
        recorders.clear();
    }

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, whose prepare sets up the camera preview and the encoders from these
     * settings, this stub only keeps the preview and the record setting, ignores the camera,
     * microphone, encode and beauty settings, opens no camera and posts onReady.
     */
    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        this.preview = preview;
        this.recordSetting = recordSetting;
        prepared = true;
        state(l -> l.onReady());
    }

    public boolean beginSection() {
        if (!prepared || recording || destroyed || totalMs() >= recordSetting.getMaxRecordDuration()) {
            return false;
        }
        recording = true;
        sectionMs = 0;
        state(l -> l.onRecordStarted());
        return true;
    }

    public boolean endSection() {
        if (!recording) {
            return false;
        }
        recording = false;
        long section = sectionMs;
        sections.add(section);
        long total = totalMs();
        int count = sections.size();
        state(l -> {
            l.onRecordStopped();
            l.onSectionIncreased(section, total, count);
        });
        return true;
    }

    /** The camera delivered ms milliseconds of frames; at the limit the recording completes. */
    public void capture(long ms) {
        if (!recording || paused) {
            return;
        }
        long left = recordSetting.getMaxRecordDuration() - totalMs() - sectionMs;
        sectionMs += Math.min(ms, left);
        long section = sectionMs;
        long total = totalMs() + sectionMs;
        int count = sections.size() + 1;
        state(l -> l.onSectionRecording(section, total, count));
        if (ms >= left) {
            state(l -> l.onRecordCompleted());
        }
    }

    public boolean deleteAllSections() {
        sections.clear();
        return true;
    }

    /** Joins the sections into one .mp4 in the cache directory. */
    public void concatSections(PLVideoSaveListener saveListener) {
        if (sections.isEmpty()) {
            post(() -> saveListener.onSaveVideoFailed(ERROR_NO_SECTION));
            return;
        }
        File dir = recordSetting.getVideoCacheDir();
        File file = new File(dir, "record_" + System.nanoTime() + ".mp4");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Unlike the SDK, which joins the recorded sections into a playable MP4, this stub
                // writes only a UTF-8 text line with the section lengths and their total into the
                // .mp4 file.
                out.write(("sections=" + sections + ";duration=" + totalMs()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            post(() -> saveListener.onSaveVideoFailed(ERROR_NOT_PREPARED));
            return;
        }
        post(() -> {
            saveListener.onProgressUpdate(1.0f);
            saveListener.onSaveVideoSuccess(file.getAbsolutePath());
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        recording = false;
    }

    public List<Long> getSections() {
        return Collections.unmodifiableList(sections);
    }

    public boolean isRecording() {
        return recording;
    }

    public GLSurfaceView getPreview() {
        return preview;
    }

    private long totalMs() {
        long total = 0;
        for (long section : sections) {
            total += section;
        }
        return total;
    }

    private void state(java.util.function.Consumer<PLRecordStateListener> callback) {
        handler.post(() -> {
            if (listener != null) {
                callback.accept(listener);
            }
        });
    }

    private void post(Runnable callback) {
        handler.post(callback);
    }
}
