/*
 * File and bitmap helpers: creating a directory, recursive and single-file deletion, a
 * human-readable file size, and bitmap recycling that skips null or already-recycled bitmaps.
 */
package com.welmenex.zhibo.utils;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Locale;

/**
 * 文件、目录与 Bitmap 的小工具。
 */
public class BitmapFileUtils {

    /**
     * 目录不存在时创建（含上级目录）；创建失败或同名文件占用时返回 null。
     */
    @Nullable
    public static File createDir(String path) {
        File dir = new File(path);
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists. A plain file at that path fails both checks and gives null.
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /**
     * 递归删除目录及其内容；目录不存在也算成功。
     */
    public static boolean deleteDirectory(String path) {
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        // Children go first, because File.delete fails on a directory that is not empty. listFiles
        // returns null for a plain file, which is then deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The children's results are ignored. A child that stays behind makes the parent's
                // delete, and so the return value, false.
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only regular files are deleted. A directory or a missing path gives false.
        return file.isFile() && file.delete();
    }

    /**
     * 文件大小的可读文本：B / KB / MB，保留两位小数，如 "1.50KB"。
     */
    public static String getFileSizeText(File file) {
        // A null file, or one that does not exist, counts as 0 bytes and gives "0B". Each unit
        // starts at 1024 of the one below: 1023 gives "1023B" and 1048576 gives "1.00MB".
        long size = file == null ? 0 : file.length();
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Same as recycle.
        recycle(bitmap);
    }
}
