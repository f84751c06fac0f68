package com.umeng.message;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK (a service, not rebuilt here): register answers with a device
 * token it makes, or fails when UMConfigure.init has not been called.
 */
public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (UMConfigure.getAppKey() == null) {
            callback.onFailure("-1", "UMConfigure.init was not called");
        } else {
            callback.onSuccess(UUID.nameUUIDFromBytes(UMConfigure.getAppKey().getBytes()).toString().replace("-", ""));
        }
    }
}
