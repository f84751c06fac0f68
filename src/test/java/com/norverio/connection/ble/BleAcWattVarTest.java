/*
 * Drives BleAcWattVarActivity through Robolectric's Bluetooth shadows against FakeInverter. Each
 * test starts the screen with the inverter's address, so the first read of register 0x3308 has
 * already filled the table. The tests then change the register map and trigger a refresh to see
 * what the screen shows next. The last test checks the frame helpers that FakeInverter also uses
 * to build its replies.
 */
package com.norverio.connection.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norverio.connection.R;
import com.norverio.connection.ble.activity.BleAcWattVarActivity;
import com.norverio.connection.ble.activity.BleDataManager;
import com.norverio.connection.common.event.NotifyDataEvent;
import com.norverio.connection.stubs.FakeInverter;
import com.norverio.connection.utils.BleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BleAcWattVarTest {

    private FakeInverter inverter;
    private ActivityController<BleAcWattVarActivity> controller;
    private Activity activity;

    @Before
    public void startScreen() {
        inverter = new FakeInverter(RuntimeEnvironment.getApplication());
        inverter.registers.put(0x3308, 0x0149);
        controller = Robolectric.buildActivity(BleAcWattVarActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BleAcWattVarActivity.class).putExtra(BleAcWattVarActivity.EXTRA_ADDRESS, FakeInverter.ADDRESS)).setup();
        activity = controller.get();
    }

    @After
    public void closeScreen() {
        controller.destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Calls the SwipeRefreshLayout's listener as a pull-down gesture would. The listener is read
     * by reflection from the private mListener field, so this throws NoSuchFieldException if the
     * library renames that field.
     */
    private void refresh() throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void readsTheSafetyTypeAndShowsItsTableThenRefreshes() throws Exception {
        assertEquals("Australia Region A", text(R.id.tv_title));
        assertEquals("0149", BleDataManager.getInstance().getBleDeviceInfo().getSafeType());
        assertEquals("248 V", text(R.id.tv_v3));
        assertEquals("60% Leading", text(R.id.tv_var1));
        assertEquals("0.8 Lagging", text(R.id.tv_pf4));

        // Changing the register and refreshing re-reads the safety type: 0x0105 replaces the
        // title, the enable state, the voltages and the power factors shown.
        inverter.registers.put(0x3308, 0x0105);
        refresh();
        assertEquals("Australia AS4777.2", text(R.id.tv_title));
        assertEquals("Disabled", text(R.id.tv_v_var_enable));
        assertEquals("265 V", text(R.id.tv_v4));
        assertEquals("0.954 Leading", text(R.id.tv_pf1));

        activity.findViewById(R.id.iv_action_1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badRepliesLeaveTheTable() throws Exception {
        // With an empty map every read gets an exception reply (function 0x83). The safety type
        // read at start, "0149", must survive it.
        inverter.registers.clear();
        refresh();
        assertEquals("0149", BleDataManager.getInstance().getBleDeviceInfo().getSafeType());
        // Events the screen cannot use, one of them with null data, are posted straight to the
        // bus. The asserts below expect that they neither change the table nor raise a toast.
        EventBus.getDefault().post(new NotifyDataEvent("0103", false));
        EventBus.getDefault().post(new NotifyDataEvent(null, true));
        inverter.registers.put(0x3308, 0x0107);
        refresh();
        assertEquals("Australia Region A", text(R.id.tv_title));
        assertEquals("248 V", text(R.id.tv_v3));
        assertEquals("0.8 Leading", text(R.id.tv_pf1));
        assertNull(ShadowToast.getTextOfLatestToast());

        // 0x0000 brings the safety-setting toast, while the 248 V from the earlier table stays.
        inverter.registers.put(0x3308, 0x0000);
        refresh();
        assertEquals(activity.getString(R.string.local_wifi_device_set_safety), ShadowToast.getTextOfLatestToast());
        assertEquals("248 V", text(R.id.tv_v3));
    }

    @Test
    public void sendDataAppendsTheModbusCrc() {
        // The Modbus CRC-16 of 01 03 00 00 00 01 is 0x0A84, appended low byte first as 84 0A.
        // isErrorCode must accept a reply whose function byte has the high bit set (0x83 for a
        // failed function 03), which is the form FakeInverter sends for a missing register.
        assertArrayEquals(new byte[] {1, 3, 0, 0, 0, 1, (byte) 0x84, 0x0A}, BleUtils.sendData("010300000001"));
        assertTrue(BleUtils.isErrorCode("018302C0F1"));
    }
}
