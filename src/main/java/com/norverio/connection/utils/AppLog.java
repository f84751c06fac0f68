package com.norverio.connection.utils;

import android.util.Log;

public class AppLog {

    private static final String TAG = "AppLog";

    /**
     * Logging is on until something turns it off; ApiConstants does when it loads.
     */
    public static boolean isPrint = true;

    public static void d(String msg) {
        if (isPrint) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (isPrint) Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (isPrint) Log.e(TAG, msg);
    }
}
