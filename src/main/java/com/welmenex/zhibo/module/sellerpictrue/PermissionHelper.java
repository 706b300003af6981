/*
 * Static helpers for runtime permissions. requestPermissions stores one callback and asks only for
 * permissions not yet granted. If all are already held, it calls onGranted at once; otherwise it
 * records the request code, and the activity must pass its permission result to
 * onPermissionsResult. That method matches the code, clears the callback and reports the outcome.
 * All state is static, so only one request is tracked at a time, and a new request replaces the
 * callback of an unanswered one.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {


    /**
     * -1 means nothing is pending, and onPermissionsResult ignores a -1 code.
     */
    private static int pendingRequestCode = -1;

    /**
     * Keeps the input order and returns an empty list when everything is granted.
     */
    public static List<String> getMissingPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static int settingsRequestCode = -1;

    private static void openAppSettings(Activity activity, int requestCode) {
        settingsRequestCode = requestCode;
        Intent intent=new Intent();
        // On older API levels the intent gets no action or data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent,settingsRequestCode);
    }

    /**
     * Meant to be called from onActivityResult. It rechecks storage and phone-state permissions
     * whatever was asked for before.
     */
    public static void onSettingsReturned(int requestCode, Activity activity) {
        if (requestCode == settingsRequestCode) {
            List<String> missing = getMissingPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
            if (missing.size() > 0) {
                settingsCallback.onSettingsReturnDenied();
            } else {
                settingsCallback.onSettingsReturnGranted();
            }
        }
    }

    private static PermissionSettingsCallback settingsCallback;

    public interface PermissionSettingsCallback { //回调
        void onSettingsReturnGranted();
        void onSettingsReturnDenied();
    }

    public static void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == -1) return;

        if (requestCode == pendingRequestCode) {
            PermissionResultCallback callback = resultCallback;
            // The callback is cleared before it runs, so a new request started from inside it
            // keeps its own callback, and a repeated result for the same code does nothing.
            resultCallback = null;
            if (callback != null) {
                if (allGranted(grantResults)) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        }
    }

    /**
     * An empty results array returns false.
     */
    private static boolean allGranted(int[] grantResults) {
        // An interrupted request delivers an empty array, which is treated as a denial.
        if (grantResults == null || grantResults.length == 0) return false;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionResultCallback callback) {
        resultCallback = callback;
        List<String> missing = getMissingPermissions(activity, permissions);

        // Only missing permissions are requested, so grantResults covers just those.
        if (missing.size() > 0) {
            pendingRequestCode = requestCode;
            activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        } else {
            // Nothing is missing, so onGranted runs at once, before this method returns.
            PermissionResultCallback granted = resultCallback;
            resultCallback = null;
            if (granted != null) granted.onGranted();
        }
    }

    private static PermissionResultCallback resultCallback;

    public interface PermissionResultCallback {
        void onGranted();

        void onDenied();
    }

}
