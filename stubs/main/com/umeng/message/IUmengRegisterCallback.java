package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's registration callback (a service, not rebuilt here).
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
