/*
 * Sets Glide's disk cache to a 100 MiB directory named AppConstants.PLUM_DIR plus "glidepic/"
 * inside the app's internal cache, and its memory cache to a 20 MiB LRU cache. These settings take
 * effect when Glide is built with this module.
 */
package com.welmenex.zhibo.utils.glide;

import android.content.Context;

import com.welmenex.zhibo.album.AppConstants;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * 配置Glide的磁盘缓存目录、大小及内存缓存大小
 */
public class CustomGlideMoudle implements com.bumptech.glide.module.GlideModule {


    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        String imagePath = AppConstants.PLUM_DIR + "glidepic/";
        // 100 × 1024 × 1024 = 104,857,600 bytes; the L suffix makes the product a long.
        long maxSize = 100 * 1024 * 1024L;
        InternalCacheDiskCacheFactory diskCache = new InternalCacheDiskCacheFactory(context, imagePath, maxSize);
        builder.setDiskCache(diskCache);
        int memSize = 20 * 1024 * 1024;
        LruResourceCache memoryCache = new LruResourceCache(memSize);
        builder.setMemoryCache(memoryCache);
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {

    }
}
