/*
 * Counts down a duration on the main looper, ticking at the start and then each time what is left
 * reaches a whole second, with the milliseconds left, and calling onFinish at the end. pause keeps what is left, and start after pause resumes from it;
 * cancel stops the count, and start after cancel begins the whole duration again.
 */
package com.norvabex.sspsdk.reward.support;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class CountDownTimer {
    private static final long INTERVAL = 1000;

    private final long durationMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = durationMillis;
                onFinish();
                return;
            }
            onTick(left);
            // the next tick comes when what is left reaches the next whole interval, so a late
            // tick does not push the later ones back
            long delay = left % INTERVAL;
            handler.postDelayed(this, delay == 0 ? INTERVAL : delay);
        }
    };

    public CountDownTimer(long durationMillis) {
        this.durationMillis = durationMillis;
        this.remaining = durationMillis;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        if (running) return;
        running = true;
        endTime = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public synchronized void pause() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(tick);
        remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
        remaining = durationMillis;
    }
}
