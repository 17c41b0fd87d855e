// Stand-in for the ad SDK's banner request: where the banner goes and who hears of it.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties {
    public final Activity activity;
    public final String appId;
    public final String posId;
    public final ViewGroup container;
    public NGABannerListener listener;

    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.container = container;
    }

    public void setListener(NGABannerListener listener) {
        this.listener = listener;
    }
}
