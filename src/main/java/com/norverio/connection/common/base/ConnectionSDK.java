/*
 * Gives the rest of the app its shared services. init stores the Application and tracks the
 * resumed activity through lifecycle callbacks, so getAppContext and getTopActivity return null
 * until init runs. appContext is static, so getAppContext works without getInstance, while the
 * executor and topActivity belong to the lazily created single instance.
 */
package com.norverio.connection.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the application context, runs background work and knows the activity in front.
 */
public class ConnectionSDK {

    private static ConnectionSDK instance;
    private static Application appContext;

    /**
     * One thread runs submitted tasks one at a time in submission order, so a slow task delays
     * every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Activity topActivity;

    public static synchronized ConnectionSDK getInstance() {
        if (instance == null) {
            instance = new ConnectionSDK();
        }
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void init(Application application) {
        appContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) {
                // The callbacks run on the main thread, so topActivity changes only there.
                topActivity = activity;
            }
            @Override public void onActivityPaused(Activity activity) {
                // Clears only when the pausing activity is the one recorded, so a late pause from
                // another activity cannot wipe out the current one.
                if (topActivity == activity) topActivity = null;
            }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * The resumed activity, or null when none of the app's activities is in front.
     */
    public Activity getTopActivity() {
        return topActivity;
    }

    public void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }
}
