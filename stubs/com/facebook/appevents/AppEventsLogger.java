// 替身：Facebook SDK 的应用事件统计；只记日志。
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        // Only logs; the real call records an app activation.
        Log.i("AppEventsLogger", "activateApp");
    }
}
