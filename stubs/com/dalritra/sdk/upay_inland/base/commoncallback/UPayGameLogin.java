/*
 * Stand-in for the UPay aggregator host's callback of the same name, which the host hands to the channel.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;

public interface UPayGameLogin {
    void onLoginSuccess(LoginResult result);

    void onLoginFailed();
}
