package com.zeus.sdk.common;

import android.content.Context;

/**
 * The settings the game hands to AresSDK.init, held for the whole process.
 */
public class AppConfig {
    private static String appKey;
    private static boolean autoLogin;
    private static String loginUrl;
    private static boolean paid;

    public static void init(String appKey, boolean autoLogin, String loginUrl) {
        AppConfig.appKey = appKey;
        AppConfig.autoLogin = autoLogin;
        AppConfig.loginUrl = loginUrl;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isAutoLogin(Context context) {
        return autoLogin;
    }

    /**
     * The address LoginApi posts the login data to.
     */
    public static String getLoginUrl() {
        return loginUrl;
    }

    public static void recordPaid() {
        paid = true;
    }
}
