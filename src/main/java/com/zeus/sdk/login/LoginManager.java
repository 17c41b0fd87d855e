/*
 * Logs a user in to the server, either automatically or with third-party credentials, and builds
 * request headers from the agent strings and the session token. autoLogin and thirdLogin check the
 * network, the app key and their own inputs and report failures with numeric codes. They then
 * build a LoginData and hand it to performLogin, which adds client info, turns it into JSON,
 * passes it through InnerTools.encryptionData and sends it with LoginApi.login. On success the
 * token is kept in a static field and the user and login data are saved through UserPrefs, so the
 * next autoLogin replays the saved LoginData instead of building a new AUTO one. All state is
 * static and shared by every caller.
 */
package com.zeus.sdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.common.AppConfig;
import com.zeus.sdk.common.net.LoginApi;
import com.zeus.sdk.common.util.ClientInfo;
import com.zeus.sdk.common.util.DeviceUtils;
import com.zeus.sdk.core.SdkRuntime;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    private static final String TAG = LoginManager.class.getName();
    /**
     * selfAgent and customUserAgent come only from setAgentHeaders; token comes from a successful
     * login or is read lazily from UserPrefs.
     */
    private static String selfAgent;
    private static String customUserAgent;
    private static String token;

    /**
     * Returns null when credentials are null or when both credentials.uid and thirdId are empty.
     */
    private static LoginData buildThirdLoginData(Context context, ThirdPartyCredentials credentials, String thirdId) {
        if (credentials == null || (TextUtils.isEmpty(credentials.uid) && TextUtils.isEmpty(thirdId))) {
            LogUtils.e(TAG, "Third key is empty!");
            return null;
        }
        LoginData loginData = new LoginData(LoginData.LoginType.THIRD);
        loginData.deviceInfo = DeviceUtils.getDeviceInfo(context);
        loginData.extra = "";
        loginData.credentials = credentials;
        loginData.thirdId = thirdId;
        return loginData;
    }

    /**
     * Reads the token stored by UserPrefs when the field is null or empty; an empty stored token
     * leaves it empty, so prefs are read again on the next call.
     */
    public static String getToken(Context context){
        if(TextUtils.isEmpty(token)){
            token = UserPrefs.getSavedToken(context);
        }
        return token;
    }
    
    /**
     * Returns null until SdkRuntime reports ready; HashMap accepts null values, so header values
     * are null if setAgentHeaders was never called.
     */
    public static Map<String, String> getHeaders() {
        if (SdkRuntime.isReady()) {
            Map<String, String> map = new HashMap<>();
            map.put("Self-Agent", selfAgent);
            map.put("Custom-UA", customUserAgent);
            map.put("token", getToken(AresSDK.getInstance().getApplicationContext()));
            return map;
        }
        return null;
    }

    public static void autoLogin(final Context context, final DataCallback<UserInfo> callback) {
        LogUtils.d(TAG, "User auto login");
        if (!InnerTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "User auto login,but network unavailable");
            // Each early exit reports its own code: 110 for no network, 103 for no app key, 36
            // when auto login is turned off.
            callback.onFailed(110, "User auto login,but network unavailable");
            return;
        }

        String appKey = AppConfig.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            callback.onFailed(103, "NO AppKey");
            return;
        }

        boolean needLogin = AppConfig.isAutoLogin(context);
        if (!needLogin) {
            LogUtils.d(TAG, "online game, no need auto login");
            callback.onFailed(36, "No need auto login");
            return;
        }
        // A LoginData saved by an earlier successful login, AUTO or THIRD, is reused as it is; a
        // new AUTO one is built only when none is saved.
        LoginData loginData = UserPrefs.loadSavedLoginData(context);
        if (loginData == null) {
            loginData = buildAutoLoginData(context);
        }
        LogUtils.d(TAG, "login type:" + loginData.loginType);
        performLogin(context, loginData, callback);
    }

    private static void performLogin(final Context context, final LoginData loginData, final DataCallback<UserInfo> callback) {
        // Client info is set on every attempt, overwriting whatever a saved LoginData held, before
        // the JSON is built.
        loginData.clientInfo = ClientInfo.getClientInfo(context);
        String loginStr = loginData.toJson();
        // Empty JSON fails with code 5 and nothing is sent.
        if (TextUtils.isEmpty(loginStr)) {
            if (callback != null) {
                callback.onFailed(5, "login data error.");
            }
            return;
        }
        LogUtils.d(TAG, "login:" + loginStr);
        String dataStr = InnerTools.encryptionData(loginStr, 0, false);
        LogUtils.d(TAG, "checksum:" + dataStr);
        LoginApi.login(dataStr, new DataCallback<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                // The in-memory token is updated before saving, so getToken and getHeaders see the
                // new token at once; the saved LoginData is what autoLogin replays later.
                token = userInfo.token;
                UserPrefs.saveUser(context, userInfo);
                UserPrefs.saveLoginData(context, loginData);
                if (callback != null) {
                    callback.onSuccess(userInfo);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (callback != null) {
                    callback.onFailed(errorCode, msg);
                }
            }
        });
    }

    public static void thirdLogin(final Context context,
                                  final String channel,
                                  final String uid,
                                  final String token,
                                  final String userName,
                                  final DataCallback<UserInfo> callback) {
        LogUtils.d(TAG, "User third login");
        if (!InnerTools.isNetworkAvailable()) {
            LogUtils.e(TAG, "User third login,but network unavailable");
            if (callback != null) {
                callback.onFailed(110, "User third login,but network unavailable");
            }
            return;
        }
        String appKey = AppConfig.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            if (callback != null) {
                callback.onFailed(103, "NO APP KEY");
            }
            return;
        }
        // Only one of uid and userName is needed; userName becomes the LoginData's thirdId.
        if (TextUtils.isEmpty(uid)&&TextUtils.isEmpty(userName)) {
            if (callback != null) {
                callback.onFailed(105, "NO THIRD ID");
            }
            return;
        }
        // Here token is the parameter, which hides the static session token; the static field is
        // not changed.
        ThirdPartyCredentials credentials = new ThirdPartyCredentials(channel, uid, token);
        LoginData loginData = buildThirdLoginData(context, credentials, userName);
        performLogin(context, loginData, callback);
    }


    public static void setAgentHeaders(String selfAgent, String customUserAgent) {
        LoginManager.selfAgent = selfAgent;
        LoginManager.customUserAgent = customUserAgent;
    }

    /**
     * Holds only device info and an empty extra; performLogin adds client info later.
     */
    private static LoginData buildAutoLoginData(Context context) {
        LoginData loginData = new LoginData(LoginData.LoginType.AUTO);
        loginData.deviceInfo = DeviceUtils.getDeviceInfo(context);
        loginData.extra = "";
        return loginData;
    }
}
