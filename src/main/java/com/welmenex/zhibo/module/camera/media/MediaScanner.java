/*
 * Reads the device MediaStore and turns its rows into model objects. getAudioFiles runs on the
 * calling thread and returns every mp3 or wma audio row as an AudioFile. scanMediaFiles instead
 * works on BackgroundExecutor's pool: it opens newest-first video and image cursors and merges
 * them into one date-ordered stream, building each row through buildVideoFile or buildImageFile.
 * Those builders skip rows whose file is missing and look up a thumbnail path. Results reach
 * LoadCallback in batches on the worker thread, followed by one final call with whatever remains.
 */
package com.welmenex.zhibo.module.camera.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.welmenex.zhibo.module.camera.model.AudioFile;
import com.welmenex.zhibo.module.camera.model.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaScanner {

    /**
     * Chooses which cursors scanMediaFiles opens, and TYPE_ALL opens both; any other value opens
     * neither, so total is 0 and the callback gets a single empty list.
     */
    public static final int TYPE_VIDEO = 0, TYPE_IMAGE = 1, TYPE_ALL = 2;

    /**
     * BATCH_SIZE is both the first batch size and the step by which scanMediaFiles raises its
     * batch threshold.
     */
    public static final int PAGE_SIZE = 20, BATCH_SIZE = 20;

    /**
     * Reads the cursor's current row and returns null when the DATA path has no file, which makes
     * the caller's while loop move on to the next row.
     */
    private static MediaFile buildImageFile(Context context, Cursor cursor, int columnIndexOfId, int columnIndexOfData, int columnIndexOfTitle, int columnIndexOfModifiedTime) {
        String path = cursor.getString(columnIndexOfData);
        if (!new File(path).exists())
            return null;
        int id = cursor.getInt(columnIndexOfId);
        String title = cursor.getString(columnIndexOfTitle);
        long modifiedTime = cursor.getLong(columnIndexOfModifiedTime);
        // Runs one extra query per image, matching IMAGE_ID to this row's id; only the first
        // matching thumbnail row is used.
        Cursor thumbnailCursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID}, MediaStore.Images.Thumbnails.IMAGE_ID + "=?", new String[]{String.valueOf(id)}, null);
        String thumbnailPath = null;
        if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
            thumbnailPath = thumbnailCursor.getString(thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
        }
        // The cursor can be non-null yet empty, so closing is kept apart from the moveToFirst
        // check.
        if (thumbnailCursor != null) thumbnailCursor.close();

        // type 1: image
        return new MediaFile(id, 1, path, thumbnailPath == null ? path : thumbnailPath, title, modifiedTime);
    }

    /**
     * Same pattern as buildImageFile plus a duration read, which scanMediaFiles later uses to
     * filter videos by length.
     */
    private static MediaFile buildVideoFile(Context context, Cursor cursor, int columnIndexOfId, int columnIndexOfData, int columnIndexOfDuration, int columnIndexOfTitle, int columnIndexOfModifiedTime) {
        String path = cursor.getString(columnIndexOfData);
        if (!new File(path).exists())
            return null;
        int id = cursor.getInt(columnIndexOfId);
        long duration = cursor.getLong(columnIndexOfDuration);
        String title = cursor.getString(columnIndexOfTitle);
        long modifiedTime = cursor.getLong(columnIndexOfModifiedTime);
        Cursor thumbnailCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{String.valueOf(id)}, null);

        String thumbnailPath = null;
        if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
            thumbnailPath = thumbnailCursor.getString(thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
        }
        if (thumbnailCursor != null) thumbnailCursor.close();

        // type 0: video
        return new MediaFile(id, 0, path, thumbnailPath == null ? path : thumbnailPath, duration, title, modifiedTime);
    }

    /**
     * Can be invoked several times per scan, always from the background thread, and the last call
     * carries the leftover items.
     */
    public interface LoadCallback {
        void onMediaLoaded(List<MediaFile> files);
    }


    /**
     * Blocks the caller for the whole query; with no sort order, rows arrive in provider order,
     * and a null or empty cursor yields an empty list.
     */
    public static ArrayList<AudioFile> getAudioFiles(Context context) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.YEAR,
                        MediaStore.Audio.Media.MIME_TYPE,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATA
                },
                MediaStore.Files.FileColumns.MIME_TYPE + "=? or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                new String[]{"audio/mpeg", "audio/x-ms-wma"},
                null);

        ArrayList<AudioFile> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AudioFile musicFile = new AudioFile();

                // Values are read by position in the projection (index 0, _ID, is never read), so
                // reordering the projection breaks these reads.
                musicFile.setFileName(cursor.getString(1));
                musicFile.setTitle(cursor.getString(2));
                musicFile.setDuration(cursor.getInt(3));
                musicFile.setSinger(cursor.getString(4));
                musicFile.setAlbum(cursor.getString(5));

                if (cursor.getString(6) != null) {
                    musicFile.setYear(cursor.getString(6));
                } else {
                    // Stores "未知" (unknown) as the year text when the column is null.
                    musicFile.setYear("未知");
                }
                // MIME is trimmed and mapped to mp3 or wma; if neither matches exactly, the type
                // is left unset.
                if ("audio/mpeg".equals(cursor.getString(7).trim())) {
                    musicFile.setType("mp3");
                } else if ("audio/x-ms-wma".equals(cursor.getString(7).trim())) {
                    musicFile.setType("wma");
                }
                if (cursor.getString(8) != null) {
                    // Converts bytes to MiB and truncates the text to four characters without
                    // rounding: 3,456,789 bytes gives 3.2966… and then "3.29M", while 5,242,880
                    // bytes gives "5.0M".
                    float size = cursor.getInt(8) / 1024f / 1024f;
                    String sizeText = size + "";
                    musicFile.setSize(sizeText.substring(0, Math.min(4, sizeText.length())) + "M");
                } else {
                    musicFile.setSize("未知");
                }

                // The file path is set only when DATA is present, so it may stay unset on the
                // AudioFile.
                if (cursor.getString(9) != null) {
                    musicFile.setFilePath(cursor.getString(9));
                }
                list.add(musicFile);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return list;
    }

    /**
     * Returns at once, because all querying, merging and callbacks happen on the executor thread.
     */
    public static void scanMediaFiles(final Context context, final int type, final LoadCallback callback) {

        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // 1. get all videos
                Cursor videoCursor = null;
                // Only six listed MIME types are returned, newest DATE_ADDED first, and that
                // descending order is what the merge below relies on.
                if (type == TYPE_VIDEO || type == TYPE_ALL)
                    videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_MODIFIED}, MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=?", new String[]{"video/mp4", "video/3gp", "video/flv", "video/mkv", "video/mov", "video/mpg"}, MediaStore.Video.Media.DATE_ADDED + " DESC ");

                // 2. get all images and gif
                Cursor imageCursor = null;
                // Images have no MIME filter, so GIFs and every other image type are included,
                // also newest first.
                if (type == TYPE_IMAGE || type == TYPE_ALL)
                    imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC ");

                // Loop bound: every iteration either places or drops one built item, or finds both
                // cursors drained. Since built items never outnumber rows, total iterations are
                // enough.
                int total = ((videoCursor == null ? 0 : videoCursor.getCount()) + (imageCursor == null ? 0 : imageCursor.getCount()));

                // These zero defaults are only read when the matching cursor is non-null.
                int columnIndexOfVideoId = 0, columnIndexOfVideoData = 0, columnIndexOfDuration = 0, columnIndexOfVideoTitle = 0, columnIndexOfVideoModifiedTime = 0;
                if (videoCursor != null) {
                    columnIndexOfVideoId = videoCursor.getColumnIndexOrThrow(BaseColumns._ID);
                    columnIndexOfVideoData = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    columnIndexOfDuration = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    columnIndexOfVideoTitle = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                    // The video "modified time" comes from date_added, the same column the query
                    // sorts on.
                    columnIndexOfVideoModifiedTime = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                }

                int columnIndexOfImageId = 0, columnIndexOfImageData = 0, columnIndexOfImageTitle = 0, columnIndexOfImageModifiedTime = 0;
                if (imageCursor != null) {
                    columnIndexOfImageId = imageCursor.getColumnIndexOrThrow(BaseColumns._ID);
                    columnIndexOfImageData = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    columnIndexOfImageTitle = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
                    // Images also read the date_added column, so the merge compares like
                    // timestamps in the same order the cursors return.
                    columnIndexOfImageModifiedTime = imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                }

                List<MediaFile> list = new ArrayList<>();
                // Each one holds the head of its stream that is not yet placed, as in a merge of
                // two descending lists.
                MediaFile nextVideo = null, nextImage = null;

                boolean fetchImage = true, fetchVideo = true;

                // The threshold rises by BATCH_SIZE after each callback while the list restarts
                // empty, so successive batches hold 20, then 40, then 60 items; with 100 accepted
                // items the calls carry 20, 40 and finally 40.
                int nextBatchLimit = BATCH_SIZE;

                for (int i = 0; i < total; i++) {
                    if (videoCursor != null) {
                        // Keeps moving past rows whose file is missing until a file is built or
                        // the cursor runs out; a held item stops the loop.
                        while (nextVideo == null && fetchVideo && videoCursor.moveToNext()) {
                            nextVideo = buildVideoFile(context, videoCursor, columnIndexOfVideoId, columnIndexOfVideoData, columnIndexOfDuration, columnIndexOfVideoTitle, columnIndexOfVideoModifiedTime);
                        }
                    }

                    if (imageCursor != null) {
                        while (nextImage == null && fetchImage && imageCursor.moveToNext()) {
                            nextImage = buildImageFile(context, imageCursor, columnIndexOfImageId, columnIndexOfImageData, columnIndexOfImageTitle, columnIndexOfImageModifiedTime);
                        }
                    }

                    // 如果没有图片
                    if (nextVideo != null && nextImage == null) {
                        // Only videos from 5 s to 60 s inclusive, in milliseconds, are kept: 3000
                        // ms is dropped and 60000 ms is kept, but a dropped video still uses up
                        // its turn.
                        if (nextVideo.getDuration() <= 60 * 1000 && nextVideo.getDuration() >= 5 * 1000) {
                            list.add(nextVideo);
                        }
                        fetchVideo = true;
                        nextVideo = null;

                    } // 如果没有视频
                    else if (nextVideo == null && nextImage != null) {
                        // Images pass without any filter.
                        list.add(nextImage);
                        fetchImage = true;
                        nextImage = null;

                    } // 如果有两个文件
                    else if (nextVideo != null) {
                        // 如果视频文件较新
                        if (nextVideo.getModifiedTime() > nextImage.getModifiedTime()) {
                            // The video is newer here, and the same length filter applies before
                            // it is added.
                            if (nextVideo.getDuration() <= 60 * 1000 && nextVideo.getDuration() >= 5 * 1000) {
                                list.add(nextVideo);
                            }
                            fetchVideo = true;
                            nextVideo = null;
                            // Keeps the held image for the next comparison instead of reading past
                            // it.
                            fetchImage = false;
                        } else {
                            // When the timestamps are equal the image goes first, because the
                            // video has to be strictly newer to win.
                            list.add(nextImage);
                            fetchImage = true;
                            nextImage = null;
                            fetchVideo = false;
                        }

                    }

                    // Exact equality works because the list grows by at most one item per
                    // iteration.
                    if (list.size() == nextBatchLimit) {
                        if (callback != null) callback.onMediaLoaded(list);
                        list = new ArrayList<>();
                        nextBatchLimit += BATCH_SIZE;
                    }
                }

                // Both cursors are closed before the final callback, so the callback never
                // overlaps open cursors.
                if (videoCursor != null) videoCursor.close();
                if (imageCursor != null) imageCursor.close();

                // Fires even with an empty list, for example when total is 0 or the last item
                // landed exactly on a batch threshold.
                if (callback != null) callback.onMediaLoaded(list);
            }
        });
    }
}
