/*
 * Eager singleton wrapping a cached thread pool; callers submit work through
 * getInstance().execute.
 */
package com.valvivia.zmooaudio.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class GlobalThreadPools {

    private static final GlobalThreadPools INSTANCE = new GlobalThreadPools();
    /**
     * A cached pool makes a new thread when none is idle and reuses idle ones, with no upper
     * limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static GlobalThreadPools getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
