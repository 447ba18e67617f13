/*
 * Wraps CountDownTimer so callers receive ticks and the finish through a listener instead of
 * subclassing. start() and cancel() are inherited from CountDownTimer.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.os.CountDownTimer;

/**
 * 倒计时 (获取验证码)
 */
public class CountDownUtils extends CountDownTimer {

    /**
     * Holds a single listener; setting another replaces it, and null turns both callbacks into
     * no-ops.
     */
    private OnTimeChangeListener onTimeChangeListener;

    /**
     * Both values are in milliseconds. For example, 60000 and 1000 tick about once a second for a
     * minute.
     */
    public CountDownUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (onTimeChangeListener != null) {
            onTimeChangeListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (onTimeChangeListener != null) {
            onTimeChangeListener.onFinish();
        }
    }

    public interface OnTimeChangeListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
