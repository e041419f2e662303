/*
 * Counts down from a fixed duration, calling onTick about every tickMillis and then onFinish.
 * start fixes the finish time and posts the first message. The handler then reschedules itself
 * from that shared finish time until time runs out. The handler binds to the looper of the thread
 * that builds the object, so the callbacks run there. cancel removes any pending tick.
 */
package cn.dratanix.chihuo.service;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时 并重复执行的Timer
 */
public abstract class RepeatingCountdown {

    private final long durationMillis;

    private final long tickMillis;

    /**
     * This is an absolute time on the elapsedRealtime clock, which does not change when the wall
     * clock is reset.
     */
    private long finishTimeMillis;

    private boolean cancelled = false;

    private static final int MSG_TICK = 1;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (RepeatingCountdown.this) {
                long timeLeftMillis = finishTimeMillis
                        - SystemClock.elapsedRealtime();
                // When less than one tick is left, no onTick is called, and only one more message
                // is scheduled for the exact time left, which ends in onFinish.
                if (timeLeftMillis <= 0) {
                    onFinish();
                } else if (timeLeftMillis < tickMillis) {//剩余时间小于每次时间间隔
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG_TICK), timeLeftMillis);
                } else {
                    //每次进行时间更新时的时间点
                    long lastTickStart = SystemClock.elapsedRealtime();
                    // 执行时间更新，显示更新的剩余时间
                    onTick(timeLeftMillis);
                    //  计算下次时间更新时间
                    long delay = lastTickStart + tickMillis
                            - SystemClock.elapsedRealtime();
                    // adjust for long delay
                    // 当延迟时间小于0时，再循环的增加 下个倒计时断点时间
                    while (delay < 0)
                        delay += tickMillis;
                    if (!cancelled) {
                        //发送信息
                        sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                    }
                }
            }
        }
    };

    /**
     * 执行这样的时间间隔时是连续重复的回调。
     *
     * @param durationMillis 计数总数（以毫秒为单位）
     * @param tickMillis     间隔要接收的回调（以毫秒为单位）
     */
    public RepeatingCountdown(long durationMillis, long tickMillis) {
        this.durationMillis = durationMillis;
        this.tickMillis = tickMillis;
    }

    /**
     * 取消倒计时。
     */
    public final void cancel() {
        handler.removeMessages(MSG_TICK);//移除指定的message
        cancelled = true;
    }

    /**
     * 开始倒计时
     */
    public synchronized final RepeatingCountdown start() {
        // A duration of zero or less finishes at once, without any tick.
        if (durationMillis <= 0) {
            onFinish();
        } else {
            //结束时间等于现在开机距离+倒计时时间
            finishTimeMillis = SystemClock.elapsedRealtime() + durationMillis;
            handler.sendMessage(handler.obtainMessage(MSG_TICK));
            cancelled = false;
        }
        return this;
    }

    /**
     * 每次时间间隔发生时callbacks
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 时间结束时执行
     */
    public abstract void onFinish();

}
