/*
 * Writes debug messages to Android's log, through LogUtils, under the tag ActivityLogger.
 */
package com.zeus.sdk.ad.tool;

import com.zeus.sdk.tools.LogUtils;

public class ActivityLogger {
    private static final String TAG = "ActivityLogger";

    public static void log(String msg) {
        LogUtils.d(TAG, msg);
    }
}
