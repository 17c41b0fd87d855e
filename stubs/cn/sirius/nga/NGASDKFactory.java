// Stand-in for the ad SDK's factory: not the real ad service, only what this SDK calls.
package cn.sirius.nga;

public class NGASDKFactory {
    private static final NGASDK sNgasdk = new NGASDK();

    public static NGASDK getNGASDK() {
        return sNgasdk;
    }
}
