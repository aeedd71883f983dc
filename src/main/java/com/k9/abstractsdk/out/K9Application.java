/*
 * Application subclass that, in attachBaseContext, builds com.k9.fuse.MyThirdApp by reflection as
 * an IKWApplicationListener. It then passes attach, create, configuration changes and terminate on
 * to that listener. onCreate also records itself as K9Sdk's context and then calls the inner SDK's
 * applicationOncreate.
 */
package com.k9.abstractsdk.out;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.k9.abstractsdk.interf.IKWApplicationListener;

/**
 * Hands the application's lifecycle to the proxied com.k9.fuse.MyThirdApp, gives K9Sdk its
 * context and lets the inner SDK rebuild the plugin loader after a restart.
 */
public class K9Application extends Application {

    private IKWApplicationListener listener;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // newInstance needs a public no-argument constructor on the named class.
            listener = (IKWApplicationListener) Class.forName("com.k9.fuse.MyThirdApp").newInstance();
        } catch (Exception e) {
            Log.e("K9Application", "获取IKWApplicationListener异常：" + e);
        }
        listener.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        K9Sdk sdk = K9Sdk.getInstance();
        // The context is set before the listener and the inner SDK run, so K9Sdk.getContext() is
        // already non-null while they start.
        sdk.context = this;
        listener.onProxyCreate(this);
        sdk.ikwSdk.applicationOncreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listener.onProxyConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        listener.onProxyTerminate();
    }
}
