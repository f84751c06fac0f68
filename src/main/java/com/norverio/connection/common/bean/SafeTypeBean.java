package com.norverio.connection.common.bean;

/**
 * A safety type (grid standard): its code and country code in decimal, and its name.
 */
public class SafeTypeBean {

    private String safeCode;
    private String countryCode;
    private String safeTypeName;

    public String getSafeCode() {
        return safeCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getSafeTypeName() {
        return safeTypeName;
    }
}
