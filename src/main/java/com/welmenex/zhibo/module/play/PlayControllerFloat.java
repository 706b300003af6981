/*
 * The float window's controller. It holds only a full-size TXCloudVideoView, created in the
 * constructor and handed out by getFloatVideoView for the player to render into. The show and hide
 * hooks are empty because this layer has no buttons or progress bar.
 */
package com.welmenex.zhibo.module.play;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 悬浮窗的控制层：只有一块画面（悬浮时播放器画到这里），没有按钮和进度条。
 */
public class PlayControllerFloat extends PlayControllerBase {

    private final TXCloudVideoView floatVideoView;

    public PlayControllerFloat(Context context) {
        this(context, null);
    }

    public PlayControllerFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        floatVideoView = new TXCloudVideoView(context, null);
        addView(floatVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TXCloudVideoView getFloatVideoView() {
        return floatVideoView;
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void showControls() {
    }
}
