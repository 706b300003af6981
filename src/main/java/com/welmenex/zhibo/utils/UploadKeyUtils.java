/*
 * Builds the storage key for uploading a local file.
 */
package com.welmenex.zhibo.utils;

import com.welmenex.zhibo.manager.FileDigest;

import java.text.MessageFormat;
import java.util.Random;

/**
 * 上传文件的存储 key，与 QiniuUploader.buildUploadKey 同一规则：
 * KDB/Android/版本/设备id/毫秒_文件md5_随机数(0..999)。
 */
public class UploadKeyUtils {

    private static final Random random = new Random();

    public static String createKey(String path) {
        // The random part is 0 to 999, so two keys made for the same file in the same millisecond
        // still usually differ.
        String key = System.currentTimeMillis() + "_" + FileDigest.fileDigestHexOrNull(path) + "_" + random.nextInt(1000);
        return MessageFormat.format("KDB/Android/{0}/{1}/{2}", "1.6.2", DeviceUtils.getDeviceId(), key);
    }
}
