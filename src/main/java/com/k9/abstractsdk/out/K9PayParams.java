/*
 * Holds one order as plain mutable fields with getters and setters. K9Sdk.pay reads every field
 * into the form it posts to pay/check, and sends the two int fields as decimal strings.
 */
package com.k9.abstractsdk.out;

/**
 * One order as the game hands it to K9Sdk.pay: price in fen.
 */
public class K9PayParams {
    private String gameOrderId;
    private String productName;
    private String showGoodsName;
    /**
     * The price is an int in fen, so 6.5 yuan is 650. K9Sdk.pay sends it through String.valueOf,
     * so it goes out as "650".
     */
    private int price;
    /**
     * buyNum is 0 when it is never set, and K9Sdk.pay then sends "0".
     */
    private int buyNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * extension is passed on as given; this class does no check on it or on any other field.
     */
    private String extension;

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShowGoodsName() {
        return showGoodsName;
    }

    public void setShowGoodsName(String showGoodsName) {
        this.showGoodsName = showGoodsName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
