/*
 * Stand-in for the UPay aggregator host's order: the game fills goods, amount in yuan and server; the channel the rest.
 */
package com.dalritra.sdk.upay_inland.base.upaytopbean;

public class UserOrder {
    private String goodsName;
    private double amount;
    private String serverId;
    private String serverName;
    private String transId;
    private String currency;
    private String channelTransId;
    private String channelId;
    private String appName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setChannelTransId(String channelTransId) {
        this.channelTransId = channelTransId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
