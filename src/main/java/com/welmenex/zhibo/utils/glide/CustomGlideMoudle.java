package com.welmenex.zhibo.utils.glide;

import android.content.Context;

import com.welmenex.zhibo.album.AppConstants;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.x.h;
import com.bumptech.glide.load.engine.x.i;

/**
 * 配置Glide的磁盘缓存目录、大小及内存缓存大小
 */
public class CustomGlideMoudle implements com.bumptech.glide.m.c_2 {


    @Override
    public void a(Context context, com.bumptech.glide.c_2 builder) {
        // Cache files go into the glidepic/ folder under AppConstants.PLUM_DIR.
        String imagePath = AppConstants.PLUM_DIR + "glidepic/";
        // 100 * 1024 * 1024 = 104,857,600 bytes. The L suffix makes the result a long.
        long maxSize = 100 * 1024 * 1024L;
        h diskCache = new h(context, imagePath, maxSize);
        builder.j(diskCache);
        // 20 * 1024 * 1024 = 20,971,520 bytes, which fits in an int.
        int memSize = 20 * 1024 * 1024;
        i memoryCache = new i(memSize);
        builder.q(memoryCache);
    }

    @Override
    public void b(Context context, com.bumptech.glide.b_2 glide, Registry registry) {

    }
}
