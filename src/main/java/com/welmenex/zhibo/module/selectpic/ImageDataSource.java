/*
 * Starts loading as soon as it is constructed. A new thread queries the media store for image
 * paths, newest first, optionally limited by a path prefix, and posts the grouped result to the
 * listener on the main thread. Each image file that still exists goes into the all-images list and
 * into a folder for its parent directory. If any image was found, a combined folder is put in
 * front. With no images the listener receives an empty list, and a RuntimeException from the query
 * keeps whatever was gathered before it.
 */
package com.welmenex.zhibo.module.selectpic;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.welmenex.zhibo.bean.ImageFolder;
import com.welmenex.zhibo.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库读取本地图片并按所在目录分组。path 为空时读全部图片，否则只读该目录下的。
 * 在后台线程查询，结果在主线程回调；第 0 个目录是全部图片。
 */
public class ImageDataSource {

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> folders);
    }

    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED};

    public ImageDataSource(FragmentActivity activity, String path, OnImagesLoadedListener listener) {
        // The resolver and the main-thread handler are taken here on the calling thread. The
        // worker thread uses only these and the listener.
        ContentResolver resolver = activity.getContentResolver();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<ImageFolder> folders = load(resolver, path);
            mainHandler.post(() -> listener.onImagesLoaded(folders));
        }, "ImageDataSource").start();
    }

    private static List<ImageFolder> load(ContentResolver resolver, String path) {
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(path)) {
            selection = MediaStore.Images.Media.DATA + " like ?";
            // The path is a LIKE prefix, so "/a/b" also matches "/a/bc" and every subdirectory.
            args = new String[]{path + "%"};
        }
        ArrayList<ImageItem> all = new ArrayList<>();
        List<ImageFolder> folders = new ArrayList<>();
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves both lists empty.
            while (cursor != null && cursor.moveToNext()) {
                String imagePath = cursor.getString(0);
                // Skips rows with an empty path or whose file is missing or is not a regular file.
                if (TextUtils.isEmpty(imagePath) || !new File(imagePath).isFile()) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.path = imagePath;
                all.add(item);
                File dir = new File(imagePath).getParentFile();
                // Each image scans the folders found so far, matching on the exact absolute path
                // of its directory.
                ImageFolder folder = findFolder(folders, dir.getAbsolutePath());
                if (folder == null) {
                    // A folder's cover is its first image, which is its newest, because rows
                    // arrive in DATE_ADDED descending order.
                    folder = newFolder(dir.getName(), dir.getAbsolutePath(), item);
                    folders.add(folder);
                }
                folder.images.add(item);
            }
        } catch (RuntimeException e) {
            // 媒体库不可读时按没有图片处理
        }
        if (!all.isEmpty()) {
            // The combined folder's cover is the newest image overall. Its list is the same all
            // list rather than a copy.
            folders.add(0, newFolder("所有图片", "/", all.get(0)));
            folders.get(0).images = all;
        }
        return folders;
    }

    private static ImageFolder findFolder(List<ImageFolder> folders, String dirPath) {
        for (ImageFolder folder : folders) {
            if (folder.path.equals(dirPath)) {
                return folder;
            }
        }
        return null;
    }

    private static ImageFolder newFolder(String name, String path, ImageItem cover) {
        ImageFolder folder = new ImageFolder();
        folder.name = name;
        folder.path = path;
        folder.cover = cover;
        folder.images = new ArrayList<>();
        return folder;
    }
}
