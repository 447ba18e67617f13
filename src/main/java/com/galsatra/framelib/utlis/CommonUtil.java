/*
 * Hands out increasing int ids from 1, one per synchronized call.
 */
package com.galsatra.framelib.utlis;

public class CommonUtil {

    private static int mUniqueId = 1;

    public static synchronized int getUniqueId() {
        return mUniqueId++;
    }
}
