/*
 * ThreadFactory that gives each thread a readable name with a per-factory pool number and a
 * per-thread counter. It also forces threads to be non-daemon and to run at normal priority.
 */
package com.welmenex.zhibo.utils.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    // 线程池编号
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    // 线程编号
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    // 线程名称前缀
    private final String namePrefix;
    // 线程组
    private final ThreadGroup group;

    /**
     * 构造方法
     * @param poolPrefix 线程前缀
     */
    NamedThreadFactory(String poolPrefix) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // Example: if this is the first factory created and poolPrefix is "ScheduledExecutor",
        // threads are named Plum-ScheduledExecutor-Pool-1-Thread-1, -2, and so on. The pool number
        // is static and counts across all factories.
        this.namePrefix = "Plum" + "-" + poolPrefix + "-" + "Pool" + "-" + poolNumber.getAndIncrement() + "-" + "Thread" + "-";
    }


    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 lets the VM choose. The daemon flag and priority are inherited from
        // the creating thread, hence the resets below.
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        if (t.isDaemon()){
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }
}
