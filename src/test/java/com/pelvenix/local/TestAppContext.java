package com.pelvenix.local;

/**
 * The app as Robolectric hosts it: a device never calls onTerminate, but Robolectric does after
 * each test, and AppContext's System.exit there would end the test JVM.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onTerminate() {
    }
}
