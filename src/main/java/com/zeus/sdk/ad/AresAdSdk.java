package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The game's ad entry. Its events reach the listener set on ChannelCallbackHelper.
 */
public class AresAdSdk {
    private static final AresAdSdk sInstance = new AresAdSdk();

    private UCBannerAd mBannerAd;

    public static AresAdSdk getInstance() {
        return sInstance;
    }

    /**
     * Loads a banner into container; it shows once the ad is ready. A banner shown before is
     * closed first.
     */
    public void showBanner(Activity activity, String appId, String bannerPosId, ViewGroup container, String eventType, boolean state) {
        closeAd();
        mBannerAd = new UCBannerAd(activity, appId, bannerPosId, container);
        mBannerAd.setParams(eventType, state);
        mBannerAd.loadAd(activity);
    }

    public void closeAd() {
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
    }
}
