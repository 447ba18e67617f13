// Stand-in for the Alipay SDK (com.alipay.sdk.app), which no registry serves. Payment answers
// "cancelled" (6001) unless a test's own call to setPaid(true) says the next payments go through.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PayTask {
    private static volatile boolean paid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether the payments that follow succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** True when the Alipay app is on the device. */
    public boolean checkAccountIfExist() {
        try {
            activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns a fixed result at once, where Alipay's SDK runs its own payment flow.
     */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
