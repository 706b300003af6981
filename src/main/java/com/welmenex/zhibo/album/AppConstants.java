package com.welmenex.zhibo.album;

import android.os.Environment;

/**
 * 应用常量（目录、路径）。
 */
public final class AppConstants {

    /** 应用在外部存储上的根目录，以 / 结尾 */
    public static final String PLUM_DIR = Environment.getExternalStorageDirectory().getPath() + "/plum/";

    private AppConstants() {
    }
}
