/*
 * Both overloads end in showShort(CharSequence), which builds the toast with the application
 * context. It runs at once on the main thread and is otherwise posted to a main-looper Handler.
 */
package com.norverio.connection.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norverio.connection.common.base.ConnectionSDK;

/**
 * Shows short toasts on the main thread, from whichever thread asks.
 */
public class ToastUtils {

    public static void showShort(int resId) {
        // The resource is resolved on the caller's thread; only the display is moved.
        showShort(ConnectionSDK.getAppContext().getString(resId));
    }

    public static void showShort(CharSequence text) {
        Runnable show = () -> Toast.makeText(ConnectionSDK.getAppContext(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
