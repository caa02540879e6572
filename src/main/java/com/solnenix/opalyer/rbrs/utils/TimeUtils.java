/*
 * Wall-clock milliseconds since the epoch, from System.currentTimeMillis.
 */
package com.solnenix.opalyer.rbrs.utils;

public class TimeUtils {

    /**
     * 当前时间（毫秒）
     */
    public static long getCurTimeMillis() {
        return System.currentTimeMillis();
    }
}
