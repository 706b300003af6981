/*
 * Upload settings and counters kept as public mutable statics, shared process-wide, and nothing
 * here validates their values.
 */
package com.welmenex.zhibo.module.camera.media;

public class UploadConfig {
    public static int sequence = 0;
    public static int count = 0;
    public static int maxRetries = 3;
    public static String uploadToken = "YOUR_UPLOAD_TOKEN";
    public static int offset = 0;
    public static int timeout = 14;
    public static int chunkSize = 2;
}
