/*
 * Hears the accelerometer while its parent view is attached to a window and calls onShake when
 * the device is shaken: an acceleration above SHAKE_THRESHOLD, at most once a second.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.View;

public abstract class SharkGestureListener implements SensorEventListener, View.OnAttachStateChangeListener {
    /**
     * 2.5 × 9.80665 ≈ 24.5 m/s². A device at rest reads about 9.8, so only a strong jolt passes.
     */
    static final float SHAKE_THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
    private static final long MIN_INTERVAL = 1000;

    private final SensorManager sensorManager;
    /**
     * Starting one interval in the past lets the first shake through: at elapsedRealtime 0, 0 −
     * (−1000) = 1000, which is not below MIN_INTERVAL.
     */
    private long lastShake = -MIN_INTERVAL;

    public SharkGestureListener(View parent) {
        sensorManager = (SensorManager) parent.getContext().getSystemService(Context.SENSOR_SERVICE);
        parent.addOnAttachStateChangeListener(this);
        // The attach callback fires only on later attaches, so a parent that is already in a
        // window is registered here.
        if (parent.isAttachedToWindow()) onViewAttachedToWindow(parent);
    }

    public abstract void onShake();

    @Override
    public void onViewAttachedToWindow(View v) {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregisters this listener from every sensor it was registered for; a later attach
        // registers it again.
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The magnitude includes gravity. For example, (30, 5, 9.8) gives ≈31.95 and passes.
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_THRESHOLD) return;
        long now = SystemClock.elapsedRealtime();
        // A shake less than 1000 ms after the last reported one is dropped without moving
        // lastShake.
        if (now - lastShake < MIN_INTERVAL) return;
        lastShake = now;
        onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
