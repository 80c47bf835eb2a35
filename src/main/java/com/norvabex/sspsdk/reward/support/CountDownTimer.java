/*
 * Counts down a duration on the main looper, calling onFinish at the end. It ticks at the start
 * with the time left, then each time what is left reaches a whole second, with that second; a
 * tick that runs late still reports the time it stands for. pause keeps what is left, and start
 * after pause resumes from it; cancel stops the count, and start after cancel begins the whole
 * duration again.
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

    // the time left that the next tick stands for
    private long tickLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0 || tickLeft <= 0) {
                running = false;
                remaining = durationMillis;
                onFinish();
                return;
            }
            onTick(tickLeft);
            // the next tick stands for the next whole interval left, even when this one ran late
            tickLeft = Math.min(tickLeft - 1, left) / INTERVAL * INTERVAL;
            handler.postDelayed(this, Math.max(0, left - tickLeft));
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
        tickLeft = remaining;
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
