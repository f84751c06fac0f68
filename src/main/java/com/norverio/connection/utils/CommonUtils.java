/*
 * Small helpers that read the device locale, today's date, the app's version name and whether a
 * network is up. getPackageVersionName depends on ConnectionSDK.init having stored the application
 * context.
 */
package com.norverio.connection.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norverio.connection.common.base.ConnectionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * The device locale, such as "en_US" or "zh_CN".
     */
    public static String getLanguageEnv() {
        // Locale.toString joins language and country with an underscore, and gives only "en" when
        // no country is set.
        return Locale.getDefault().toString();
    }

    public static boolean isChineseEnv() {
        // Compares only the language, so every Chinese region counts, whatever its country or
        // script.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * Today's date as yyyy-MM-dd.
     */
    public static String getNowDateShort() {
        // Locale.US keeps ASCII digits whatever the device locale is, and a new formatter per call
        // avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The app's versionName, or "" when the package can't be read.
     */
    public static String getPackageVersionName() {
        try {
            Context context = ConnectionSDK.getAppContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AppLog.e(e.toString());
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
