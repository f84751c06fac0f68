/*
 * Connecting to ADDRESS builds a service with BleManager's write and notify characteristics and
 * wraps the app's callback, so each completed write is answered through onCharacteristicChanged. A
 * read of start 0x0010, count 2 replies slave, 03, 04, then each register as four hex digits, with
 * CRC appended by BleUtils.sendData; any other function, or a missing register, gets exception 02.
 */
package com.norverio.connection.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.norverio.connection.ble.BleManager;
import com.norverio.connection.utils.BleUtils;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the inverter (a device, not rebuilt here): a Modbus RTU slave with a register map,
 * reached over Robolectric's Bluetooth shadows. It answers each function 03 read written to it,
 * by notification; a read of a register it lacks gets an exception reply (function | 0x80).
 */
public class FakeInverter {

    public static final String ADDRESS = "00:11:22:33:44:55";

    public final Map<Integer, Integer> registers = new HashMap<>();

    public FakeInverter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager.getAdapter().getRemoteDevice(ADDRESS)).setGattConnectionInterceptor(this::accept);
    }

    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BleManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleManager.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                byte[] reply = answer(shadow.getLatestWrittenBytes());
                notify.setValue(reply);
                app.onCharacteristicChanged(g, notify, reply);
            }
        });
        shadow.notifyConnection(ADDRESS);
    }

    private byte[] answer(byte[] request) {
        int slave = request[0] & 0xFF;
        int function = request[1] & 0xFF;
        int start = (request[2] & 0xFF) << 8 | request[3] & 0xFF;
        int count = (request[4] & 0xFF) << 8 | request[5] & 0xFF;
        StringBuilder reply = new StringBuilder(String.format("%02X%02X", slave, function));
        boolean known = function == 3;
        for (int i = 0; i < count && known; i++) {
            known = registers.containsKey(start + i);
        }
        if (!known) {
            return BleUtils.sendData(reply.replace(2, 4, String.format("%02X02", function | 0x80)).toString());
        }
        reply.append(String.format("%02X", count * 2));
        for (int i = 0; i < count; i++) {
            reply.append(String.format("%04X", registers.get(start + i)));
        }
        return BleUtils.sendData(reply.toString());
    }
}
