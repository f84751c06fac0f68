/*
 * Chooses between two API base URLs using the mutable isChina flag, which defaults to true, and
 * turns off AppLog printing when the class is first initialized.
 */
package com.norverio.connection.net.api;

import com.norverio.connection.utils.AppLog;

public class ApiConstants {
  static final String BASE_URL_INCHINA     = "https://api-cn.example/appApi" + "/api/";
  static final String BASE_URL_OUTOFCHINA  = "https://api-intl.example/appApi" + "/api/";

  public  static boolean isChina = true;

  public  static String getBaseUrl() {
    return isChina ? BASE_URL_INCHINA: BASE_URL_OUTOFCHINA ;
  }

  static {
    AppLog.isPrint = false;
  }
}
