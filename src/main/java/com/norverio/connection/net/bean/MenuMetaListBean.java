package com.norverio.connection.net.bean;

/**
 * A name/value row of a remote settings detail screen.
 */
public class MenuMetaListBean {

    private String actualName;
    private String actualVal;

    public String getActualName() {
        return actualName;
    }

    public String getActualVal() {
        return actualVal;
    }
}
