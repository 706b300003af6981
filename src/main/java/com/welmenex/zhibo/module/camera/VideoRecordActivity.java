package com.welmenex.zhibo.module.camera;

import com.welmenex.zhibo.module.seller.TakeVideoActivity;

/**
 * H5 "拍视频" 打开的录制页：与卖家拍视频相同（读 video_token / video_call_back）。
 */
public class VideoRecordActivity extends TakeVideoActivity {
}
