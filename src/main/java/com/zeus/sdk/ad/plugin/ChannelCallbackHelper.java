/*
 * A process-wide singleton holds at most one listener. setAdListener replaces any earlier
 * listener, and onAdCallback passes all six values through unchanged.
 */
package com.zeus.sdk.ad.plugin;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;

/**
 * Hands every ad event to the listener that the game set.
 */
public class ChannelCallbackHelper {
    private static final ChannelCallbackHelper sInstance = new ChannelCallbackHelper();

    private AdListener mAdListener;

    public interface AdListener {
        void onAdCallback(AdCallbackType type, int code, String msg, AdType adType, String eventType, boolean state);
    }

    public static ChannelCallbackHelper getInstance() {
        return sInstance;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * While no listener is set, events are dropped rather than queued. Setting null turns
     * forwarding off.
     */
    public void onAdCallback(AdCallbackType type, int code, String msg, AdType adType, String eventType, boolean state) {
        if (mAdListener != null) {
            mAdListener.onAdCallback(type, code, msg, adType, eventType, state);
        }
    }
}
