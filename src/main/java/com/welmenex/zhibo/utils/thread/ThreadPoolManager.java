/*
 * Process-wide singleton that lazily creates two executors, a scheduled pool and a single-thread
 * executor, and routes each submit or schedule call to one of them. Both come from getOrCreate,
 * which records them in the static executorsByKey map so that shutdown and shutdownNow can stop
 * all recorded executors at once. Because getOrCreate replaces any executor it finds shut down, a
 * task submitted after shutdown starts a new executor instead of being rejected.
 */
package com.welmenex.zhibo.utils.thread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    /**
     * Twice the processor count plus one; for example, 4 processors give 9 core threads. A
     * ScheduledThreadPoolExecutor runs with this fixed core size.
     */
    private static final int CORE_POOL_SIZE = 2 * Runtime.getRuntime().availableProcessors() + 1;

    /**
     * Never used as a monitor; it only serves as the scheduled executor's key in executorsByKey.
     */
    private final Object scheduledLock = new Object();

    private ScheduledExecutorService scheduledExecutor;

    /**
     * Run by getOrCreate only when no live scheduled executor is recorded under scheduledLock.
     */
    private final ExecutorFactory<ScheduledExecutorService> scheduledFactory = () -> new ScheduledThreadPoolExecutor(
            ThreadPoolManager.CORE_POOL_SIZE,
            new NamedThreadFactory("ScheduledExecutor")
    );

    /**
     * Guarded by its own monitor in getOrCreate, shutdown and shutdownNow. A shut-down entry is
     * overwritten under the same key, so there is at most one executor per key.
     */
    private static final Map<Object, ExecutorService> executorsByKey = new HashMap<>();

    /**
     * Like scheduledLock, this is only a map key, here for the single-thread executor.
     */
    private final Object singleLock = new Object();

    private ExecutorService singleExecutor;

    /**
     * Runs tasks one at a time, in submission order, on one thread.
     */
    private final ExecutorFactory<ExecutorService> singleFactory = () -> Executors.newSingleThreadExecutor(
            new NamedThreadFactory("SingleExecutor")
    );

    /**
     * create must return a new executor that is not shut down; getOrCreate records it as is.
     */
    private interface ExecutorFactory<T> {
        @NonNull
        T create();
    }

    /**
     * SingletonHolder is initialized on first call, so the JVM's class-initialization guarantee
     * creates exactly one instance lazily.
     */
    public static ThreadPoolManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ThreadPoolManager() {
    }

    /**
     * Returns oldExecutor while it is not shut down. Otherwise, under the map's monitor, it returns
     * the executor recorded for key if that one is still live, or creates one and records it in
     * executorsByKey. Callers write the result back to their field, so the first
     * call after a shutdown starts a fresh executor.
     */
    private static <T extends ExecutorService> T getOrCreate(@Nullable T oldExecutor, @NonNull Object key, @NonNull ExecutorFactory<T> factory) {
        T executor = oldExecutor;
        if (executor == null || executor.isShutdown()) {
            synchronized (executorsByKey) {
                @SuppressWarnings("unchecked")
                T recorded = (T) executorsByKey.get(key);
                executor = recorded;
                if (executor == null || executor.isShutdown()) {
                    executor = factory.create();
                    executorsByKey.put(key, executor);
                }
            }
        }
        return executor;
    }

    private Future<?> submitRunnable(@NonNull ExecutorService executorService, Runnable runnable) {
        return executorService.submit(runnable);
    }

    /**
     * The Future yields result once the runnable has completed.
     */
    private <T> Future<T> submitRunnableWithResult(@NonNull ExecutorService executorService, Runnable runnable, T result) {
        return executorService.submit(runnable, result);
    }

    private <T> Future<T> submitCallable(@NonNull ExecutorService executorService, Callable<T> callable) {
        return executorService.submit(callable);
    }

    /**
     * 定时/延时执行, 不关注结果
     *
     * @param runnable 子线程任务
     * @param delay    延时时长
     * @param unit     时间单位
     * @return ScheduledFuture<?>
     */
    public ScheduledFuture<?> scheduleRunnable(Runnable runnable, long delay, TimeUnit unit) {
        // Stores the executor back into the field, so later calls skip the map until that executor
        // is shut down.
        scheduledExecutor = getOrCreate(scheduledExecutor, scheduledLock, scheduledFactory);
        return scheduledExecutor.schedule(runnable, delay, unit);
    }

    /**
     * 定时/延时执行，关注结果
     *
     * @param callable 子线程任务
     * @param delay    延时时长
     * @param unit     时间单位
     * @param <V>      返回结果类型
     * @return ScheduledFuture<V>
     */
    public <V> ScheduledFuture<V> scheduleCallable(Callable<V> callable, long delay, TimeUnit unit) {
        scheduledExecutor = getOrCreate(scheduledExecutor, scheduledLock, scheduledFactory);
        return scheduledExecutor.schedule(callable, delay, unit);
    }

    /**
     * Recorded executors stop accepting work, but tasks already submitted still run. The map
     * entries stay, and the next submit replaces them through getOrCreate.
     */
    public synchronized void shutdown() {
        synchronized (executorsByKey) {
            Collection<ExecutorService> executorServices = executorsByKey.values();
            for (ExecutorService executorService : executorServices) {
                if (executorService != null && !executorService.isShutdown()) {
                    executorService.shutdown();
                }
            }
        }
    }

    /**
     * Interrupts running tasks and drops queued ones; the list of dropped tasks returned by
     * shutdownNow is discarded.
     */
    public synchronized void shutdownNow() {
        synchronized (executorsByKey) {
            Collection<ExecutorService> executorServices = executorsByKey.values();
            for (ExecutorService executorService : executorServices) {
                if (executorService != null && !executorService.isShutdown()) {
                    executorService.shutdownNow();
                }
            }
        }
    }

    /**
     * 异步任务，不关注结果
     *
     * @param runnable 子线程任务
     * @return Future<?>
     */
    public Future<?> submitSingleRunnable(Runnable runnable) {
        // Tasks submitted through these three methods share one thread, so each waits for the
        // previous task to finish.
        singleExecutor = getOrCreate(singleExecutor, singleLock, singleFactory);
        return submitRunnable(singleExecutor, runnable);
    }

    /**
     * 异步任务，指定返回结果
     *
     * @param runnable 子线程任务
     * @param result   指定返回结果
     * @param <T>      返回结果类型
     * @return Future<T>
     */
    public <T> Future<T> submitSingleRunnableWithResult(Runnable runnable, T result) {
        singleExecutor = getOrCreate(singleExecutor, singleLock, singleFactory);
        return submitRunnableWithResult(singleExecutor, runnable, result);
    }

    /**
     * 异步任务，关注返回结果
     *
     * @param callable 子线程任务
     * @param <T>      返回结果类型
     * @return Future<T>
     */
    public <T> Future<T> submitSingleCallable(Callable<T> callable) {
        singleExecutor = getOrCreate(singleExecutor, singleLock, singleFactory);
        return submitCallable(singleExecutor, callable);
    }

    private static class SingletonHolder {
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }
}
