/*
 * Plays a video on demand through a Tencent TXVodPlayer inside a custom layout, with a small
 * inline controller and a float controller that can be moved into a container the caller supplies.
 * playVideo creates the player on first use, stops any current stream and starts the event's URL.
 * Player events then come back through onPlayEvent, which updates both controllers and forwards
 * buffering, first frame, progress and completion to the VideoPlayCallback. The controllers act
 * only through the shared controllerListener, which also serves the public pause, resume and float
 * methods. playState (0 before playback, 1 playing, 2 stopped or paused), isFullScreen and
 * isFloatShown are shared across these paths, and isFullScreen also serves as the sound-on flag.
 */
package com.welmenex.zhibo.module.play;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.module.live.play.PlayerConfig;
import com.welmenex.zhibo.module.live.play.model.PlayEventListener;
import com.welmenex.zhibo.module.live.play.utils.BitrateMapper;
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

    private Context context;
    private TXCloudVideoView cloudVideoView;
    private ViewGroup container;
    private PlayControllerSmall smallController;
    private PlayControllerFloat floatController;

    private TXVodPlayer vodPlayer;
    private TXVodPlayConfig playConfig;

    private boolean isM3u8;
    private boolean hasSetBitrate;

    private FullScreenCallback fullScreenCallback;
    private VideoPlayCallback videoPlayCallback;

    /**
     * Set only by setIsFullScreen, so unlike isFullScreen it keeps the mode chosen from outside
     * after toggleMute flips the sound.
     */
    private boolean wasFullScreen;
    /**
     * Besides the display mode, true here means sound on: setIsFullScreen and onPlayEvent mute the
     * player when it is false, and toggleMute flips it.
     */
    private boolean isFullScreen;//控制，当在全屏添加时，以及初始化时，将声音全部静音；
    private LinearLayout floatContainer;
    /**
     * Holds 0 before any playback, 1 once startPlay returned 0 or after resume, and 2 after stop
     * or pause; attachFloatView shows the float only at 1.
     */
    private int playState = 0;

    public VedioPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public VedioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VedioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        // Inflated without a parent only as a holder, because the three children are detached
        // below so they can be re-parented onto this view.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.playview_layout, null);
        cloudVideoView = container.findViewById(R.id.cloud_video_view);
        smallController = container.findViewById(R.id.controller_small);
        floatController = container.findViewById(R.id.controller_float);
        smallController.setVodController(controllerListener);
        floatController.setVodController(controllerListener);
        this.removeAllViews();
        container.removeView(cloudVideoView);
        container.removeView(smallController);
        // The float controller stays detached until openFloatWindow adds it to the caller's
        // container.
        container.removeView(floatController);
        this.addView(cloudVideoView);
        this.addView(smallController);

        smallController.hideControls();

        cloudVideoView.showLog(false);

        post(new Runnable() {
            public void run() {
                try {
                    // 查找布局参数的 (int, int) 构造方法
                    getLayoutParams().getClass().getDeclaredConstructor(int.class, int.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initPlayer(Context context) {
        // The player is built once and later calls reuse it, so the cache, hardware decoding and
        // looping chosen here are not set again afterwards.
        if (vodPlayer == null) {
            vodPlayer = new TXVodPlayer(context);
            PlayerConfig playerConfig = PlayerConfig.getInstance();
            playerConfig.playerMode = 1;
            playConfig = new TXVodPlayConfig();
            playConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
            playConfig.setMaxCacheItems(playerConfig.maxCacheItems);
            vodPlayer.setConfig(playConfig);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            vodPlayer.setVodListener(this);
            vodPlayer.enableHardwareDecode(playerConfig.hardwareDecode);
            // isFullScreen is read only at creation, so a later setIsFullScreen does not change
            // looping.
            vodPlayer.setLoop(!isFullScreen);//在全屏模式下不循环播放；
        }
    }

    private String getPlayUrl(PlayEventListener event) {
        return event.url;

    }
    
    private void startPlayback(PlayEventListener event) {

        String playUrl = getPlayUrl(event);
        // Only URLs ending in .m3u8 get the highest-bitrate selection in onPlayEvent.
        isM3u8 = playUrl.endsWith(".m3u8");

        if (vodPlayer != null) {
            // Reset for each start so the highest bitrate is picked once for each new stream.
            hasSetBitrate = false;
            vodPlayer.setAutoPlay(true);
            // The listener is set again because stopPlayback clears it before every start.
            vodPlayer.setVodListener(this);
            // A pending start time from AppHelper is used once and then cleared to 0, so the next
            // video starts from its beginning.
            if (AppHelper.getVideoStartTime() > 0) {
                vodPlayer.setStartTime(AppHelper.getVideoStartTime());
                AppHelper.setVideoStartTime(0);
            }
            int startResult = vodPlayer.startPlay(playUrl);
            // A non-zero result leaves playState at 2 from the preceding stopPlayback, so
            // attachFloatView will not show the float.
            if (startResult == 0) {
                playState = 1;
            }
        }
    }

    private void stopPlayback() {
        if (vodPlayer != null) {
            // Detaching the listener first keeps events from the stopped stream out of
            // onPlayEvent.
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(false);
        }
        // Set even when no player exists yet.
        playState = 2;
        TXCLog.e("SuperVodPlayerView", "stopPlay mCurrentPlayState:" + playState);
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
        switch (i) {
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                if (videoPlayCallback != null) {
                    videoPlayCallback.onFirstFrame();
                }
                vodPlayer.setMute(!isFullScreen);//默认是静音状态；
                // A pending play time is used on the first frame: the player seeks there and the
                // value is reset to 0 so later starts are not affected.
                if (AppHelper.getVideoPlayTime() > 0) {
                    if (vodPlayer != null) {
                        vodPlayer.seek(AppHelper.getVideoPlayTime());
                    }
                    AppHelper.setVideoPlayTime(0);
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                if (videoPlayCallback != null) {
                    videoPlayCallback.onBufferingStart();
                }
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                // A disconnect is reported as buffering only when the network is in fact
                // unavailable.
                if (videoPlayCallback != null && !AppHelper.isNetworkAvailable()) {
                    videoPlayCallback.onBufferingStart();
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                if (videoPlayCallback != null) {
                    // Reaching the end without a network is treated as a stall, so onComplete
                    // fires only while the network is up.
                    if (AppHelper.isNetworkAvailable()) {
                        videoPlayCallback.onComplete();
                    } else {
                        videoPlayCallback.onBufferingStart();
                    }
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS://进度回调

                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                if (videoPlayCallback != null) {
                    // Milliseconds become whole seconds by integer division, so 12345 ms is
                    // reported as 12.
                    videoPlayCallback.onProgress(progress / 1000);
                }
                //更新界面
                smallController.updateProgress(progress / 1000, duration / 1000);
                floatController.updateProgress(progress / 1000, duration / 1000);
                break;
        }

        // 错误处理
        if (i < 0) {
            // Negative event codes are errors, so the stream is stopped.
            vodPlayer.stopPlay(true);
        }

        //根据分辨率码率切换多个m3u8子文件渲染图像
        if (i != TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            return;
        }
        //如果播放地址不是m3u8格式，则返回
        if (!isM3u8) {
            return;
        }
        //获取到bitrateItems列表
        ArrayList<TXBitrateItem> bitrateItems = vodPlayer.getSupportedBitrates();
        if (bitrateItems == null || bitrateItems.size() == 0) {
            return;
        }
        //对bitrateItems做一下排序。清晰度从小到大
        Collections.sort(bitrateItems);
        ArrayList<Object> itemArrayList = new ArrayList<>();
        for (int k = 0, len = bitrateItems.size(); k < len; k++) {
            TXBitrateItem item = bitrateItems.get(k);
            itemArrayList.add(BitrateMapper.map(item, k));
        }
        // Only the first prepared event after a start picks a bitrate. With three sorted items,
        // the index field of the item at position 2 goes to setBitrateIndex.
        if (!hasSetBitrate) {
            //设置最高分辨率
            TXBitrateItem maxItem = bitrateItems.get(bitrateItems.size() - 1);
            vodPlayer.setBitrateIndex(maxItem.index);
            BitrateMapper.map(bitrateItems.get(bitrateItems.size() - 1), bitrateItems.size() -
                    1);
            hasSetBitrate = true;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    public void exitFloatIfAttached() {
        // The float is removed only if attachFloatView showed it, and the flag is cleared so it
        // can be attached again.
        if (isFloatShown) {
            exitFloatWindow();
            isFloatShown = false;
        }
    }

    boolean isFloatShown = false;

    public void attachFloatView(LinearLayout container) {
        // The flag stops the float controller from being added twice.
        if (playState == 1 && !isFloatShown) {//正在播放时才展示浮窗播放界面；
            showFloatView(container);
            isFloatShown = true;
        }
    }

    /**
     * Both controllers and the public pause, resume and float methods share this listener, so all
     * of them update playState and the play icon the same way.
     */
    private PlayControllerBase.ControllerListener controllerListener = new PlayControllerBase.ControllerListener() {
        @Override
        public void closeFloatWindow() {
            if (floatContainer == null) {
                return;
            }
            // Pausing before rebinding keeps playback stopped once the float window closes;
            // removeFloatWindow does the same rebinding without pausing.
            pause();
            floatContainer.removeView(floatController);
            if (cloudVideoView != null && vodPlayer != null) {
                // Rendering returns to the inline video view.
                vodPlayer.setPlayerView(cloudVideoView);
            }
        }

        @Override
        public boolean isPlaying() {
            return vodPlayer.isPlaying();
        }

        @Override
        public float getDuration() {
            return vodPlayer.getDuration();
        }

        @Override
        public void resume() {
            if (vodPlayer != null) {
                vodPlayer.resume();
                // Only a resumed existing player sets playState to 1 and shows the playing icon.
                playState = 1;
                smallController.setPlayState(true);
            }
        }

        @Override
        public void pause() {
            if (vodPlayer != null) {
                vodPlayer.pause();
            }
            // playState and the icon change even when there is no player.
            playState = 2;
            smallController.setPlayState(false);
        }

        @Override
        public void seekTo(int position) {
            if (vodPlayer != null) {
                vodPlayer.seek(position);
            }
        }

        @Override
        public void moveFloatWindow(int x, int y) {
            if (floatContainer != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
                // Keeps the window on screen, with x from 0 to screen width minus 128 dp and y
                // from 90 dp to screen height minus 128 dp. At a width of 1080 px and 3x density,
                // the x limit is 1080 − 384 = 696.
                x = x < 0 ? 0 : x;
                x = x > DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 128) ? DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 128) : x;
                y = y < DensityUtils.dp2px(context, 90) ? DensityUtils.dp2px(context, 90) : y;
                y = y > DensityUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 128) ? DensityUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 128) : y;
                params.setMargins(x, y, 0, 0);
                // Removing the bottom and right alignment lets the top-left margins place the
                // window.
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                floatContainer.setLayoutParams(params);
            }
        }

        @Override
        public void openFloatWindow(LinearLayout container) {
            // The container is kept so that move, close and remove can act on it later.
            floatContainer = container;
            floatContainer.addView(floatController);
            TXCloudVideoView floatView = floatController.getFloatVideoView();
            if (floatView != null && vodPlayer != null) {
                // While the float is shown, video renders into the float controller's own view.
                vodPlayer.setPlayerView(floatView);
            }
        }

        @Override
        public void removeFloatWindow() {
            if (floatContainer == null) {
                return;
            }
            floatContainer.removeView(floatController);
            if (cloudVideoView != null && vodPlayer != null) {
                vodPlayer.setPlayerView(cloudVideoView);
            }
        }

        @Override
        public void onFullScreenClick() {
            // wasFullScreen, not isFullScreen, decides the branch, so a sound toggle does not
            // change which callback fires.
            if (wasFullScreen && videoPlayCallback != null) {//如果外面是全屏状态;
                videoPlayCallback.onFloatRestore();
            }

            if (!wasFullScreen && fullScreenCallback != null) {//如果外面是非全屏状态;
                // Passes the current position so the full-screen side can continue from it.
                fullScreenCallback.onSeek(vodPlayer.getCurrentPlaybackTime());//将当前的播放进度更新一下；
            }

        }

        @Override
        public void toggleMute() {
            // If isFullScreen was true, sound on becomes muted, and the reverse; the flag then
            // flips to match.
            vodPlayer.setMute(isFullScreen);
            smallController.setVoiceState(!isFullScreen);//设置UI；
            isFullScreen = !isFullScreen;
        }
    };

    public void setVedioPlayCallback(VideoPlayCallback vedioPlayCallback) {
        videoPlayCallback = vedioPlayCallback;
    }

    public void playVideo(PlayEventListener event) {
        initPlayer(getContext());
        // Stopping first clears the listener and sets playState to 2 before the new stream starts.
        stopPlayback();
        vodPlayer.setPlayerView(cloudVideoView);
        // With an empty URL the player stays stopped and bound to the inline view.
        if (!TextUtils.isEmpty(event.url)) {
            startPlayback(event);

        }
    }

    public void stopPlaying() {
        stopPlayback();
    }

    public void seekToTime(float time) {
        if (vodPlayer != null) {
            vodPlayer.seek(time);
        }
    }

    public interface VideoPlayCallback {
        void onBufferingStart();

        void onFirstFrame();

        void onFloatRestore();

        void onProgress(int progress);

        void onComplete();

        void onBufferingEnd();
    }

    public interface FullScreenCallback {
        void onSeek(float seek);
    }

    public void setFullScreenCallback(FullScreenCallback fullScreenCallback) {
        this.fullScreenCallback = fullScreenCallback;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        // Both flags follow the mode set from outside; full screen plays with sound, and any other
        // mode plays muted.
        this.isFullScreen = isFullScreen;
        this.wasFullScreen = isFullScreen;
        if (vodPlayer != null) {
            vodPlayer.setMute(!isFullScreen);
        }
        smallController.setVoiceState(isFullScreen);
        smallController.setFulscreenIcon(isFullScreen);
    }

    public void setIsShowController(boolean isShowController) {
        if (isShowController) {
            smallController.showControls();
        } else {
            smallController.hideControls();
        }
    }

    public void showFloatView(LinearLayout container) {
        if (controllerListener != null) {
            controllerListener.openFloatWindow(container);
        }
    }

    public float getCurrentTime() {
        if (vodPlayer != null) {
            return vodPlayer.getCurrentPlaybackTime();
        }
        // Returns 0 when no player has been created yet.
        return 0;
    }

    public void exitFloatWindow() {
        if (controllerListener != null) {
            controllerListener.removeFloatWindow();
        }
    }

    public void pausePlayback() {
        // Going through the listener keeps playState and the play icon in step with the player.
        controllerListener.pause();
    }

    public void resumePlayback() {
        controllerListener.resume();
    }

    public void setTips(String tips) {
        if (smallController != null) {
            smallController.setTips(tips);
        }
    }
}
