package com.zeus.sdk.login;

/**
 * What a third-party channel gave the game for its user.
 */
public class ThirdPartyCredentials {
    public String channel;
    public String uid;
    public String token;

    public ThirdPartyCredentials(String channel, String uid, String token) {
        this.channel = channel;
        this.uid = uid;
        this.token = token;
    }
}
