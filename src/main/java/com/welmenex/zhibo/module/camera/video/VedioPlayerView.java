/*
 * A RelativeLayout that plays an on-demand video through Tencent's TXVodPlayer into a
 * TXCloudVideoView, with a PlayControllerSmall overlay for play, pause, mute, seek and
 * full-screen. play() creates the player on first use, stops any earlier stream, binds the render
 * view and starts the URL; the player then reports back through onPlayEvent, which forwards to
 * PlayCallback and updates the controller. The controller's buttons and this view's public pause,
 * resume, attachLayout and refreshController all go through the one controllerListener. playState,
 * muted and controllerLayout are shared state read and written by these paths.
 */
package com.welmenex.zhibo.module.camera.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.module.live.play.PlayerConfig;
import com.welmenex.zhibo.module.live.play.model.PlayEventListener;
import com.welmenex.zhibo.module.live.play.util.VideoQualityUtil;
import com.welmenex.zhibo.module.play.PlayControllerBase;
import com.welmenex.zhibo.module.play.PlayControllerSmall;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.DensityUtils;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Collections;

public class VedioPlayerView extends RelativeLayout implements ITXVodPlayListener {

    private ViewGroup rootView;
    private TXCloudVideoView cloudVideoView;
    private PlayControllerSmall controllerSmall;
    private TXVodPlayer player;
    private TXVodPlayConfig playConfig;

    private Context context;
    private boolean fullScreen;
    private PlayCallback playCallback;
    private LinearLayout controllerLayout;
    private FullScreenCallback fullScreenCallback;

    /**
     * Starts at END; set to PLAY after a successful start or resume and to PAUSE by stop or pause,
     * and only attachLayout reads it.
     */
    private int playState = PLAY_STATE_END;
    private static final int PLAY_STATE_PLAY = 1;
    private static final int PLAY_STATE_PAUSE = 2;
    private static final int PLAY_STATE_END = 0;
    /**
     * Cleared on every startPlay so the HLS bitrate is chosen once per URL, at the prepared event.
     */
    private boolean bitrateApplied;
    /**
     * Sound is on when this is true: the play-begin event applies setMute(!muted), onMuteClick
     * flips it, and setIsFullScreen resets it to false while muting the player.
     */
    private boolean muted;
    private boolean hlsStream;
    /**
     * Pairs attachLayout with detachLayout so each binds or restores only once.
     */
    boolean layoutAttached = false;

    public VedioPlayerView(Context context) {
        super(context);
        init(context);
    }

    public VedioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VedioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化布局文件
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        // Inflated without a parent only so the two child views can be taken out of it.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.playview_camera_layout, null);
        cloudVideoView = rootView.findViewById(R.id.cloud_video_view);

        controllerSmall = rootView.findViewById(R.id.controller_small);
        controllerSmall.setVodController(controllerListener);

        // Each child must be removed from rootView before being added here, because addView throws
        // when a view already has a parent.
        this.removeAllViews();
        rootView.removeView(cloudVideoView);
        rootView.removeView(controllerSmall);
        this.addView(cloudVideoView);
        this.addView(controllerSmall);
        // Controls stay hidden until setIsShowController(true) is called.
        controllerSmall.hideControls();

