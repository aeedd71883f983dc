/*
 * Finishes initNoSplashAct once the plugin is installed. On success it calls the plugin's
 * splashInit with gameId and gameKey from the loaded config map; on failure it reports the
 * message. Both steps are skipped when KW9665Sdk.initCallback is null.
 */
package com.obrario.gamesdk;

import android.app.Activity;

import com.obrario.pluginloader.PluginLoadListener;
import com.obrario.pluginloader.PluginManager;

import java.util.Map;

final class MapInitLoadListener implements PluginLoadListener{
    final Activity activity;
    final Map<String, String> map;

    MapInitLoadListener(Activity act, Map<String, String> map) {
        this.activity = act;
        this.map = map;
    }

    @Override
    public void onReady() {
        if(KW9665Sdk.initCallback!=null)
            PluginManager.getInstance().getSdk().splashInit(activity,map.get("gameId"),map.get("gameKey"),KW9665Sdk.initCallback);
    }

    @Override
    public void onFail(String msg) {
        if(KW9665Sdk.initCallback!=null)
            KW9665Sdk.initCallback.onInitFail(msg);
    }
}
