package com.melsario.JAGatherAd.base.utils;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Each doTimeout call adds one more delayed run; a run calls the manager and then sets isTimeout,
 * which the first doTimeout after construction or cancel resets.
 */
public class TimeoutUtils {
    public volatile boolean isTimeout = false;
    private ScheduledExecutorService timer;
    private Runnable timerTask;
    private int delay;

    public interface TimeoutManager {
        void timeout();
    }

    public TimeoutUtils() {
    }

    public TimeoutUtils(int delay) {
        this.delay = delay;
    }

    public void doTimeout(TimeoutManager manager, int delay) {
        this.delay = delay;
        doTimeout(manager);
    }

    public void doTimeout(final TimeoutManager timeoutManager) {
        if (timer == null) {
            timer = new ScheduledThreadPoolExecutor(5);
            // A fresh start after construction or cancel has not timed out yet.
            isTimeout = false;
        }
        // Built on every call, so each run calls the manager it was scheduled with.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (timeoutManager != null) {
                    timeoutManager.timeout();
                }
                isTimeout = true;
            }
        };
        timer.schedule(timerTask, delay, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        if (timer != null) {
            // Drops pending runs; nulling lets the next doTimeout build a fresh pool and task.
            timer.shutdownNow();
            timer = null;
        }
    }


    public void setDelay(int delay){
        this.delay=delay;
    }


}
