package com.k9.abstractsdk.interf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle calls that K9Application hands on to a proxied application.
 */
public interface IKWApplicationListener {
    void onProxyAttachBaseContext(Context newBase);

    void onProxyCreate(Application base);

    void onProxyConfigurationChanged(Application base, Configuration newConfig);

    void onProxyTerminate();
}
