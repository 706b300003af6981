// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, not served): n = request, o = requestEach, answered from the permissions the app holds.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * No system dialog here: each permission is answered as the app holds it (a test grants one through
 * the shadow application), and the permissions asked are recorded.
 */
public class RxPermissions {

    /** The permissions asked, in order. */
    public static final List<String> asked = new ArrayList<>();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** request: true when every permission is granted. */
    public Observable<Boolean> n(String... permissions) {
        return o(permissions).all(permission -> permission.granted);
    }

    /** The same request under its full name, as TakeVideoActivity calls it. */
    public Observable<Boolean> request(String... permissions) {
        return n(permissions);
    }

    /** requestEach: one answer per permission. */
    public Observable<Permission> o(String... permissions) {
        asked.addAll(Arrays.asList(permissions));
        List<Permission> answers = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
            answers.add(new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        return Observable.from(answers);
    }
}
