/*
 * Names each new thread with a counter that starts at one and is bumped atomically, so concurrent
 * calls never reuse a number.
 */
package com.u2020.sdk.logging.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes TaskExecutor's threads: daemon threads named ComberTask-1, ComberTask-2, ...
 */
public class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "ComberTask-" + count.getAndIncrement());
        // Daemon threads do not keep the process's VM alive on their own.
        thread.setDaemon(true);
        return thread;
    }
}
