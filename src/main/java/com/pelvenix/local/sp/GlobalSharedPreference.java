/*
 * Typed getters and setters over the "Global" preferences file, with read and write inherited from
 * AbstractSharedPreference. The file holds login and remember-password flags, the network region,
 * the current credentials, account and scanned-SN lists stored as strings, and per-account
 * last-check times. The constructor uses AppContext.getInstance(), so construct it only after the
 * application's onCreate.
 */
package com.pelvenix.local.sp;

import com.pelvenix.local.AppContext;

/**
 * 本地存储类
 *
 */
public class GlobalSharedPreference extends AbstractSharedPreference {

    private static final String IS_LOGIN = "IS_LOGIN";
    private static final String REMEMBER_PASSWORD = "REMEMBER_PASSWORD";
    private static final String NETWORKNODE ="NETWORKNODE";
    private static final String CURRENT_USERNAME ="CURRENT_USERNAME";
    private static final String CURRENT_PASSWORD ="CURRENT_PASSWORD";
    private static final String ACCOUNT_LIST ="ACCOUNT_LIST";
    private static final String CHECK_ACCOUNT_INFO_LAST_TIME ="CHECK_ACCOUNT_INFO_LAST_TIME";
    private static final String CHECK_ACCOUNT_PASSWORD_LAST_TIME ="CHECK_ACCOUNT_PASSWORD_LAST_TIME";
    private static final String SN_SCAB_LIST = "SN_SCAB_LIST";
    public GlobalSharedPreference() {
        super(AppContext.getInstance(), "Global");
    }

    public boolean isLogin(){
        return read(IS_LOGIN, false);
    }
    public void setIsLogin(boolean isLogin){
        write(IS_LOGIN,isLogin);
    }


    public boolean isRememberPwd(){
        return read(REMEMBER_PASSWORD, false);
    }
    public void setRememberPwd(boolean rememberPwd){
        write(REMEMBER_PASSWORD,rememberPwd);
    }


    /**
     * Defaults to true, so with nothing stored the China node is assumed; the stored key is
     * NETWORKNODE, not a name matching isChina.
     */
    public boolean isChina(){
        return read(NETWORKNODE, true);
    }
    public void setNetworkNode(boolean isChina){
        write(NETWORKNODE,isChina);
    }

    public String getUsername(){
        return read(CURRENT_USERNAME, "");
    }
    public void setUsername(String username){
        write(CURRENT_USERNAME,username);
    }

    public String getPassword(){
        return read(CURRENT_PASSWORD, "");
    }
    public void setPassword(String password){
        write(CURRENT_PASSWORD,password);
    }

    /**
     * The list is kept as a single string whose encoding is left to callers; an empty string means
     * nothing has been saved.
     */
    public String getAccounts(){
        return read(ACCOUNT_LIST, "");
    }
    public void setAccounts(String accountlist){
        write(ACCOUNT_LIST,accountlist);
    }

    public String getScanSnAccounts() {
        return read(SN_SCAB_LIST,"");
    }

    public void setScanSnAccounts(String scanSnAccounts) {
        write(SN_SCAB_LIST, scanSnAccounts);
    }

    /**
     * The account is appended to the key, giving one entry per account, so account "abc" uses
     * CHECK_ACCOUNT_INFO_LAST_TIMEabc. An account that has never been checked reads as 2000.01.01.
     */
    public String getCheckAccountInfoLastTime(String account){
        return  read(CHECK_ACCOUNT_INFO_LAST_TIME+account,"2000.01.01");
    }
    public void setCheckAccountInfoLastTime(String account,String time){
        write(CHECK_ACCOUNT_INFO_LAST_TIME+account,time);
    }


    public String getCheckAccountPwdLastTime(String account){
        return  read(CHECK_ACCOUNT_PASSWORD_LAST_TIME+account,"2000.01.01");
    }
    public void setCheckAccountPwdLastTime(String account,String time){
        write(CHECK_ACCOUNT_PASSWORD_LAST_TIME+account,time);
    }
}
