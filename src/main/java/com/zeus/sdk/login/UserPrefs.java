/*
 * Saves the logged-in user, the last LoginData, the session token and a paid flag in the private
 * SharedPreferences file PREF_NAME, and keeps static in-memory caches in front of the reads.
 * LoginManager writes through saveUser and saveLoginData after a successful login. The getters
 * load the saved user once and then reuse cachedUser. Cached ids and the name are refreshed only
 * while they are non-positive or empty, so once filled they keep their values even after a later
 * saveUser replaces cachedUser. The paid flag only ever goes from false to true.
 */
package com.zeus.sdk.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.common.AppConfig;
import com.zeus.sdk.tools.LogUtils;

public class UserPrefs {
    private static final String TAG = UserPrefs.class.getName();
    private static final String PREF_NAME = "user_pref";
    private static final String USER_DEFAULT = "user_default";
    private static final String LOGIN_DATA_DEFAULT = "login_data_default";
    private static final String TOKEN = "token";
    private static UserInfo cachedUser;
    /**
     * Zero means not loaded yet; getUserId retries the lookup on each call while it stays at or
     * below zero.
     */
    private static Long cachedUserId = 0L;
    private static Long cachedExtId = 0L;
    private static String cachedName = null;
    /**
     * Stays false until hasPaid reads true from prefs or markPaid runs, then stays true for the
     * process.
     */
    private static boolean paid = false;
    private static final String HAS_PAID = "has_paid";

    /**
     * Returns null when context is null or nothing is saved; it does not set cachedUser, which the
     * getters do themselves.
     */
    public static UserInfo loadSavedUser(Context context) {
        UserInfo userInfo = null;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String data = preferences.getString(USER_DEFAULT, "");
            LogUtils.d(TAG, "saved user:" + data);
            if (!TextUtils.isEmpty(data)) {
                LogUtils.d(TAG, "saved user:" + data);
                if (data != null) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    userInfo = UserInfo.fromJson(jsonObject);
                }
            }
        }
        return userInfo;
    }

    public static void saveLoginData(Context context, LoginData loginData) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Empty JSON becomes null, so nothing is written and the login data stored earlier
            // stays in place.
            String data = loginData.toJson();
            try {
                if (TextUtils.isEmpty(data)) {
                    data = null;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Encrypter error!");
            }
            if (data != null) {
                editor.putString(LOGIN_DATA_DEFAULT, data);
            }
            editor.apply();
        }
    }

    public static void saveUser(Context context, UserInfo user) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Stored under its own key and only when non-empty, so a response with an empty token
            // keeps the token stored before.
            String token = user.token;
            if (!TextUtils.isEmpty(token)) {
                editor.putString(TOKEN, token);
            }
            String data = user.toJson();
            // Set even when the JSON turns out empty and is not written, so memory and storage can
            // then differ.
            cachedUser = user;
            try {
                if (TextUtils.isEmpty(data)) {
                    data = null;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Encrypter error!");
            }
            if (data != null) {
                editor.putString(USER_DEFAULT, data);
            }
            editor.apply();
        }
    }

    public static LoginData loadSavedLoginData(Context context) {
        LoginData loginData = null;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // Missing data yields null, which LoginManager.autoLogin uses as its cue to build a
            // new AUTO login.
            String data = preferences.getString(LOGIN_DATA_DEFAULT, "");

            if (!TextUtils.isEmpty(data)) {
                LogUtils.d(TAG, "saved user:" + data);
                if (data != null) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    loginData = LoginData.fromJson(jsonObject);
                }
            }
        }
        return loginData;
    }

    public static String getSavedToken(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // Gives an empty string when no token was ever stored; a null context also gives an
            // empty string.
            return preferences.getString(TOKEN, "");
        }
        return "";
    }

    /**
     * Example: on a fresh start cachedUserId is 0, so the saved user is loaded and its userId, say
     * 42, is cached, and later calls return 42 without reading prefs. With no saved user, 0 comes
     * back and the lookup repeats next time.
     */
    public static Long getUserId(Context context) {
        if (cachedUserId <= 0) {
            if (cachedUser == null) {
                cachedUser = loadSavedUser(context);
            }
            if (cachedUser != null) {
                cachedUserId = cachedUser.userId;
            }
        }
        return cachedUserId;
    }

    public static String getUserName(Context context) {
        if (TextUtils.isEmpty(cachedName)) {
            if (cachedUser == null) {
                cachedUser = loadSavedUser(context);
            }
            if (cachedUser != null) {
                // displayName wins when non-empty, else userName; if both are empty, cachedName
                // stays empty and the lookup repeats on the next call.
                cachedName = TextUtils.isEmpty(cachedUser.displayName) ? cachedUser.userName : cachedUser.displayName;
            }
        }
        return cachedName;
    }

    public static Long getExtId(Context context) {
        if (cachedExtId <= 0) {
            if (cachedUser == null) {
                cachedUser = loadSavedUser(context);
            }
            // Without extInfo, cachedExtId stays 0 and is looked up again next time.
            if (cachedUser != null && cachedUser.extInfo != null) {
                cachedExtId = cachedUser.extInfo.id;
            }
        }
        return cachedExtId;
    }

    public static boolean hasPaid(Context context) {
        // Prefs are read only while the cached flag is false, so once it is true they are never
        // read again for this.
        if (!paid && context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            paid = preferences.getBoolean(HAS_PAID, false);
        }
        return paid;
    }
    
    public static void markPaid(Context context){
        // Runs on every call, even when paid is already true or context is null; only the
        // preference write is guarded.
        AppConfig.recordPaid();
        
        if (!paid && context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(HAS_PAID, true);
            editor.apply();
            paid = true;
        }
    }
}
