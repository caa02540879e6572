/*
 * init keeps the application context, not the one passed in, in a static field and logs that
 * statistics started.
 */
package com.solnenix.opalyer.root.statistics;

import android.content.Context;

import com.solnenix.opalyer.root.orglog.OLog;

/**
 * 统计
 */
public class TCAgentData {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        OLog.i("TCAgentData", "统计已启动");
    }
}
