/*
 * Exposes ThridApplication's lifecycle through the IKWApplicationListener proxy methods. Each
 * onProxy call runs the matching inherited Application method on this instance, so that method's
 * logging fires. The Application argument passed to create and configuration change is not used.
 */
package com.k9.fuse;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.k9.abstractsdk.interf.IKWApplicationListener;

public class MyThirdApp extends ThridApplication implements IKWApplicationListener
{


    @Override
    public void onProxyCreate(Application base)
    {
        super.onCreate();
    }

    @Override
    public void onProxyConfigurationChanged(Application base, Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyTerminate(){
        super.onTerminate();
    }

    @Override
    public void onProxyAttachBaseContext(Context newBase)
    {
        super.attachBaseContext(newBase);
    }


}
