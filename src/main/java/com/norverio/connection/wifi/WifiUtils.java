package com.norverio.connection.wifi;

public class WifiUtils {

    /**
     * True for "0000", what an inverter reports while no safety type has been chosen, so the user
     * has to set one first.
     */
    public static boolean hasSafeType(String safeType) {
        return "0000".equals(safeType);
    }
}
