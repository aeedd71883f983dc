package com.obrario.pluginloader;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * Installs the bundled plugin where PluginManager.reloadPlugin looks for it, then loads it.
 */
public class PluginInstaller {
    static final String TAG = "PluginInstaller";

    Context context;
    File pluginFile;
    private Activity activity;
    private PluginLoadListener listener;

    public void load(Activity activity, PluginLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
        context = activity.getApplicationContext();
        pluginFile = new File(activity.getDir("kw9665_oriapk", Context.MODE_PRIVATE), "kw9665plugin.apk");
        new CopyPluginTask(this).execute();
    }

    /**
     * Ready only when the loaded plugin gives its SDK instance.
     */
    void onCopyFinished() {
        PluginManager.getInstance().loadPluginFromPath(activity, pluginFile.getAbsolutePath());
        if (PluginManager.getInstance().getSdk() != null) {
            listener.onReady();
        } else {
            listener.onFail("插件加载失败");
        }
    }
}
