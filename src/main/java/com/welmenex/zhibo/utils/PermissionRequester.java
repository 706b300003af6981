/*
 * Attaches a headless PermissionFragment to an activity under a fixed tag and sends permission
 * requests through it. If a fragment with that tag is already registered, it is reused.
 */
package com.welmenex.zhibo.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class PermissionRequester {
    private static final String TAG = "PermissionsUtil";
    private PermissionFragment fragment;

    public PermissionRequester(@NonNull FragmentActivity activity) {
        fragment = findOrCreateFragment(activity);
    }

    /**
     * executePendingTransactions runs the add immediately, so the fragment is attached before
     * requestPermissions uses it. A later requester on the same activity finds it by tag and does
     * not add a second one.
     */
    private PermissionFragment findOrCreateFragment(FragmentActivity activity) {
        PermissionFragment permissionFragment = (PermissionFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        boolean isNewInstance = permissionFragment == null;
        if (isNewInstance) {
            permissionFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(permissionFragment, TAG).commit();
            fragmentManager.executePendingTransactions();
        }
        return permissionFragment;
    }

    public void requestPermissions(String[] permissions, PermissionListener permissionListener) {
        // The listener is set before checkAndRequest, so results that the fragment reports during
        // the request go to this listener.
        fragment.setCallback(permissionListener);
        fragment.checkAndRequest(permissions);
    }
}
