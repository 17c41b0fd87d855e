/*
 * Holds the login server's user record. fromJson maps a JSON object onto the public fields by
 * name, and toJson writes them back out.
 */
package com.zeus.sdk.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The user the login server answers with.
 */
public class UserInfo {

    public static class ExtInfo {
        /**
         * A wrapper type, so it stays null when the answer has no id.
         */
        public Long id;
    }

    public String token;
    /**
     * A Long rather than a long, so a missing userId stays null instead of becoming 0.
     */
    public Long userId;
    public String userName;
    public String displayName;
    public ExtInfo extInfo;

    public String toJson() {
        return JSON.toJSONString(this);
    }

    public static UserInfo fromJson(JSONObject json) {
        return json.toJavaObject(UserInfo.class);
    }
}
