/*
 * Compact player control bar built on PlayControllerBase, whose inherited inflater, seekBar, time
 * texts and controlListener it fills in. The constructors inflate the layout and wire the pause,
 * fullscreen and voice icons to one click handler. That handler toggles playback itself and
 * forwards fullscreen and voice taps to controlListener. The setters only swap icon images, so
 * callers must keep them in step with the real player state. setTips shows a scrolling notice that
 * restarts with the latest tips text each time it stops.
 */
package com.welmenex.zhibo.module.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.view.ScrollTextView;

public class PlayControllerSmall extends PlayControllerBase implements View.OnClickListener {
    private LinearLayout bottomLayout, noticeLayout;
    private ImageView pauseIcon, fullscreenIcon, voiceIcon;
    private ScrollTextView noticeContent;
    private String tips;

    public PlayControllerSmall(Context context) {
        super(context);
        initViews();
    }

    public PlayControllerSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayControllerSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor ends here, so the views exist whichever constructor the layout inflater
     * uses.
     */
    private void initViews() {
        // Passing this as the root attaches the layout to this view, which the following
        // findViewById calls rely on.
        inflater.inflate(R.layout.play_controller_small, this);
        bottomLayout = findViewById(R.id.layout_bottom);
        // Setting a listener makes the bar clickable, so taps on it are consumed instead of
        // reaching views behind; in onClick they fall to the default branch.
        bottomLayout.setOnClickListener(this);

        pauseIcon = findViewById(R.id.iv_pause);

        currentTimeText = findViewById(R.id.tv_current);
        durationText = findViewById(R.id.tv_duration);
        seekBar = findViewById(R.id.seekbar_progress);
        // Progress runs on a 0–100 scale and starts empty.
        seekBar.setProgress(0);
        seekBar.setMax(100);

        fullscreenIcon = findViewById(R.id.iv_fullscreen);



        pauseIcon.setOnClickListener(this);
        fullscreenIcon.setOnClickListener(this);
        // Seek events go to the base class, which must implement the SeekBar listener for this
        // call to compile.
        seekBar.setOnSeekBarChangeListener(this);

        voiceIcon = findViewById(R.id.iv_voice);
        voiceIcon.setOnClickListener(this);

        noticeLayout = findViewById(R.id.notice_layout);
        noticeContent = findViewById(R.id.notice_content);

        // restart the notice text each time its scrolling stops
        noticeContent.setStopListener(new ScrollTextView.ScrollStopListener() {
            @Override
            public void onStop() {
                // Reads the field at stop time, so a newer setTips value replaces the old text on
                // the next loop.
                noticeContent.setText(tips);
                noticeContent.setStart();
            }
        });
    }


    @Override
    public void hideControls() {
        bottomLayout.setVisibility(GONE);
    }

    @Override
    public void showControls() {
        bottomLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fullscreen:
                // controlListener must be set before the user taps, or this dereferences null.
                controlListener.onFullscreenClick();
                break;
            case R.id.iv_pause:
                togglePlay();
                break;
            case R.id.iv_voice:
                controlListener.onVoiceClick();
                break;
            default:
                break;

        }

    }


    /**
     * Shows the action still available: true shows the play icon and false shows the pause icon.
     */
    public void setPlayState(boolean pause) {
        if (pause) {
            pauseIcon.setImageResource(R.mipmap.productinfo_play);
        } else {
            pauseIcon.setImageResource(R.mipmap.productinfo_pause);
        }
    }


    public void setVoiceState(boolean open) {
        if (open) {
            voiceIcon.setImageResource(R.mipmap.open_voice);
        } else {
            voiceIcon.setImageResource(R.mipmap.voice_close);
        }
    }


    /**
     * True shows the exit-fullscreen icon and false shows the enter-fullscreen icon.
     */
    public void setFulscreenIcon(boolean full) {
        if (full) {
            fullscreenIcon.setImageResource(R.mipmap.productinfo_unfullscreen);
        } else {
            fullscreenIcon.setImageResource(R.mipmap.productinfo_fullscreen);
        }
    }

    /**
     * Stores the text first so the stop listener replays this value, then reveals the notice and
     * starts scrolling at once.
     */
    public void setTips(String tips) {
        this.tips = tips;
        noticeLayout.setVisibility(VISIBLE);
        noticeContent.setText(tips);
        noticeContent.setStart();
    }

}
