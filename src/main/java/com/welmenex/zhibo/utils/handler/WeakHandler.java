/*
 * Handler that holds its target only through a WeakReference, so queued messages do not keep that
 * target reachable.
 */
package com.welmenex.zhibo.utils.handler;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    protected WeakReference<T> referent;


    public WeakHandler(T obj) {
        super();
        referent = new WeakReference<>(obj);
    }

    /**
     * Returns null once the target has been garbage-collected; callers must check before use.
     */
    public T getReferent() {
        return referent != null ? referent.get() : null;
    }

}
