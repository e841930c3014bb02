// Stand-in for Umeng's analytics set-up: the served Umeng jars fail the JVM's bytecode verifier
// under Robolectric. Analytics is an outside service, so this only keeps what the app configures.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
    }
}
