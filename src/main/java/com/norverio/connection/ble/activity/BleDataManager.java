/*
 * One eagerly created instance holds a single BleDeviceInfo for the whole process, so screens read
 * and update that same object instead of replacing it.
 */
package com.norverio.connection.ble.activity;

import com.norverio.connection.common.bean.BleDeviceInfo;

/**
 * Holds the connected inverter's info for the BLE screens.
 */
public class BleDataManager {

    private static final BleDataManager INSTANCE = new BleDataManager();

    private final BleDeviceInfo bleDeviceInfo = new BleDeviceInfo();

    public static BleDataManager getInstance() {
        return INSTANCE;
    }

    public BleDeviceInfo getBleDeviceInfo() {
        return bleDeviceInfo;
    }
}
