/*
 * Records gyroscope rotation samples while its sensor listener is registered and returns them as
 * text. getInstance creates one shared instance, and start registers for gyroscope events if the
 * device has a gyroscope. onSensorChanged integrates angular speed over time and appends a rounded
 * [x, y, z, ms] entry for each kept sample, and getRecords returns the list as a string. The
 * record list is static, so all instances share it. stop clears it and unregisters.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 采集陀螺仪旋转数据
 */
public class SensorCollector implements SensorEventListener {
    private static final List<Object> records = new ArrayList<>();
    private long lastTimestamp;
    /**
     * Accumulated rotation in radians around x, y and z. start does not reset it.
     */
    private final float[] rotation = new float[3];

    private boolean hasGyroscope = false;
    private static SensorCollector instance;
    private SensorManager sensorManager;
    private int sampleCount;

    public SensorCollector(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Type -1 lists all sensors. Type 4 is the gyroscope, which is checked here, in start and
        // in onSensorChanged.
        List<Sensor> allSensors = sensorManager.getSensorList(-1);
        for (int i = 0; i < allSensors.size(); i++) {
            if (allSensors.get(i).getType() == 4) {
                this.hasGyroscope = true;
            }
        }
    }

    public static SensorCollector getInstance(Context context) {
        // The instance is created once under a shared lock, and only the first context passed in
        // is used.
        if (instance == null) {
            synchronized (com.geetest.gt3unbindsdk.GlobalLock.class) {
                if (instance == null) {
                    instance = new SensorCollector(context);
                }
            }
        }
        return instance;
    }

    public void start() {
        this.sampleCount = 0;
        if (this.hasGyroscope) {
            Sensor mSensorEvent = this.sensorManager.getDefaultSensor(4);
            if (mSensorEvent != null) {
                // Rate 2 is SENSOR_DELAY_UI.
                this.sensorManager.registerListener(this, mSensorEvent, 2);
            }
        }
    }

    public String getRecords() {
        // Returns null when there is no gyroscope. With an empty list, a single all-zero entry is
        // stored and returned as [[0, 0, 0, 0]], and that entry stays until stop.
        if (!(this.hasGyroscope)) return null;
        if (records.size() == 0) {
            records.add(0, defaultRecord());
            return records.toString();
        } else {
            return records.toString();
        }
    }

    private String defaultRecord() {
        List<Integer> temp = new ArrayList<>();
        temp.clear();
        temp.add(0);
        temp.add(0);
        temp.add(0);
        temp.add(0);
        return temp.toString();
    }

    public void stop() {
        records.clear();
        if (this.hasGyroscope) {
            this.sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != 4) return;
        // The first event only sets lastTimestamp, because there is no interval to measure yet.
        if (this.lastTimestamp != 0.0F) {
            // Samples with a z speed within ±0.15 rad/s are skipped, but they still move
            // lastTimestamp forward.
            if ((event.values[2] > 0.15D) || (event.values[2] < -0.15D)) {
                // Converts nanoseconds to seconds. Example: events 20,000,000 ns apart give 0.02
                // s. A z speed of 1.5 rad/s then adds 0.03 rad, about 2 degrees, and the entry's
                // last field is 20 ms.
                float timeFactor = (event.timestamp - this.lastTimestamp) * 1.0E-009F;
                this.rotation[0] += (event.values[0] * timeFactor);
                this.rotation[1] += (event.values[1] * timeFactor);
                this.rotation[2] += (event.values[2] * timeFactor);

                float x = (float) Math.toDegrees(this.rotation[0]);
                float y = (float) Math.toDegrees(this.rotation[1]);
                float z = (float) Math.toDegrees(this.rotation[2]);

                List<Object> temp = new ArrayList<>();
                temp.clear();
                BigDecimal xx = new BigDecimal(x).setScale(0, BigDecimal.ROUND_HALF_UP);
                BigDecimal yy = new BigDecimal(y).setScale(0, BigDecimal.ROUND_HALF_UP);
                BigDecimal zz = new BigDecimal(z).setScale(0, BigDecimal.ROUND_HALF_UP);
                BigDecimal tt = new BigDecimal(timeFactor * 1000.0F).setScale(0, BigDecimal.ROUND_HALF_UP);
                temp.add(xx);
                temp.add(yy);
                temp.add(zz);
                temp.add(tt);

                records.add(temp.toString());
                this.sampleCount += 1;
            }
            // Listening stops once 49 samples have been kept since the last start.
            if ((this.sampleCount > 48) && (this.hasGyroscope))
                this.sensorManager.unregisterListener(this);
        }
        this.lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
