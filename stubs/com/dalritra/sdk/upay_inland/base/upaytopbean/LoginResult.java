/*
 * Stand-in for the UPay aggregator host's login result, which the channel fills for the game.
 */
package com.dalritra.sdk.upay_inland.base.upaytopbean;

public class LoginResult {
    private String channelAction;
    private String channelId;
    private String userId;
    private String extInfo;
    private String token;

    public String getChannelAction() {
        return channelAction;
    }

    public void setChannelAction(String channelAction) {
        this.channelAction = channelAction;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
