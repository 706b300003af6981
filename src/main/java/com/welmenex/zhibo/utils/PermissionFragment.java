/*
 * Headless fragment that checks runtime permissions and reports the outcome through one
 * PermissionListener. checkAndRequest first filters out already-granted permissions, then either
 * reports success at once or asks the system only for the rest. onRequestPermissionsResult sorts
 * the answer into granted, rationale-needed or denied. The callback must be set before a request,
 * and the fragment must be attached, because getContext is used.
 */
package com.welmenex.zhibo.utils;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来请求权限的Fragment
 */
public class PermissionFragment extends Fragment {

    /**
     * Tags this fragment's requests so results for other codes are ignored.
     */
    private static final int REQUEST_CODE = 1;
    private PermissionListener callback;

    private void notifyGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }

    private void notifyRationaleNeeded(List<String> deniedPermissionsStillNeeded) {
        if (callback != null) {
            callback.onRationaleNeeded(deniedPermissionsStillNeeded);
        }
    }

    private void notifyDenied(List<String> permanentlyDeniedPermissions) {
        if (callback != null) {
            callback.onDenied(permanentlyDeniedPermissions);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void checkAndRequest(@NonNull String[] permissions) {
        // Only missing permissions are requested. Asking for CAMERA and RECORD_AUDIO with CAMERA
        // already granted sends a request for RECORD_AUDIO alone.
        List<String> deniedPermissions = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(perm);
            }
        }

        // If everything is granted, the callback fires synchronously and no system dialog is
        // shown.
        if (deniedPermissions.isEmpty()) {
            notifyGranted();
            return;
        }

        String[] arr = deniedPermissions.toArray(new String[deniedPermissions.size()]);
        requestPermissions(arr, REQUEST_CODE);
    }

    public void setCallback(PermissionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rotation时保留callback实例
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // The system delivers empty result arrays when the request interaction is interrupted, so
        // no callback fires in that case.
        if (grantResults.length <= 0) {
            return;
        }
        List<String> stillNeededPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                stillNeededPermissions.add(permissions[i]);
            }
        }

        if (stillNeededPermissions.isEmpty()) {
            notifyGranted();
            return;
        }

        // One permission without a rationale makes the whole result a denial.
        // shouldShowRequestPermissionRationale returns false after the user chose not to be asked
        // again, so the complete still-needed list goes to onDenied. A rationale is offered only
        // when every remaining permission can still be asked for.
        for (String perm : stillNeededPermissions) {
            if (!shouldShowRequestPermissionRationale(perm)) {
                notifyDenied(stillNeededPermissions);
                return;
            }
        }
        notifyRationaleNeeded(stillNeededPermissions);
    }
}
