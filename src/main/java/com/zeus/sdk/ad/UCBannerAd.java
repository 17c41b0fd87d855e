/*
 * Loads a banner ad into a container given by the caller through the NGA SDK types and reports
 * each stage to ChannelCallbackHelper as a BANNER callback tagged with mEventType and mState.
 * loadAd hides and empties the container, builds NGABannerProperties with mAdListener and asks the
 * SDK from NGASDKFactory to load. The listener then stores the controller on onReadyAd and shows
 * it, and clears it on onCloseAd. showAd and closeAd run their view work through PluginTools.post,
 * while destroyAd does the same cleanup directly. Callbacks read the tags when they fire, so a
 * setParams call after loadAd changes the tags of later callbacks.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAdController;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

public class UCBannerAd {

    /**
     * Set only by onReadyAd and cleared by onCloseAd or destroyAd; the posted runnables check it
     * again because it can change before they run.
     */
    private NGABannerController mController;
    private NGASDK mNgasdk;
    private NGABannerProperties mProperties;
    private ViewGroup mContainer;
    private String mAppId;
    private String mBannerPosId;
    private String mEventType;
    /**
     * Passed on unchanged as the last argument of every ad callback.
     */
    private boolean mState;

    private NGABannerListener mAdListener = new NGABannerListener() {

        @Override
        public void onRequestAd() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.REQUEST_AD, 0, "banner ad request.", AdType.BANNER, mEventType, mState);
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T t) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.READY_AD, 0, "banner ad ready.", AdType.BANNER, mEventType, mState);
            // The cast throws ClassCastException if t is not an NGABannerController.
            mController = (NGABannerController) t;
            showAd();
        }

        @Override
        public void onShowAd() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.SHOW_AD, 0, "banner ad show.", AdType.BANNER, mEventType, mState);
        }

        @Override
        public void onCloseAd() {
            // Cleared before closeAd is posted, so unless onReadyAd sets it again first, the
            // posted runnable finds null and only empties the container.
            mController = null;
            closeAd();
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.CLOSE_AD, 0, "banner ad close.", AdType.BANNER, mEventType, mState);
        }

        @Override
        public void onErrorAd(int code, String msg) {
            // Always reports 1302 and drops the SDK's own code; only msg is kept, appended to the
            // message.
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.ERROR_AD, 1302, "banner ad error,"+msg, AdType.BANNER, mEventType, mState);
        }

        @Override
        public void onClickAd() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.CLICK_AD, 0, "banner ad click.", AdType.BANNER, mEventType, mState);
        }


    };

    public UCBannerAd(Activity activity, String appId, String bannerPosId, ViewGroup viewGroup) {
        init(activity, appId, bannerPosId, viewGroup);
    }

    private void init(Activity activity, String appId, String bannerPosId, ViewGroup viewGroup) {
        mAppId = appId;
        mBannerPosId = bannerPosId;
        mContainer = viewGroup;
    }

    public void setParams(String eventType, boolean state) {
        mEventType = eventType;
        mState = state;
    }

    public void loadAd(Activity activity) {
        if (mContainer != null) {
            // Hidden and emptied first so an earlier banner does not stay on screen while the new
            // one loads; showAd makes the container visible again once a controller exists.
            mContainer.setVisibility(View.GONE);
            mContainer.removeAllViews();
        }
        mProperties = new NGABannerProperties(activity, mAppId, mBannerPosId, mContainer);
        mProperties.setListener(mAdListener);
        mNgasdk = NGASDKFactory.getNGASDK();
        // If getNGASDK returns null, nothing is loaded and no REQUEST_AD callback is sent from
        // here.
        if (mNgasdk != null && mProperties != null) {
            mNgasdk.loadAd(mProperties);
            ChannelCallbackHelper.getInstance().onAdCallback(AdCallbackType.REQUEST_AD, 0, "banner ad request.", AdType.BANNER,  mEventType, mState);
        }
    }


    /**
     * Works on the calling thread rather than through PluginTools.post, and also drops the
     * controller, so a later loadAd starts from nothing.
     */
    public void destroyAd() {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
            mContainer.removeAllViews();
        }
        if (mController != null) {
            mController.closeAd();
            mController = null;
        }
    }

    private void showAd() {
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                // The container becomes visible only if a controller still exists when the posted
                // runnable runs.
                if (mController != null) {
                    mController.showAd();
                    if (mContainer != null) {
                        mContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    private void closeAd() {
         PluginTools.post(new Runnable() {
            @Override
            public void run() {
                if (mContainer != null) {
                    mContainer.setVisibility(View.GONE);
                    mContainer.removeAllViews();
                }
                if (mController != null) {
                    mController.closeAd();
                }
            }
        });
    }
    
    
}
