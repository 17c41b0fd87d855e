/*
 * Sends one login request off the main thread and delivers its outcome on the main thread. login
 * reads LoginManager's headers on the calling thread. A new thread then posts the data as UTF-8 to
 * AppConfig's login URL, parses the JSON answer with fastjson, and builds a UserInfo when code is
 * 0. Any exception along the way becomes code -1 with the exception's message. PluginTools.post
 * then hands the outcome to onSuccess or onFailed.
 */
package com.zeus.sdk.common.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.common.AppConfig;
import com.zeus.sdk.login.LoginManager;
import com.zeus.sdk.login.UserInfo;
import com.zeus.sdk.tools.LogUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the encrypted login data to the login server. The answer is {code, msg, data}: code 0
 * carries the user in data. The callback runs on the main thread.
 */
public class LoginApi {
    private static final String TAG = LoginApi.class.getName();
    /** Reported when the server can't be reached or its answer can't be read. */
    private static final int ERROR_REQUEST = -1;

    public static void login(final String data, final DataCallback<UserInfo> callback) {
        // The headers map is fetched on the caller's thread before the worker starts; if it is
        // null, no extra headers are sent.
        final Map<String, String> headers = LoginManager.getHeaders();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                UserInfo userInfo = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getLoginUrl()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Connecting and reading may each wait 10000 ms before a timeout exception
                    // turns the request into code -1.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            // Entries with a null value are left out; every other entry is sent
                            // under its key as given.
                            if (header.getValue() != null) {
                                connection.setRequestProperty(header.getKey(), header.getValue());
                            }
                        }
                    }
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(data.getBytes(StandardCharsets.UTF_8));
                    }
                    JSONObject answer;
                    // getInputStream throws for HTTP error statuses of 400 and above. Such answers
                    // therefore reach the catch and are reported as -1, not as the server's own
                    // code.
                    try (InputStream in = connection.getInputStream()) {
                        answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                    // getIntValue gives 0 when code is absent, so such an answer counts as
                    // success. If data is then missing, fromJson is called with null, throws, and
                    // the catch reports -1.
                    code = answer.getIntValue("code");
                    msg = answer.getString("msg");
                    if (code == 0) {
                        userInfo = UserInfo.fromJson(answer.getJSONObject("data"));
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "login request error:" + e);
                    code = ERROR_REQUEST;
                    // String.valueOf turns a null exception message into the text "null" rather
                    // than passing null on.
                    msg = String.valueOf(e.getMessage());
                }
                // Copied into final locals so the Runnable posted below can capture them.
                final int resultCode = code;
                final String resultMsg = msg;
                final UserInfo result = userInfo;
                // The result is posted to the main looper, so the callback may safely touch views.
                PluginTools.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success is decided by the code alone. With code 0, onSuccess gets the
                        // UserInfo built from data.
                        if (resultCode == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(resultCode, resultMsg);
                        }
                    }
                });
            }
        }).start();
    }
}
