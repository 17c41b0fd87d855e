package com.zeus.sdk.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.common.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class InnerTools {
    private static final String TAG = InnerTools.class.getName();

    /**
     * Asks ConnectivityManager, through the SDK's application context, for an active connected
     * network. False before AresSDK.init.
     */
    public static boolean isNetworkAvailable() {
        Context context = AresSDK.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * AES (AES/ECB/PKCS5Padding) with a 128-bit key made from the MD5 of the app key. Encrypting
     * gives Base64 text written with base64Flags (android.util.Base64, 0 is DEFAULT); decrypting
     * takes such text back to the plain data. Returns null on failure.
     */
    public static String encryptionData(String data, int base64Flags, boolean decrypt) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(AppConfig.getAppKey().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            if (decrypt) {
                return new String(cipher.doFinal(Base64.decode(data, base64Flags)), StandardCharsets.UTF_8);
            }
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), base64Flags);
        } catch (Exception e) {
            LogUtils.e(TAG, "encryption error:" + e);
            return null;
        }
    }
}
