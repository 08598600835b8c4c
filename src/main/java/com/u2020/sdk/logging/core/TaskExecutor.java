/*
 * A process-wide pool that runs tasks handed off by HeartbeatThread. It starts with one worker and
 * queues up to 20 tasks. A second worker is added only when that queue is full. Anything beyond
 * that is logged and dropped instead of thrown.
 */
package com.u2020.sdk.logging.core;

import com.u2020.sdk.logging.util.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor {
    private static final int CORE_POOL_SIZE = 1;
    private static final int MAXIMUM_POOL_SIZE = 1 + 1;
    private static final long KEEP_ALIVE_SECONDS = 60;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static final int QUEUE_CAPACITY = 20;
    private static volatile TaskExecutor INSTANCE;


    private TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        // Lets even the core worker exit after 60 s idle, so an idle pool holds no threads.
        allowCoreThreadTimeOut(true);
    }

    public static TaskExecutor getInstance() {
        if (INSTANCE == null) {
            synchronized (TaskExecutor.class) {
                if (INSTANCE == null) {
                    // Double-checked locking on the volatile field creates a single pool per class
                    // loader.
                    INSTANCE = new TaskExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                            KEEP_ALIVE_SECONDS, KEEP_ALIVE_UNIT,
                            new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY),
                            new TaskThreadFactory(),
                            new ThreadPoolExecutor.AbortPolicy() {
                                @Override
                                public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                                    // Overriding AbortPolicy without calling super means a
                                    // rejected task is only logged, never thrown to the caller.
                                    LogUtil.debug("Task " + r.toString() + " rejected from " + e.toString());
                                }
                            });
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        // Any Throwable from submission, such as a null command, is caught and logged. Callers
        // never see a failure to enqueue.
        try {
            super.execute(command);
        } catch (Throwable e1) {
            LogUtil.info(e1.getMessage());
        }
    }
}
