package com.zeus.sdk.ad.tool;

import android.os.Handler;
import android.os.Looper;

import com.zeus.sdk.base.IActivityCallback;

/**
 * Keeps the one activity callback that the game's Activity hands its lifecycle events to, and runs
 * work on the main thread.
 */
public class PluginTools {
    private static IActivityCallback sActivityCallback;

    public static void setActivityCallback(IActivityCallback activityCallback) {
        sActivityCallback = activityCallback;
    }

    /**
     * The game's Activity calls this from each of its lifecycle methods and hands the event on.
     * Null until AresSDK.init.
     */
    public static IActivityCallback getActivityCallback() {
        return sActivityCallback;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
