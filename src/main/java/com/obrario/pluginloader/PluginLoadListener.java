/*
 * Callback for a plugin load, reporting either readiness or a failure message.
 */
package com.obrario.pluginloader;

public interface PluginLoadListener {
    void onReady();

    void onFail(String msg);
}
