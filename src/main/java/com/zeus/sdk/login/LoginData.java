/*
 * Models one login request as public fields. toJson serialises all of them with fastjson. fromJson
 * reads them back by name, rebuilding credentials and clientInfo as objects and keeping deviceInfo
 * as raw JSON.
 */
package com.zeus.sdk.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.common.util.ClientInfo;

/**
 * What one login sends to the login server. Saved after a login that succeeded, so that
 * autoLogin can replay it.
 */
public class LoginData {

    /**
     * The tests save AUTO for device logins and THIRD for logins with a channel's credentials; a
     * replayed login keeps its type.
     */
    public enum LoginType {
        AUTO, THIRD
    }

    public LoginType loginType;
    public JSONObject deviceInfo;
    public String extra;
    public ThirdPartyCredentials credentials;
    public String thirdId;
    public ClientInfo clientInfo;

    public LoginData(LoginType loginType) {
        this.loginType = loginType;
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }

    public static LoginData fromJson(JSONObject json) {
        // Enum valueOf throws when loginType is missing or is neither AUTO nor THIRD, so such a
        // record can't be read back.
        LoginData loginData = new LoginData(LoginType.valueOf(json.getString("loginType")));
        loginData.deviceInfo = json.getJSONObject("deviceInfo");
        loginData.extra = json.getString("extra");
        JSONObject credentials = json.getJSONObject("credentials");
        // Credentials stay null when the JSON has none. Present ones are rebuilt through the
        // three-argument constructor.
        if (credentials != null) {
            loginData.credentials = new ThirdPartyCredentials(credentials.getString("channel"),
                    credentials.getString("uid"), credentials.getString("token"));
        }
        loginData.thirdId = json.getString("thirdId");
        // fastjson maps the stored object onto ClientInfo's public fields by name.
        loginData.clientInfo = json.getObject("clientInfo", ClientInfo.class);
        return loginData;
    }
}
