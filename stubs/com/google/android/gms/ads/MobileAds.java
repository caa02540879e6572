// 替身：Google Mobile Ads SDK（广告服务，不在公开仓库中）；只记日志。
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        // Only logs; the real SDK initializes ad services here.
        Log.i("MobileAds", "initialized " + appId);
    }
}
