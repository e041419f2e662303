/*
 * Counts today's steps from the device's step sensor and keeps a running total in memory. The
 * total starts from the stored row for the current date. onSensorChanged checks the date, adds the
 * new steps, and pushes the total to StepSupport's stepUpdated. A countdown restarts itself from
 * onFinish so that save() runs every SAVE_INTERVAL, and onDestroy saves once more. The day's
 * StepData row, steps and lastCount are shared by the sensor callback, the countdown and
 * onDestroy.
 */
package cn.dratanix.chihuo.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import cn.dratanix.chihuo.domain.StepData;
import cn.dratanix.chihuo.support.StepSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 计步服务：从计步传感器累计今天的步数，通知 StepSupport 的监听者，每30秒把今天的 StepData 存入数据库
 */
public class StepService extends Service implements SensorEventListener {

    /**
     * Thirty seconds, in milliseconds, used as both the countdown length and its tick interval.
     */
    private static final long SAVE_INTERVAL = 30 * 1000;

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private SensorManager sensorManager;
    private RepeatingCountdown saveCountdown;
    private StepData stepData;
    private int steps;
    /**
     * The step counter's total since boot at the last event; -1 until the first event, which only
     * sets this base.
     */
    private float lastCount = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // When the check finds no step sensor, the service stops before sensorManager is set, so
        // onDestroy sees null and skips unregistering and saving.
        if (!StepSensorChecker.hasAnyStepSensor(this)) {
            stopSelf();
            return;
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The cumulative counter is preferred; the detector, which reports one event per step, is
        // used only when no counter exists.
        sensorManager.registerListener(this, counter != null ? counter : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR),
                SensorManager.SENSOR_DELAY_NORMAL);
        saveCountdown = new RepeatingCountdown(SAVE_INTERVAL, SAVE_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                save();
                // Calling start() again from onFinish is what makes saving recur.
                start();
            }
        }.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it, which runs onCreate
        // and registers the sensor again.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        String today = dayFormat.format(new Date());
        // On the first event, and on the first event after midnight, the old day's total is saved
        // before the new day's row is loaded, so no steps are written under the wrong date.
        if (stepData == null || !today.equals(stepData.getToday())) {
            save();
            openDay(today);
        }
        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            steps++;
        } else {
            // After a reboot the counter starts again from 0.
            steps += lastCount < 0 ? 0 : event.values[0] >= lastCount ? event.values[0] - lastCount : event.values[0];
            lastCount = event.values[0];
        }
        StepSupport.getInstance().stepUpdated(steps);
    }

    /** 读出或新建这一天的记录 */
    private void openDay(String today) {
        List<StepData> rows = DbManager.queryWhere(StepData.class, "today", new String[]{today});
        if (rows.isEmpty()) {
            stepData = new StepData();
            stepData.setToday(today);
            steps = 0;
        } else {
            stepData = rows.get(0);
            // The stored step text must parse as an int, or this throws.
            steps = Integer.parseInt(stepData.getStep());
        }
    }

    private void save() {
        // Nothing is written while steps still equal the stored text, so idle countdown ticks cost
        // no database write.
        if (stepData != null && !String.valueOf(steps).equals(stepData.getStep())) {
            stepData.setStep(String.valueOf(steps));
            stepData.setUpdateFlag("0");
            DbManager.replace(stepData);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            saveCountdown.cancel();
            save();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
