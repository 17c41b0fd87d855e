/*
 * Fans Activity lifecycle events out to every registered IActivityCallback. Building the singleton
 * installs one anonymous IActivityCallback through PluginTools.setActivityCallback. Each of its
 * methods logs through LogUtils and ActivityLogger, then walks mActivityCallbacks in registration
 * order and passes on the same arguments. Listeners join through setActivityCallback. destroy
 * empties the list and drops the singleton, so the next getInstance builds a new helper that
 * installs a new forwarder. onDestroy also asks AresAdSdk to close its ad once every listener has
 * run.
 */
package com.zeus.sdk.ad;

import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.sdk.ad.tool.ActivityLogger;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.base.IActivityCallback;
import com.zeus.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCallbackHelper {
    private static final String TAG = ActivityCallbackHelper.class.getName();

    /**
     * Created lazily by getInstance and set back to null by destroy; LOCK guards only its
     * creation.
     */
    private static ActivityCallbackHelper sInstance;
    private static final Object LOCK = new Object();

    /**
     * Listeners in registration order, read by the forwarder built in init on each event;
     * setActivityCallback keeps null and duplicates out.
     */
    private List<IActivityCallback> mActivityCallbacks = new ArrayList<>();

    private ActivityCallbackHelper() {
        init();
    }

    /**
     * The second null check inside the lock stops a caller that waited on LOCK from building a
     * second helper after another caller already built one; once set, later calls skip the lock.
     */
    public static ActivityCallbackHelper getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new ActivityCallbackHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs once per helper, from the constructor, so creating the singleton is what registers the
     * forwarder; a helper rebuilt after destroy registers a new one.
     */
    private void init() {
        PluginTools.setActivityCallback(new IActivityCallback() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LogUtils.d(TAG, "onActivityResult");
                ActivityLogger.log("Activity onActivityResult.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        // Listeners run one after another on the calling thread, and an exception
                        // thrown by one stops the rest from seeing this event.
                        activityCallback.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }

            @Override
            public void onBackPressed() {
                LogUtils.d(TAG, "onBackPressed");
                ActivityLogger.log("Activity onBackPressed.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        activityCallback.onBackPressed();
                    }
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                LogUtils.d(TAG, "onConfigurationChanged");
                ActivityLogger.log("Activity onConfigurationChanged.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        activityCallback.onConfigurationChanged(newConfig);
                    }
                }
            }

            @Override
            public void onCreate() {
                LogUtils.d(TAG, "onCreate");
                ActivityLogger.log("Activity onCreate.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        activityCallback.onCreate();
                    }
                }
            }

            @Override
            public void onDestroy() {
                LogUtils.d(TAG, "onDestroy");
                ActivityLogger.log("Activity onDestroy.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        activityCallback.onDestroy();
                    }
                }

                // 关闭广告
                AresAdSdk.getInstance().closeAd();
            }

            @Override
            public void onNewIntent(Intent intent) {
                LogUtils.d(TAG, "onNewIntent");
                ActivityLogger.log("Activity onNewIntent.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        activityCallback.onNewIntent(intent);
                    }
                }
            }

            @Override
            public void onPause() {
                LogUtils.d(TAG, "onPause");
                ActivityLogger.log("Activity onPause.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        activityCallback.onPause();
                    }
                }
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                LogUtils.d(TAG, "onRequestPermissionResult");
                ActivityLogger.log("Activity onRequestPermissionResult.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        // The same permissions and grantResults array objects reach each listener,
                        // so a listener that changes them changes what later listeners see.
                        activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
                    }
                }
            }

            @Override
            public void onRestart() {
                LogUtils.d(TAG, "onRestart");
                ActivityLogger.log("Activity onRestart.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        activityCallback.onRestart();
                    }
                }
            }

            @Override
            public void onResume() {
                LogUtils.d(TAG, "onResume");
                ActivityLogger.log("Activity onResume.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        activityCallback.onResume();
                    }
                }
            }

            @Override
            public void onStart() {
                LogUtils.d(TAG, "onStart");
                ActivityLogger.log("Activity onStart.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        activityCallback.onStart();
                    }
                }
            }

            @Override
            public void onStop() {
                LogUtils.d(TAG, "onStop");
                ActivityLogger.log("Activity onStop.");
                if (mActivityCallbacks != null) {
                    for (IActivityCallback activityCallback : mActivityCallbacks) {
                        activityCallback.onStop();
                    }
                }
            }
        });
    }

    /**
     * A later getInstance builds a new helper with an empty list, so listeners added before this
     * call must register again.
     */
    public void destroy() {
        if (mActivityCallbacks != null) {
            mActivityCallbacks.clear();
        }
        sInstance = null;
    }

    /**
     * Appends unless the listener is null or the list already holds one equal to it, so adding the
     * same object twice still delivers each event to it once.
     */
    public void setActivityCallback(IActivityCallback activityCallback) {
        if (activityCallback != null && !mActivityCallbacks.contains(activityCallback)) {
            mActivityCallbacks.add(activityCallback);
        }
    }
    
}
