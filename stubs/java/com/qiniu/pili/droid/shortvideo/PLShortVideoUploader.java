// Stand-in for Qiniu PLDroid ShortVideo's uploader (com.qiniu.pili.droid.shortvideo; vendor AAR, Qiniu cloud): an upload service that sends the file to the stand-in cloud.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.welmenex.zhibo.env.AppEnvManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Uploads a local file with an upload token to the cloud at the api host of AppEnvManager's custom
 * environment (the stand-in server, as QiniuUploader sends pictures), on a worker thread; the cloud's
 * JSON answer ({"key", "hash"}) or its error reaches the listeners on the main thread. cancelUpload
 * drops the pending answer.
 */
public class PLShortVideoUploader {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PLUploadResultListener resultListener;
    private PLUploadProgressListener progressListener;
    private volatile int generation;

    /**
     * The context and the upload setting are ignored here, whereas the SDK takes its upload
     * configuration from the setting.
     */
    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        resultListener = listener;
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        progressListener = listener;
    }

    public void startUpload(String filePath, String token) {
        startUpload(filePath, null, token);
    }

    public void startUpload(String filePath, String key, String token) {
        int upload = ++generation;
        new Thread(() -> {
            try {
                byte[] data = Files.readAllBytes(new File(filePath).toPath());
                // Unlike the SDK, which uploads to Qiniu cloud storage, this stub POSTs the whole
                // file in one request to the api host of the app's custom environment, with the
                // token and the optional key as query parameters.
                String url = AppEnvManager.getInstance().loadCustomEnv().apiHost + "/shortvideo/upload?token=" + Uri.encode(token == null ? "" : token)
                        + (key == null ? "" : "&key=" + Uri.encode(key));
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
                int status = connection.getResponseCode();
                String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (status == 200) {
                    JSONObject answer = new JSONObject(body);
                    deliver(upload, () -> {
                        if (progressListener != null) {
                            // Progress is reported once, at 1.0, just before success, whereas the
                            // SDK reports it as the upload proceeds.
                            progressListener.onUploadProgress(filePath, 1.0);
                        }
                        resultListener.onUploadVideoSuccess(answer);
                    });
                } else {
                    deliver(upload, () -> resultListener.onUploadVideoFailed(status, body));
                }
            } catch (IOException | JSONException | RuntimeException e) {
                deliver(upload, () -> resultListener.onUploadVideoFailed(-1, String.valueOf(e.getMessage())));
            }
        }, "PLShortVideoUploader").start();
    }

    public void cancelUpload() {
        generation++;
    }

    private void deliver(int upload, Runnable callback) {
        handler.post(() -> {
            if (upload == generation && resultListener != null) {
                callback.run();
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
