/*
 * Links plugin installation to plugin initialization for KW9665Sdk.splashInit, holding the game
 * id, the key and the callback until the installer reports back.
 */
package com.obrario.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.k9.abstractsdk.out.K9InitCallback;
import com.obrario.pluginloader.PluginLoadListener;
import com.obrario.pluginloader.PluginManager;

final class SplashInitLoadListener implements PluginLoadListener{
    final Activity activity;
    final String gameId;
    final String gameKey;
    final K9InitCallback callback;

    SplashInitLoadListener(Activity act,String gameId,String gameKey,K9InitCallback callback) {
        this.activity = act;
        this.gameId=gameId;
        this.gameKey=gameKey;
        this.callback=callback;
    }

    @Override
    public void onReady() {
        // getSdk also sets KW9665Sdk.isImpl, so lifecycle forwarding starts working from this
        // point.
        PluginManager.getInstance().getSdk().splashInit(activity,gameId,gameKey,callback);
    }

    @Override
    public void onFail(String msg) {
        // Install failures are logged and passed to the same callback the plugin would use, so the
        // caller sees a single failure path.
        Log.e("KW9665Sdk","sdk实例："+msg);
        callback.onInitFail(msg);
    }
}
