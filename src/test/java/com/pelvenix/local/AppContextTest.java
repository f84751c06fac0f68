/*
 * Checks what the application sets up at start, along with the preference and crash classes it
 * uses, all inside Robolectric's application. Start-up must set ConnectionSDK's context, the
 * non-China region and its base URL, the screen size, the analytics app key, and CrashHandler as
 * the default exception handler. A zh-rCN configuration must select the China region instead.
 * Preferences are read back through new instances, and a crash must end in one file and one
 * hand-off to the previous handler.
 */
package com.pelvenix.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norverio.connection.common.base.AuthManager;
import com.norverio.connection.common.base.ConnectionSDK;
import com.norverio.connection.net.api.ApiConstants;
import com.norverio.connection.utils.CrashHandler;
import com.pelvenix.local.sp.ApkUpdataSharedPreference;
import com.pelvenix.local.sp.GlobalSharedPreference;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void startInitialisesTheSdkRegionScreenAnalyticsAndCrashHandler() {
        AppContext app = AppContext.getInstance();
        // AppContext.getInstance must return the application object that Robolectric created, not
        // a separate instance.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(app, ConnectionSDK.getAppContext());
        assertFalse(ApiConstants.isChina);
        assertEquals("https://api-intl.example/appApi/api/", AuthManager.getInstance().getUser().getBaseUrl());
        assertTrue(AppContext.W > 0 && AppContext.H > 0);
        assertEquals(app.getString(R.string.youmeng_key), UMConfigure.getAppKey());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLocaleSelectsTheChinaRegion() {
        assertTrue(ApiConstants.isChina);
        assertEquals("https://api-cn.example/appApi/api/", ApiConstants.getBaseUrl());
    }

    @Test
    public void preferencesStoreAndReadBack() {
        GlobalSharedPreference global = new GlobalSharedPreference();
        assertFalse(global.isLogin());
        // Defaults before any write: not logged in, China true for this preference (unlike
        // ApiConstants.isChina in the first test), and "2000.01.01" as the last check time for any
        // account.
        assertTrue(global.isChina());
        assertEquals("2000.01.01", global.getCheckAccountInfoLastTime("abc"));
        global.setIsLogin(true);
        global.setNetworkNode(false);
        global.setUsername("installer");
        global.setScanSnAccounts("SN1,SN2");
        global.setCheckAccountInfoLastTime("abc", "2026.12.18");

        // A second instance reads the stored values back. Check times are kept per account and per
        // kind: "abc"'s info time is set, yet "other" and "abc"'s password time still give the
        // default.
        GlobalSharedPreference again = new GlobalSharedPreference();
        assertTrue(again.isLogin());
        assertFalse(again.isChina());
        assertEquals("installer", again.getUsername());
        assertEquals("SN1,SN2", again.getScanSnAccounts());
        assertEquals("2026.12.18", again.getCheckAccountInfoLastTime("abc"));
        assertEquals("2000.01.01", again.getCheckAccountInfoLastTime("other"));
        assertEquals("2000.01.01", again.getCheckAccountPwdLastTime("abc"));

        ApkUpdataSharedPreference.putApkInfoString("app-1.2.3.apk");
        ApkUpdataSharedPreference.putTimeStr("1797553685394");
        assertEquals("app-1.2.3.apk", ApkUpdataSharedPreference.getApkInfoString(""));
        assertEquals("1797553685394", ApkUpdataSharedPreference.getTimeStr(""));
    }

    @Test
    public void crashIsWrittenToAFileAndHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        CrashHandler.getInstance().init(AppContext.getInstance(), ConnectionSDK.getInstance());
        // A second init must leave a single handler in the chain. The asserts expect the crash to
        // be handed on once and exactly one crash- file to be written.
        CrashHandler.getInstance().init(AppContext.getInstance(), ConnectionSDK.getInstance());
        IllegalStateException crash = new IllegalStateException("boom");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(List.of(crash), handedOn);
        File[] logs = AppContext.getInstance().getFilesDir().listFiles((dir, name) -> name.startsWith("crash-"));
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log.contains("appVersion: 1.2.2"));
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));
        // The test method's name appears in the file because the crash's stack trace is written
        // with it.
        assertTrue(log.contains("crashIsWrittenToAFileAndHandedOn"));
    }
}
