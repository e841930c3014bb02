// Stand-in for Bugly's crash reporting, an outside service: the served SDK sends to its own
// servers when it starts, and no run or test here may reach outside hosts. It keeps what the app
// configures and reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String appId;
    private static boolean debug;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }
}
