package com.norverio.connection.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.norverio.connection.common.base.ConnectionSDK;

public class ViewUtils {

    /**
     * An alert with this title and message over the activity in front; nothing when none is.
     */
    public static void showTokenExpiredDialog(int titleId, int messageId) {
        Activity activity = ConnectionSDK.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
