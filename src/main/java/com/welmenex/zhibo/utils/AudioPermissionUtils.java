/*
 * Wraps Android runtime permission checks and requests. The two generic request helpers build an
 * RxPermissions object on the given activity and pass each emitted result to one of the callback
 * interfaces declared at the end of the file. One reports per permission with a never-ask-again
 * flag, and the other reports a single boolean. requestAudioPermission checks RECORD_AUDIO against
 * the application context first. It goes through a PermissionRequester only when that permission
 * is not yet granted, and turns every outcome into a single Boolean callback.
 */
package com.welmenex.zhibo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

public final class AudioPermissionUtils {
    /**
     * Checks against the application context from AppContext, so no activity is needed. Only
     * PERMISSION_GRANTED counts as true.
     */
    public static boolean hasRecordAudioPermission() {
        return ContextCompat.checkSelfPermission(AppContext.getApplication(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Works per permission: the subscriber runs once for each Permission object the observable
     * emits, so the callback can fire more than once for one call.
     */
    public static void requestPermissionsWithDetail(@NonNull Activity activity,
                                                    @NonNull PermissionDetailCallback callback,
                                                    @NonNull String... permissions) {
        new RxPermissions(activity)
                .o(permissions)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (callback != null) {
                            // neverAskAgain is the negation of
                            // shouldShowRequestPermissionRationale and is passed whether or not
                            // the permission was granted, so callers should read it together with
                            // granted.
                            callback.onResult(permission.name, permission.granted, !permission.shouldShowRequestPermissionRationale);
                        }
                    }
                });
    }

    /**
     * The subscriber passes each Boolean emitted by the observable straight through to the
     * callback, without any per-permission detail.
     */
    public static void requestPermissionsSimple(@NonNull Activity activity,
                                                @NonNull PermissionCallback callback,
                                                @NonNull String... permissions) {
        new RxPermissions(activity)
                .n(permissions)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (callback != null)
                            callback.onResult(granted);
                    }
                });
    }

    /**
     * The first two paths call back synchronously before returning: true when already granted, and
     * false when there is no usable activity. Otherwise the answer comes from the listener.
     */
    public static void requestAudioPermission(FragmentActivity activity, @NonNull Action1<Boolean> callback) {
        if (hasRecordAudioPermission()) {
            callback.call(true);
            return;
        }

        // Becomes null when activity is null or AppContext::isActivityAlive rejects it. Only a
        // passing activity gets a PermissionRequester, which attaches a fragment to it.
        PermissionRequester requester = Optional.ofNullable(activity)
                .filter(AppContext::isActivityAlive)
                .map(PermissionRequester::new)
                .orElse(null);
        if (requester == null) {
            callback.call(false);
            return;
        }

        requester
                .requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO},
                        new PermissionListener() {
                            @Override
                            public void onGranted() {
                                callback.call(true);
                            }

                            // Both denial outcomes map to false, so this callback cannot tell a
                            // plain denial from never-ask-again. requestPermissionsWithDetail
                            // exposes that difference.
                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                callback.call(false);
                            }

                            @Override
                            public void onNeverAskAgain(List<String> deniedPermission) {
                                callback.call(false);
                            }
                        });
    }

    public interface PermissionDetailCallback {
        void onResult(@NonNull String permission, boolean granted, boolean neverAskAgain);
    }

    public interface PermissionCallback {
        void onResult(boolean permissionGranted);
    }
}
