// Stand-in for Tencent LiteAV's VOD player (com.tencent.rtmp.TXVodPlayer; decoding and rendering are native and cannot run on the JVM).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A decoder and renderer without pictures: it records what it is asked (the URL, the view it renders
 * into, seeks, mute, bitrate) and reports playback to the registered listener on the main thread,
 * with the event codes and bundle keys of the SDK. The media itself (its duration, the positions the
 * decoder reaches, its HLS bitrates) comes from a test or a run through {@link #decode}, {@link #load},
 * {@link #finish} and {@link #setSupportedBitrates}.
 */
public class TXVodPlayer {

    public static final int EVT_PLAY_BEGIN = 2004;
    public static final int EVT_PLAY_PROGRESS = 2005;
    public static final int EVT_PLAY_END = 2006;
    public static final int EVT_PLAY_LOADING = 2007;
    public static final int EVT_VOD_PLAY_PREPARED = 2013;

    private static final List<TXVodPlayer> players = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private View playerView;
    private ArrayList<TXBitrateItem> bitrates = new ArrayList<>();
    private final List<String> startedUrls = new ArrayList<>();
    private final List<Float> seeks = new ArrayList<>();
    private String url;
    private boolean autoPlay = true;
    private boolean playing;
    private boolean loop;
    private boolean mute;
    private boolean hardwareDecode;
    private int renderMode;
    private int bitrateIndex = -1;
    private float startTime;
    private float position;
    private float duration;

    public TXVodPlayer(Context context) {
        players.add(this);
    }

    /** The players created so far, oldest first. */
    public static List<TXVodPlayer> created() {
        return Collections.unmodifiableList(players);
    }

    public static void clearCreated() {
        players.clear();
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setStartTime(float seconds) {
        startTime = seconds;
    }

    public void setPlayerView(View view) {
        playerView = view;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Starts playing a URL: 0 when accepted, -1 for an empty URL (as the SDK). */
    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        startedUrls.add(playUrl);
        position = startTime;
        startTime = 0;
        playing = autoPlay;
        post(EVT_VOD_PLAY_PREPARED, new Bundle());
        if (autoPlay) {
            post(EVT_PLAY_BEGIN, new Bundle());
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seek(int seconds) {
        seek((float) seconds);
    }

    public void seek(float seconds) {
        seeks.add(seconds);
        position = seconds;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    public float getDuration() {
        return duration;
    }

    public ArrayList<TXBitrateItem> getSupportedBitrates() {
        return new ArrayList<>(bitrates);
    }

    public void setBitrateIndex(int index) {
        bitrateIndex = index;
    }

    // ---- the media, as a test or a run feeds it ----

    public void setSupportedBitrates(List<TXBitrateItem> items) {
        bitrates = new ArrayList<>(items);
    }

    /** The decoder reached positionMs of a durationMs stream: a progress event. */
    public void decode(int positionMs, int durationMs) {
        position = positionMs / 1000f;
        duration = durationMs / 1000f;
        Bundle bundle = new Bundle();
        bundle.putInt("EVT_PLAY_PROGRESS_MS", positionMs);
        bundle.putInt("EVT_PLAY_DURATION_MS", durationMs);
        post(EVT_PLAY_PROGRESS, bundle);
    }

    /** The decoder ran out of data and waits for more: a loading event. */
    public void load() {
        post(EVT_PLAY_LOADING, new Bundle());
    }

    /** The stream ended (or failed, with a negative SDK event code). */
    public void finish(int event) {
        if (!loop || event < 0) {
            playing = false;
        }
        post(event, new Bundle());
    }

    // ---- what it was asked ----

    public String getPlayingUrl() {
        return url;
    }

    public List<String> getStartedUrls() {
        return Collections.unmodifiableList(startedUrls);
    }

    public List<Float> getSeeks() {
        return Collections.unmodifiableList(seeks);
    }

    public View getPlayerView() {
        return playerView;
    }

    public TXVodPlayConfig getConfig() {
        return config;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isHardwareDecode() {
        return hardwareDecode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public int getBitrateIndex() {
        return bitrateIndex;
    }

    private void post(int event, Bundle bundle) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(this, event, bundle);
            }
        });
    }
}
