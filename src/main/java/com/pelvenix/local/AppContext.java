/*
 * Application subclass that registers itself as the process-wide instance, records screen size,
 * initialises the connection SDK, picks the China API region from the device locale, resets the
 * HTTP client's service, starts Umeng analytics and push, and finally installs the crash handler.
 * getInstance and getHandler return null until onCreate has run.
 */
package com.pelvenix.local;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.norverio.connection.common.base.ConnectionSDK;
import com.norverio.connection.net.api.ApiConstants;
import com.norverio.connection.net.api.JsonHttpClient;
import com.norverio.connection.utils.AppLog;
import com.norverio.connection.utils.CommonUtils;
import com.norverio.connection.utils.CrashHandler;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class AppContext extends Application {

    private static AppContext appContext;
    public static int H;
    public static int W;

    private Handler mainHandler;

    public static AppContext getInstance() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppLog.d("AppContext onCreate");

        // Assigned early so any later code that calls getInstance, including the preference
        // helpers, gets a non-null instance.
        appContext = this;

        getScreen(this);
        ConnectionSDK.getInstance().init(this);

        mainHandler = new Handler(Looper.getMainLooper());

        if (CommonUtils.isChineseEnv()) {
            ApiConstants.isChina = true;
        } else {
            ApiConstants.isChina = false;
        }
        JsonHttpClient.getInstence().cleanService();

        initUM();
        initPush();

        // Installed last; it receives the ConnectionSDK instance that was initialised earlier in
        // this method.
        CrashHandler.getInstance().init(this,ConnectionSDK.getInstance());
    }


    public Handler getHandler() {
        return mainHandler;
    }

    /**
     * Pixel size is captured once at onCreate into the static H and W and is not refreshed later
     * by this class, for example on rotation.
     */
    public void getScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        H = dm.heightPixels;
        W = dm.widthPixels;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.exit(0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded on older Android versions.
        MultiDex.install(this);
    }

    private void initUM() {
        UMConfigure.init(this, getString(R.string.youmeng_key), "release", UMConfigure.DEVICE_TYPE_PHONE, getString(R.string.umeng_message_secret));
        UMConfigure.setLogEnabled(BuildConfig.DEBUG);
        UMConfigure.setEncryptEnabled(true);
    }

    /**
     * Registration completes asynchronously; the callback only logs the device token or the two
     * failure strings, and nothing is stored.
     */
    public void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                AppLog.i("注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                AppLog.e("注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
    }
}
