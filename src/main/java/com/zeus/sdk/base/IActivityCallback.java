/*
 * Declares twelve lifecycle hooks named after Activity's own methods. ActivityCallbackHelperTest
 * calls every one of them through the callback that PluginTools keeps.
 */
package com.zeus.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game Activity's lifecycle events, as the SDK passes them on.
 */
public interface IActivityCallback {
    /**
     * Takes the same three values that Activity.onActivityResult receives.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
