// 替身：Facebook SDK（只以 AAR 发布）；只记日志。
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        // Only logs; the real SDK initializes itself here.
        Log.i("FacebookSdk", "sdkInitialize");
    }
}
