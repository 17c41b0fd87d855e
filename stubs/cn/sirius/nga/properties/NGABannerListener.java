// Stand-in for the ad SDK's banner listener: the six events it reports.
package cn.sirius.nga.properties;

public interface NGABannerListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T t);

    void onShowAd();

    void onCloseAd();

    void onErrorAd(int code, String msg);

    void onClickAd();
}
