/*
 * Static helpers that keep an APK name and a time string in the private "info" preferences file,
 * obtained through AppContext.getInstance(). They work only after onCreate has run.
 */
package com.pelvenix.local.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvenix.local.AppContext;

public class ApkUpdataSharedPreference {
    private static SharedPreferences getSp() {
        return AppContext.getInstance().getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    public static void putApkInfoString(String data) {
        getSp().edit().putString("apkName", data).apply();
    }

    public static String getApkInfoString(String defData) {
        return getSp().getString("apkName", defData);
    }

    /**
     * apply saves asynchronously, so a read immediately afterwards still sees the new value in
     * memory.
     */
    public static void putTimeStr(String data) {
        getSp().edit().putString("timeMillis", data).apply();
    }

    public static String getTimeStr(String defData) {
        return getSp().getString("timeMillis", defData);
    }
}
