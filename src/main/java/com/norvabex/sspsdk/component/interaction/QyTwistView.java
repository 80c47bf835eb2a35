/*
 * The "twist" hint shown on the ad. While attached to a window it hears the rotation vector
 * sensor and tells its listener once the device has turned more than TWIST_DEGREES about its long
 * axis from where it was when sensing began; the next twist is measured from there.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.widget.TextView;

public class QyTwistView extends TextView implements SensorEventListener {
    static final float TWIST_DEGREES = 35f;

    private final SensorManager sensorManager;
    private final float[] matrix = new float[9];
    private final float[] orientation = new float[3];
    private TwistListener listener;
    private Float baseRoll;

    public QyTwistView(Context context) {
        super(context);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        setText("扭一扭 了解更多");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setTwistListener(TwistListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
        baseRoll = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        SensorManager.getOrientation(matrix, orientation);
        float roll = (float) Math.toDegrees(orientation[2]);
        if (baseRoll == null) {
            baseRoll = roll;
            return;
        }
        if (Math.abs(roll - baseRoll) > TWIST_DEGREES) {
            baseRoll = roll;
            if (listener != null) listener.onTwist();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
