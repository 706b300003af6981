/*
 * The base class for on-demand playback control layers. Subclasses inflate their views and assign
 * the time texts and SeekBar. Every player action goes through controlListener, which
 * setVodController attaches. updateProgress pushes the position into the texts and the bar. When a
 * drag ends, the bar's fraction is turned back into a seek within the player's duration.
 */
package com.welmenex.zhibo.module.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 点播控制层的基类：持有播放器回调 controlListener，显示进度（当前/总时长、进度条），
 * 拖动进度条时按比例 seek，togglePlay 在播放/暂停间切换。子类负责布局与显隐。
 */
public abstract class PlayControllerBase extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * What a controller asks of the player view hosting it. The full-screen player (camera) and the
     * inline player with a float window (play) each implement their own part; the rest stay no-ops.
     */
    public interface ControllerListener {
        boolean isPlaying();

        float getDuration();

        void seekTo(int position);

        void resume();

        void pause();

        void onFullScreenClick();

        /** The full-screen button of a controller. */
        default void onFullscreenClick() {
            // Forwards to the abstract onFullScreenClick, so an implementer only has to provide
            // that method.
            onFullScreenClick();
        }

        /** The voice button of a controller: the host's mute toggle, whichever it implements. */
        default void onVoiceClick() {
            // Both hooks run in turn. With the empty defaults, only the hook a host overrides has
            // any effect.
            onMuteClick();
            toggleMute();
        }

        default void onMuteClick() {
        }

        default void toggleMute() {
        }

        default void restorePlayerView() {
        }

        default void pauseAndRestore() {
        }

        default void onLayoutMove(int x, int y) {
        }

        default void setLayout(LinearLayout layout) {
        }

        default void openFloatWindow(LinearLayout container) {
        }

        default void moveFloatWindow(int x, int y) {
        }

        default void removeFloatWindow() {
        }

        default void closeFloatWindow() {
        }
    }

    /**
     * Built from the constructor's context so subclasses can inflate their layouts with it.
     */
    protected final LayoutInflater inflater;
    /**
     * Stays null until setVodController is called. Both togglePlay and onStopTrackingTouch check
     * for null, so the controls do nothing before a host is attached.
     */
    protected ControllerListener controlListener;
    /**
     * Subclasses assign these views. updateProgress skips any view that is still null.
     */
    protected TextView currentTimeText;
    protected TextView durationText;
    protected SeekBar seekBar;

    public PlayControllerBase(Context context) {
        this(context, null);
    }

    public PlayControllerBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayControllerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
    }

    public void setVodController(ControllerListener listener) {
        controlListener = listener;
    }

    public abstract void hideControls();

    public abstract void showControls();

    /** Pauses while playing, resumes otherwise. */
    protected void togglePlay() {
        if (controlListener == null) {
            return;
        }
        if (controlListener.isPlaying()) {
            controlListener.pause();
        } else {
            controlListener.resume();
        }
    }

    /** Shows the position and duration, both in seconds. */
    public void updateProgress(int current, int duration) {
        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(current));
        }
        if (durationText != null) {
            durationText.setText(formatTime(duration));
        }
        if (seekBar != null) {
            // The multiplication happens in long before the division so large values cannot
            // overflow int. With current 90, duration 360 and bar max 1000, the bar shows 250. A
            // duration of zero or less shows 0.
            seekBar.setProgress(duration > 0 ? (int) ((long) current * seekBar.getMax() / duration) : 0);
        }
    }

    /**
     * Same as updateProgress, under a second name.
     */
    public void setProgress(int current, int duration) {
        updateProgress(current, duration);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (controlListener != null && bar.getMax() > 0) {
            // Maps the bar position back onto the player's duration and casts the result to int.
            // Progress 250 of 1000 with a duration of 360 seeks to 90.
            controlListener.seekTo((int) (controlListener.getDuration() * bar.getProgress() / bar.getMax()));
        }
    }

    private static String formatTime(int seconds) {
        // Minutes are not folded into hours, so 3725 seconds shows as 62:05.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
