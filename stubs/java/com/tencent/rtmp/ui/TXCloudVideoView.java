// Stand-in for Tencent LiteAV's video view: a plain FrameLayout that the pusher previews into and players render into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private boolean showLog;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLog(boolean show) {
        this.showLog = show;
    }

    public boolean isLogShown() {
        return showLog;
    }
}
