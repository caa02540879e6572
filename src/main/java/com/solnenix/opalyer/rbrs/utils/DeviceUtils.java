/*
 * Reads ANDROID_ID through MyApplication.AppContext's content resolver, so AppContext must be set
 * first, as UnityMainAcitivity.onCreate does.
 */
package com.solnenix.opalyer.rbrs.utils;

import android.provider.Settings;

import com.solnenix.player.MyApplication;

public class DeviceUtils {

    /**
     * 设备 ID（ANDROID_ID）
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(MyApplication.AppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
