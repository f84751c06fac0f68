package com.norverio.connection.common.bean;

/**
 * A remote settings menu entry. isPwd "1" asks for a password; isLeaf 0 is a sub-menu, 1 a detail.
 */
public class NetListBean {

    private String name;
    private String iconImg;
    private String isPwd;
    private int isLeaf;
    private String menuId;

    public String getName() {
        return name;
    }

    public String getIconImg() {
        return iconImg;
    }

    public String getIsPwd() {
        return isPwd;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public String getMenuId() {
        return menuId;
    }
}
