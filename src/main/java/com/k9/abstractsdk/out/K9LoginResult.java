package com.k9.abstractsdk.out;

/**
 * The account the plugin signed in: its user id and session token.
 */
public class K9LoginResult {
    private final String userId;
    private final String sessionid;

    public K9LoginResult(String userId, String sessionid) {
        this.userId = userId;
        this.sessionid = sessionid;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionid() {
        return sessionid;
    }
}
