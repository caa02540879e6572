/*
 * Thin pass-through to android.util.Log at debug and info level, keeping the caller's tag.
 */
package com.solnenix.opalyer.root.orglog;

import android.util.Log;

/**
 * 日志
 */
public class OLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
