package com.norverio.connection.net.bean;

import com.norverio.connection.common.bean.TokenCheckBean;

import java.util.List;

/**
 * An API reply with a list of data; error_msg says why when error_code is not "0".
 */
public class NetReplyBean<T> extends TokenCheckBean {

    private String error_msg;
    private List<T> data;

    public String getError_msg() {
        return error_msg;
    }

    public List<T> getData() {
        return data;
    }
}