        cloudVideoView.showLog(false);
        this.post(new Runnable() {
            @Override
            public void run() {
                try {
                    getLayoutParams().getClass().getDeclaredConstructor(int.class, int.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 初始化播放器
     *
     * @param context
     */
    private void initPlayer(Context context) {
        // The player is built once and reused by later play calls, so the settings below apply
        // only at first creation.
        if (player == null) {
            player = new TXVodPlayer(context);
            PlayerConfig playerConfig = PlayerConfig.getInstance();
            // This writes to the shared PlayerConfig singleton, so other users of it see
            // playerType 1 afterwards.
            playerConfig.playerType = 1;
            playConfig = new TXVodPlayConfig();
            playConfig.setCacheFolderPath(context.getFilesDir() + "/txcache");
            playConfig.setMaxCacheItems(playerConfig.maxCacheItems);
            player.setConfig(playConfig);
            player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            player.setVodListener(this);
            player.enableHardwareDecode(playerConfig.hardwareDecode);
            // Looping is fixed from muted at creation time; later changes to muted do not change
            // it.
            player.setLoop(!muted);
        }
    }

    /**
     * 获取播放地址
     *
     * @param playEventListener
     */
    private String getPlayUrl(PlayEventListener playEventListener) {
        return playEventListener.playUrl;
    }

    /**
     * 开始播放
     *
     * @param playEventListener
     */
    private void startPlay(PlayEventListener playEventListener) {
        String playUrl = getPlayUrl(playEventListener);
        // Recomputed for each URL, e.g. one ending in index.m3u8 gives true and one ending in .mp4
        // gives false.
        hlsStream = false;
        if (playUrl.endsWith(".m3u8")) {
            hlsStream = true;
        }
        if (player != null) {
            bitrateApplied = false;
            player.setAutoPlay(true);//设置自动播放
            player.setVodListener(VedioPlayerView.this);
            //如果有播放历史
            if (AppHelper.getVideoStartTime() > 0) {
                player.setStartTime(AppHelper.getVideoStartTime());
                AppHelper.setVideoStartTime(0);
            }
            // The state becomes PLAY only when startPlay returns 0; otherwise it stays PAUSE, as
            // stopPlayer left it.
            if (player.startPlay(playUrl) == 0) {
                playState = PLAY_STATE_PLAY;
            }
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayer() {
        if (player != null) {
            // With the listener removed, events from the stopped stream no longer reach
            // onPlayEvent; startPlay sets it again.
            player.setVodListener(null);
            player.stopPlay(false);
        }
        // Stopping records PAUSE, not END, so playState never returns to its initial value.
        playState = PLAY_STATE_PAUSE;
        TXCLog.e("SuperVodPlayerView", "stopPlay mCurrentPlayState:" + playState);
    }

    /**
     * 获取当前的播放时间
     */
    public float getCurrentTime() {
        if (player != null) {
            return player.getCurrentPlaybackTime();
        }

        // Returns 0 before the first play() creates the player.
        return 0;
    }

    /**
     * 将播放画面重新绑定到视频视图
     */
    public void refreshController() {
        if (controllerListener != null) {
            controllerListener.restorePlayerView();
        }
    }


    //播放器点击事件
    private PlayControllerBase.ControllerListener controllerListener = new PlayControllerBase.ControllerListener() {
        @Override
        public boolean isPlaying() {
            // Neither isPlaying nor getDuration checks player for null, so the controller may call
            // them only after play() has run.
            return player.isPlaying();
        }

        @Override
        public float getDuration() {
            return player.getDuration();
        }

        @Override
        public void seekTo(int playTime) {
            if (player != null) {
                player.seek(playTime);
            }
        }

        @Override
        public void resume() {
            if (player != null) {
                player.resume();
                playState = PLAY_STATE_PLAY;
                controllerSmall.setPlayState(true);
            }
        }

        @Override
        public void pause() {
            if (player != null) {
                player.pause();
            }
            // Unlike resume, pause records PAUSE and updates the icon even when no player exists
            // yet.
            playState = PLAY_STATE_PAUSE;
            controllerSmall.setPlayState(false);
        }

        @Override
        public void onFullScreenClick() {
            // In full screen the button exits through playCallback; otherwise it passes the
            // current playback time to fullScreenCallback.
            if (fullScreen) {
                if (playCallback != null) {
                    playCallback.onExit();
                }
            }
            if (!fullScreen) {
                if (fullScreenCallback != null) {
                    fullScreenCallback.onProgress(player.getCurrentPlaybackTime());
                }
            }
        }

        @Override
        public void restorePlayerView() {
            // Does nothing until a layout has been bound through setLayout, even if the player
            // exists.
            if (controllerLayout == null) {
                return;
            }
            if (cloudVideoView != null && player != null) {
                player.setPlayerView(cloudVideoView);
            }
        }

        @Override
        public void pauseAndRestore() {
            if (controllerLayout == null) {
                return;
            }
            pause();
            if (cloudVideoView != null && player != null) {
                player.setPlayerView(cloudVideoView);
            }
        }

        @Override
        public void onMuteClick() {
            //静音
            player.setMute(muted);
            // Toggle example: with muted false, setMute(false) turns sound on, the icon shows
            // voice on, and muted becomes true.
            controllerSmall.setVoiceState(!muted);
            muted = !muted;
        }

        @Override
        public void onLayoutMove(int currentX, int currentY) {
            if (controllerLayout != null) {
                LayoutParams params = (LayoutParams) controllerLayout.getLayoutParams();
                // Keeps the floating layout on screen: x is clamped to 0 through screenWidth minus
                // 128 dp and y to 90 dp through screenHeight minus 128 dp; on a 1080 px wide
                // screen where 128 dp is 384 px, x = 900 becomes 696.
                if (currentX < 0) {
                    currentX = 0;
                }
                if (currentX > DensityUtils.getScreenWidth(context) - DensityUtils.dpToPxWithContext(context, 128)) {
                    currentX = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPxWithContext(context, 128);
                }
                if (currentY < DensityUtils.dpToPxWithContext(context, 90)) {
                    currentY = DensityUtils.dpToPxWithContext(context, 90);
                }
                if (currentY > DensityUtils.getScreenHeight(context) - DensityUtils.dpToPxWithContext(context, 128)) {
                    currentY = DensityUtils.getScreenHeight(context) - DensityUtils.dpToPxWithContext(context, 128);
                }
                params.setMargins(currentX, currentY, 0, 0);
                // Bottom and right alignment rules are dropped so the top and left margins alone
                // place the layout.
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                controllerLayout.setLayoutParams(params);
            }
        }

        @Override
        public void setLayout(LinearLayout layout) {
            controllerLayout = layout;
        }
    };

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * VOD 点播播放相关事件
     */
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
        switch (i) {
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN://开始播放
                if (playCallback != null) {
                    playCallback.onPrepared();
                }
                // The mute state is applied again on every play-begin event, since a new stream
                // starts with the player's own setting.
                player.setMute(!muted);
                //如果有播放历史
                if (AppHelper.getVideoPlayTime() > 0) {
                    if (player != null) {
                        player.seek(AppHelper.getVideoPlayTime());
                    }
                    AppHelper.setVideoPlayTime(0);
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS://播放进度
                // Milliseconds become whole seconds by integer division, e.g. 12345 ms gives 12.
                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                if (playCallback != null) {
                    playCallback.onProgress(progress / 1000);
                }
                controllerSmall.setProgress(progress / 1000, duration / 1000);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END://播放完成
                if (playCallback != null) {
                    // An end event while offline is reported as a network error instead of a
                    // normal end.
                    if (AppHelper.isNetworkAvailable()) {
                        playCallback.onEnd();
                    } else {
                        playCallback.onNetworkError();
                    }
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING://加载中
                if (playCallback != null) {
                    playCallback.onBuffer();
                }
                break;
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED://准备就绪，HLS 流默认切到最后一个码率
                // Only HLS streams get a bitrate choice; the list is sorted so its last entry is
                // the largest by TXBitrateItem's ordering.
                if (hlsStream) {
                    ArrayList supportedBitrates = player.getSupportedBitrates();
                    if (supportedBitrates == null || supportedBitrates.size() == 0) {
                        // With no bitrates the method returns at once, skipping the error check
                        // below.
                        return;
                    }
                    Collections.sort(supportedBitrates);
                    ArrayList qualityList = new ArrayList<>();
                    int size = supportedBitrates.size();
                    for (int index = 0; index < size; index++) {
                        qualityList.add(VideoQualityUtil.convert((TXBitrateItem) supportedBitrates.get(index), index));
                    }
                    if (!bitrateApplied) {
                        // item.index is the player's own bitrate index, not the position in the
                        // sorted list.
                        TXBitrateItem item = (TXBitrateItem) supportedBitrates.get(supportedBitrates.size() - 1);
                        player.setBitrateIndex(item.index);
                        VideoQualityUtil.convert((TXBitrateItem) supportedBitrates.get(supportedBitrates.size() - 1),
                                supportedBitrates.size() - 1);
                        bitrateApplied = true;
                    }
                }
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT://没网络了
                if (playCallback != null) {
                    if (!AppHelper.isNetworkAvailable()) {
                        playCallback.onNetworkError();
                    }
                }
                break;
        }
        // A negative event code is treated as an error and stops playback, after any case above
        // has run.
        if (i < 0) {
            player.stopPlay(true);
        }
    }

    /**
     * 手动暂停
     */
    public void pause() {
        controllerListener.pause();
    }

    public void resume() {
        controllerListener.resume();
    }

    public void attachLayout(LinearLayout layout) {
        // Binds only while playing and not already attached, so repeated calls have no further
        // effect.
        if (playState == PLAY_STATE_PLAY && !layoutAttached) {
            bindLayout(layout);
            layoutAttached = true;
        }
    }

    public void detachLayout() {
        if (layoutAttached) {
            // Rebinds the render view through restorePlayerView; controllerLayout itself stays
            // set.
            refreshController();
            layoutAttached = false;
        }
    }

    public void setFullScreenCallback(FullScreenCallback fullScreenCallback) {
        this.fullScreenCallback = fullScreenCallback;
    }

    /**
     * 设置是否是全屏
     *
     * @param isFullScreen
     */

    public void setIsFullScreen(boolean isFullScreen) {
        // Switching mode always ends muted: the flag is reset, the player is muted and the icon
        // shows voice off.
        muted = false;
        if (player != null) {
            player.setMute(true);
        }
        fullScreen = isFullScreen;
        controllerSmall.setVoiceState(false);
        controllerSmall.setFulscreenIcon(isFullScreen);
    }

    /**
     * 是否显示播放控制器
     *
     * @param isShow
     */
    public void setIsShowController(boolean isShow) {
        if (isShow) {
            controllerSmall.showControls();
        } else {
            controllerSmall.hideControls();
        }
    }

    /**
     * 设置提示文字
     *
     * @param tip
     */
    public void setTips(String tip) {
        if (controllerSmall == null) {
            return;
        }
        controllerSmall.setTips(tip);
    }

    /**
     * 设置播放回调
     *
     * @param playCallback
     */
    public void setVedioPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    /**
     * 设置播放相关的参数
     *
     * @param playEventListener
     */
    public void play(PlayEventListener playEventListener) {
        // Order matters: the player must exist before stopPlayer and setPlayerView, and an empty
        // URL leaves it stopped with state PAUSE.
        initPlayer(this.getContext());

        stopPlayer();
        player.setPlayerView(cloudVideoView);
        if (!TextUtils.isEmpty(playEventListener.playUrl)) {
            startPlay(playEventListener);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        stopPlayer();
    }

    /**
     * 播放进度
     *
     * @param progress
     */
    public void seekTo(float progress) {
        if (player != null) {
            // The value is passed to the player unchanged; nothing happens before the first
            // play().
            player.seek(progress);
        }
    }

    /**
     * 绑定控制布局
     */
    public void bindLayout(LinearLayout layout) {
        if (controllerListener != null) {
            controllerListener.setLayout(layout);
        }
    }

    /**
     * 播放回调接口
     */
    public interface PlayCallback {
        void onNetworkError();

        void onPrepared();

        void onExit();

        /**
         * Receives whole seconds, already divided from milliseconds.
         */
        void onProgress(int currentTime);

        void onBuffer();

        void onEnd();
    }

    /**
     * 小屏时进度回调
     */
    public interface FullScreenCallback {
        /**
         * Called with the current playback time when the full-screen button is pressed outside
         * full screen.
         */
        void onProgress(float progress);
    }
}
