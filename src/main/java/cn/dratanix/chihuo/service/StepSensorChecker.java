/*
 * Detects hardware step counting in two ways: by the step-counter feature that the package manager
 * reports, and by whether the sensor manager offers a default step-counter or step-detector
 * sensor.
 */
package cn.dratanix.chihuo.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * 判断 sensor 是否存在，可以获取 stepSensor
 */

public class StepSensorChecker {

    private static final int DEFAULT_INTERVAL = 1000 * 1000 * 60;//默认60秒

    private Context context;
    private boolean hasStepCounter;


    public StepSensorChecker(Context context) {
        this.context = context;
        // The feature check runs once here, and its result is kept for the object's lifetime.
        hasStepCounter = hasStepCounterFeature();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean hasStepCounterFeature() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean hasAnyStepSensor(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounterSensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor stepDetectorSensor = sm.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Either sensor type is enough, so a device with only a step detector still counts as
        // having a step sensor.
        return stepCounterSensor != null || stepDetectorSensor != null;
    }
}
