package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK, a service that is not rebuilt here: it keeps the app key it
 * is given and sends nothing; the log and encryption settings change nothing here.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }

    /**
     * The app key given to init, or null before it; the push stand-in registers only after it.
     */
    public static String getAppKey() {
        return appKey;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
