/*
 * Login outcomes: the signed-in account, an account switch, or a failure message.
 */
package com.k9.abstractsdk.out;

public interface K9LoginCallback {
    void onLoginSuccess(K9LoginResult result);

    void onSwitchAccount();

    void onLoginFail(String errMsg);
}
