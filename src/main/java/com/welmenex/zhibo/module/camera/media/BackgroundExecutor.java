/*
 * Runs submitted tasks on the shared AsyncTask thread pool, so callers hand background work to one
 * static executor.
 */
package com.welmenex.zhibo.module.camera.media;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class BackgroundExecutor {

    private static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static Executor getExecutor() {
        return executor;
    }

}
