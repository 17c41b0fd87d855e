// Stand-in for the ad SDK: no ad network is asked. A banner with an app id and a position id is
// ready on the main thread, like a network answer; an empty one fails.
package cn.sirius.nga;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerProperties;

public class NGASDK {
    public static final int ERROR_NO_ID = 4001;

    public void loadAd(final NGABannerProperties properties) {
        properties.listener.onRequestAd();
        if (TextUtils.isEmpty(properties.appId) || TextUtils.isEmpty(properties.posId)) {
            properties.listener.onErrorAd(ERROR_NO_ID, "empty app id or position id");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                properties.listener.onReadyAd(new NGABannerController(properties));
            }
        });
    }
}
