package com.norverio.connection.common.bean;

/**
 * The error_code that every API reply carries; "0" is success and "10004" an expired token.
 */
public class TokenCheckBean {

    private String error_code;

    public String getError_code() {
        return error_code;
    }
}
