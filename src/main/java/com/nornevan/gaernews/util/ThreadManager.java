/*
 * Holds one process-wide cached thread pool, which creates threads on demand and reuses idle ones.
 */
package com.nornevan.gaernews.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background threads for downloads.
 */
public class ThreadManager {
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
}
