/*
 * Callback base for a permission request's result: subclasses handle grant, denial and
 * never-ask-again, and onRationaleNeeded by default forwards its list unchanged to
 * onNeverAskAgain.
 */
package com.welmenex.zhibo.utils;

import java.util.List;

/**
 * 权限请求结果。onDenied：被永久拒绝（不再询问），只能去系统设置打开；
 * 仍可再次申请的拒绝先到 onRationaleNeeded，默认转给 onNeverAskAgain（本次未授权）。
 */
public abstract class PermissionListener {

    public abstract void onGranted();

    public abstract void onDenied(List<String> deniedPermissions);

    public abstract void onNeverAskAgain(List<String> neverAskAgainPermissions);

    public void onRationaleNeeded(List<String> deniedPermissions) {
        onNeverAskAgain(deniedPermissions);
    }
}
