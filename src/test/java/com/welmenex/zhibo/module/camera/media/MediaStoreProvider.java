/*
 * Serves the media authority from one in-memory SQLite database, so the scanner's real
 * content-resolver queries run against rows that tests insert. register binds an instance, and
 * onCreate builds the tables. The table helper maps each media URI to a table, and query, insert,
 * update and delete pass their arguments straight through to that table. The add helpers write a
 * small file under the app's files directory (addAudio writes none) and insert a row whose columns
 * mirror the MediaStore constants.
 */
package com.welmenex.zhibo.module.camera.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The device's media store (authority "media") for tests: one in-memory table per collection
 * (video, images, audio and their thumbnails), queried with the caller's projection, selection and
 * order. A test registers files as the system scanner does, by inserting rows.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Created in onCreate and owned by this provider instance; the data lives only as long as the
     * instance does.
     */
    private SQLiteDatabase db;

    public static void register() {
        // After this call the application's content resolver routes MediaStore URIs such as
        // Video.Media.EXTERNAL_CONTENT_URI to this instance, which is why the helpers insert
        // through the resolver.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // SQLiteDatabase.create(null) opens a memory-only database. Column names match the
        // MediaStore constants the helpers put, so inserts and the scanner's projections line up.
        // Video and image thumbnails share one table, told apart by the video_id and image_id
        // columns.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, duration INTEGER, _size INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, _display_name TEXT, title TEXT, mime_type TEXT)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT, date_added INTEGER)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER, image_id INTEGER)");
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _display_name TEXT, title TEXT, duration INTEGER,"
                + " artist TEXT, album TEXT, year TEXT, mime_type TEXT, _size INTEGER, _data TEXT)");
        return true;
    }

    /** content://media/external/{video,images,audio}/{media,thumbnails} */
    private static String table(Uri uri) {
        return "thumbnails".equals(uri.getPathSegments().get(2)) ? "thumbnails" : uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are passed unchanged, so every column the scanner
        // names must exist in the table, or SQLite throws.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that id is appended
        // to the URI as the caller's result.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    // ---- files a test puts on the device and registers ----

    /** Writes a file under the app's files dir (unless missing) and registers it as an mp4 video. */
    public static String addVideo(String name, long durationMs, long dateAdded, boolean missing) throws IOException {
        // When missing is true the path is still registered but nothing is written. File.length()
        // is then 0, so the row's size is 0.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        if (!missing) {
            // The file's content is the name's bytes, so its size equals the name's length, e.g. 6
            // bytes for "v1.mp4".
            Files.write(file.toPath(), name.getBytes());
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        // date_modified copies date_added, so any ordering by either column gives the same order.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateAdded);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** Writes a file under the app's files dir and registers it as a jpeg image. */
    public static String addImage(String name, long dateAdded) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Images are always written, so an image row always points at an existing file.
        Files.write(file.toPath(), name.getBytes());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** Registers an audio file of the given MIME type and size (no year). */
    public static void addAudio(String name, String mimeType, long size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Audio.Media.TITLE, name);
        // Every audio row gets a fixed 180,000 ms duration and no year column. The data path is
        // only recorded; no file is created for it.
        values.put(MediaStore.Audio.Media.DURATION, 180_000);
        values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Audio.Media.SIZE, size);
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + name);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }
}
