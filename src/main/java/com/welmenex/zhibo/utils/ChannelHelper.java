/*
 * Reads the "CHANNEL" value from the application's manifest meta-data in init and passes it, as
 * text, to the listener given at construction. The listener is called once per init call.
 */
package com.welmenex.zhibo.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 读取打包时写入清单 meta-data "CHANNEL" 的渠道值，交给 Listener；没有时给空串。
 */
public class ChannelHelper {

    public interface Listener {
        void onChannel(@NonNull String channel);
    }

    private final Listener listener;

    public ChannelHelper(Listener listener) {
        this.listener = listener;
    }

    /**
     * Throws NameNotFoundException if the package manager cannot find this app's own package name.
     */
    public void init(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        // metaData is null when the application declares no meta-data at all.
        Object channel = metaData == null ? null : metaData.get("CHANNEL");
        // String.valueOf turns a numeric meta-data value, which the manifest stores as a number,
        // into text.
        listener.onChannel(channel == null ? "" : String.valueOf(channel));
    }
}
