/*
 * Application subclass that lets the platform handle create, configuration change and termination
 * first, then writes a warning-level log under the "test" tag for each; attachBaseContext only
 * passes through to the superclass.
 */
package com.k9.fuse;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class ThridApplication extends Application
{

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.w("test", "thridapp--onCreate");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Log.w("test", "thridapp--onConfigurationChanged");
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        Log.w("test", "thridapp--onTerminate");
    }

}
