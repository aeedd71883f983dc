/*
 * Relays each K9LoginCallback event unchanged to the wrapped callback: login success with its
 * result, account switch, and failure with its message. It also holds the InnerSdkImpl that
 * created it, set once in the constructor.
 */
package com.k9.fuse;

import com.k9.abstractsdk.out.K9LoginCallback;
import com.k9.abstractsdk.out.K9LoginResult;

class LoginCallbackWrapper implements K9LoginCallback
{

    final K9LoginCallback callback;
    final InnerSdkImpl innerSdk;


    LoginCallbackWrapper(InnerSdkImpl innerSdk, K9LoginCallback callback)
    {
        this.innerSdk = innerSdk;
        this.callback = callback;

    }

    @Override
    public void onLoginSuccess(K9LoginResult result)
    {
        callback.onLoginSuccess(result);
    }

    @Override
    public void onSwitchAccount()
    {
        callback.onSwitchAccount();
    }

    @Override
    public void onLoginFail(String errMsg)
    {
        callback.onLoginFail(errMsg);
    }
}
