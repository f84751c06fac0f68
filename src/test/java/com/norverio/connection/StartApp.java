/*
 * Starts the app's screens under Robolectric against FakeInverter and FakeCloud and prints each
 * screen's title and visible texts, asserting nothing. Both fakes must be ready before any
 * activity is built. The inverter answers the Bluetooth screen's reads once that screen connects
 * to its address. The cloud's URL must be the user's base URL before the menu screen sends its
 * first request.
 */
package com.norverio.connection;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norverio.connection.ble.activity.BleAcWattVarActivity;
import com.norverio.connection.common.base.AuthManager;
import com.norverio.connection.net.activity.NetDeviceSetDetailActivity;
import com.norverio.connection.net.activity.NetMenuListActivity;
import com.norverio.connection.stubs.FakeCloud;
import com.norverio.connection.stubs.FakeInverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part (README's start command): Robolectric creates the app, the stand-in inverter and
 * cloud stand by, each launcher activity starts, and what each screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FakeInverter inverter = new FakeInverter(RuntimeEnvironment.getApplication());
        // Set before the screen starts, so its first read of 0x3308 finds 0x0149 (the safety type
        // "0149" in BleAcWattVarTest) instead of getting an exception reply.
        inverter.registers.put(0x3308, 0x0149);
        FakeCloud cloud = new FakeCloud();
        AuthManager.getInstance().getUser().setBaseUrl(cloud.baseUrl());

        Activity ble = Robolectric.buildActivity(BleAcWattVarActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BleAcWattVarActivity.class).putExtra(BleAcWattVarActivity.EXTRA_ADDRESS, FakeInverter.ADDRESS)).setup().get();
        show(ble);

        Activity menu = Robolectric.buildActivity(NetMenuListActivity.class).setup().get();
        RecyclerView list = showList(menu);
        // Row 2 is "Device information", which starts NetDeviceSetDetailActivity. Robolectric only
        // records that intent on the menu's shadow, so the next line builds the screen from it by
        // hand.
        list.getChildAt(2).performClick();
        showList(Robolectric.buildActivity(NetDeviceSetDetailActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get());
        cloud.server.shutdown();
    }

    private static RecyclerView showList(Activity activity) {
        RecyclerView list = Screens.list(activity);
        show(activity);
        return list;
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        System.out.println(String.join(" | ", Screens.texts(activity.getWindow().getDecorView())));
    }
}
