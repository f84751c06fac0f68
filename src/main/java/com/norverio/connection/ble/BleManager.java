/*
 * Talks to one inverter over a single GATT link shared by the whole app through getInstance.
 * connect resets the link and its state, then the shared callback carries the setup forward: on
 * connect it keeps the GATT handle and starts service discovery; on discovery it turns on
 * notifications, keeps the write characteristic and runs onReady. writeBleData needs both the
 * handle and the characteristic, so it works only after that sequence has finished. A missing
 * link, a refused write and a write that fails later all reach subscribers the same way, as a
 * NotifyDataEvent with exception set.
 */
package com.norverio.connection.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.norverio.connection.common.event.NotifyDataEvent;
import com.norverio.connection.utils.AppLog;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * The Bluetooth LE link to the inverter: requests go to its write characteristic, and each
 * notification is posted on EventBus as a NotifyDataEvent in upper-case hex.
 */
public class BleManager {

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing it tells the inverter
     * to send notifications.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    private static BleManager instance;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Runs on the thread that delivers GATT callbacks, not the main thread, which is why callers
     * that touch views must hop to the UI thread.
     */
    private Runnable onReady;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * Connects to the inverter at this address, dropping any earlier link; onReady runs once its
     * notifications are on and requests can be written.
     */
    public void connect(Context context, String address, Runnable onReady) {
        if (gatt != null) {
            gatt.close();
        }
        // Cleared before the new connection comes up, so writes made in the meantime post an
        // exception instead of going to the closed link.
        gatt = null;
        writeCharacteristic = null;
        this.onReady = onReady;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The handle returned here is ignored; gatt is set only when the callback reports
        // STATE_CONNECTED. autoConnect false makes a direct attempt.
        manager.getAdapter().getRemoteDevice(address).connectGatt(context, false, callback);
    }

    /**
     * Writes one request; with no link, or when the write fails, an exception event is posted.
     */
    public void writeBleData(byte[] data) {
        // Read once into a local, so the callback clearing the field on disconnect cannot null it
        // between the check and the write.
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        if (gatt == null || characteristic == null) {
            post(null, true);
            return;
        }
        characteristic.setValue(data);
        // False means the stack did not accept the request, so no onCharacteristicWrite will
        // follow; that failure is reported here instead.
        if (!gatt.writeCharacteristic(characteristic)) {
            post(null, true);
        }
    }

    private static void post(String data, boolean exception) {
        EventBus.getDefault().post(new NotifyDataEvent(data, exception));
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            AppLog.d("BLE state " + newState + ", status " + status);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt = g;
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // gatt is kept, but clearing the characteristic alone makes writeBleData post an
                // exception until discovery runs again.
                writeCharacteristic = null;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                AppLog.e("BLE service not found, status " + status);
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            // This only turns on local delivery; the descriptor write below is what turns
            // notifications on in the inverter.
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG_UUID);
            if (config != null) {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(config);
            }
            writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            if (onReady != null) {
                onReady.run();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // A write the stack accepted can still fail, and that failure only arrives here.
                post(null, true);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            StringBuilder hex = new StringBuilder();
            for (byte b : characteristic.getValue()) {
                // %02X on a byte prints its unsigned value, so notified bytes 0x01, 0xAB give
                // "01AB".
                hex.append(String.format("%02X", b));
            }
            post(hex.toString(), false);
        }
    };
}
