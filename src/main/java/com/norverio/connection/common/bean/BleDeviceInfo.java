package com.norverio.connection.common.bean;

/**
 * What the app has read from the connected inverter.
 */
public class BleDeviceInfo {

    /**
     * The safety type register as four hex characters: country code, then safety code.
     */
    private String safeType;

    public String getSafeType() {
        return safeType;
    }

    public void setSafeType(String safeType) {
        this.safeType = safeType;
    }
}
