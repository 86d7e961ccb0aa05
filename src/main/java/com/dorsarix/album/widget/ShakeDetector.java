/*
 * Detects shakes from accelerometer readings. On each shake it calls the listener and vibrates for
 * 400 ms. start registers for accelerometer events at game rate when such a sensor exists, and
 * stop unregisters. Readings are sampled at most once per minInterval and compared with the
 * previous sample.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class ShakeDetector implements SensorEventListener {

    private Vibrator vibrator = null;
    private Context context = null;
    private SensorManager sensorManager = null;
    private Sensor sensor = null;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Minimum milliseconds between two sampled readings.
     */
    private final int minInterval = 500;
    /**
     * Scaled speed that a sample must exceed to count as a shake.
     */
    private final int shakeThreshold = 300;
    private long lastShakeTime;
    private ShakeListener listener;

    public ShakeDetector(Context context, ShakeListener listener) {
        super();
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.listener = listener;
    }

    public void start() {
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor,
                        SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long curTime = System.currentTimeMillis();
        // On the first event lastShakeTime is 0, so diffTime is huge and the speed is near zero.
        // That event only seeds the last values.
        long diffTime = curTime - lastShakeTime;
        if (diffTime >= minInterval) {
            // lastShakeTime advances on every sample, not only on shakes.
            lastShakeTime = curTime;

            float deltaX = lastX - x;
            float deltaY = lastY - y;
            float deltaZ = lastZ - z;
            lastX = x;
            lastY = y;
            lastZ = z;
            // Speed is the change magnitude divided by elapsed milliseconds, times 10000. For
            // example, a change of 20 over 500 ms gives 400, which is above 300, while the same
            // change over 1000 ms gives 200.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                    + deltaZ * deltaZ)
                    / diffTime * 10000;
            if (speed > shakeThreshold) {
                listener.onShake();
                vibrator.vibrate(400);
            }
        }
    }

}
