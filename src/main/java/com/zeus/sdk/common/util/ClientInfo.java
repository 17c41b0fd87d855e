/*
 * Reads the game's package name from the context, then its version name and code from
 * PackageManager. If the lookup throws, the error is logged and only packageName is filled;
 * versionName stays null and versionCode stays 0.
 */
package com.zeus.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zeus.sdk.tools.LogUtils;

/**
 * The game app's package and version, sent with every login.
 */
public class ClientInfo {
    private static final String TAG = ClientInfo.class.getName();

    public String packageName;
    public String versionName;
    public long versionCode;

    public static ClientInfo getClientInfo(Context context) {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(clientInfo.packageName, 0);
            clientInfo.versionName = packageInfo.versionName;
            // The long version code carries versionCodeMajor in its upper 32 bits and versionCode
            // in its lower 32.
            clientInfo.versionCode = packageInfo.getLongVersionCode();
        } catch (Exception e) {
            LogUtils.e(TAG, "package info error:" + e);
        }
        return clientInfo;
    }
}
