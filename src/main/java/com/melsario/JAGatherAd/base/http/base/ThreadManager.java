package com.melsario.JAGatherAd.base.http.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work (network requests, lookups) on a shared pool of daemon threads.
 */
public class ThreadManager {
    private static final ThreadManager instance = new ThreadManager();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "JAGatherAd-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadManager getInstance() {
        return instance;
    }

    public void start(Runnable runnable) {
        executor.execute(runnable);
    }
}
