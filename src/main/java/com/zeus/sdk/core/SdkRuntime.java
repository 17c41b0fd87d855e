package com.zeus.sdk.core;

import com.zeus.sdk.AresSDK;

public class SdkRuntime {

    /**
     * True once AresSDK.init has run.
     */
    public static boolean isReady() {
        return AresSDK.getInstance().getApplicationContext() != null;
    }
}
