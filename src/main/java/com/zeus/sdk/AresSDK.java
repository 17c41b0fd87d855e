package com.zeus.sdk;

import android.content.Context;

import com.zeus.sdk.ad.ActivityCallbackHelper;
import com.zeus.sdk.common.AppConfig;

/**
 * The SDK's entry. The game calls init once, from its Application or first Activity, before any
 * other call.
 */
public class AresSDK {
    private static final AresSDK sInstance = new AresSDK();

    private Context mApplicationContext;

    public static AresSDK getInstance() {
        return sInstance;
    }

    /**
     * Keeps the application context, takes the game's settings and registers the activity-callback
     * forwarder with PluginTools.
     */
    public void init(Context context, String appKey, boolean autoLogin, String loginUrl) {
        mApplicationContext = context.getApplicationContext();
        AppConfig.init(appKey, autoLogin, loginUrl);
        ActivityCallbackHelper.getInstance();
    }

    /**
     * Null until init has run.
     */
    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
