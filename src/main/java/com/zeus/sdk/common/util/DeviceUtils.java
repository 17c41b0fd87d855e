/*
 * Builds a new fastjson object on each call, with four fields read from Settings.Secure and Build.
 */
package com.zeus.sdk.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;

public class DeviceUtils {

    /**
     * The device's id (ANDROID_ID), model, brand and OS version.
     */
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        // Since Android 8, ANDROID_ID differs per app signing key and per user, so it identifies
        // the device only for this app.
        deviceInfo.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        return deviceInfo;
    }
}
