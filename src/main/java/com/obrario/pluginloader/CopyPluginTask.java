/*
 * Copies the bundled plugin file from the app's assets to the installer's target file on a
 * background thread and logs how long the copy took. It then calls back into the installer on the
 * main thread.
 */
package com.obrario.pluginloader;

import android.os.AsyncTask;
import android.util.Log;

import com.obrario.gamesdk.plugin.DebugLogUtil;

import java.io.InputStream;

class CopyPluginTask extends AsyncTask<String, Void, Void>{
    final PluginInstaller installer;

    CopyPluginTask(PluginInstaller installer) {
        this.installer = installer;
    }

    @Override protected Void doInBackground(String... params) {
        try {

            InputStream inputStream = installer.context.getAssets().open("kw9665assets/sdklib.so");

            long l = System.currentTimeMillis();

            //拷贝插件
            FileCopier.copy(inputStream, installer.pluginFile);

            long l2 = System.currentTimeMillis();
            DebugLogUtil.w(PluginInstaller.TAG,"拷贝插件时间 : " + (l2-l) + " ms");


        } catch (Exception e) {
            // Exceptions are only logged and swallowed, so onPostExecute still calls
            // onCopyFinished whether or not the copy succeeded.
            Log.e(PluginInstaller.TAG, "拷贝插件异常：" + e);
            e.printStackTrace();
        }
        return null;
    }

    @Override protected void onPostExecute(Void result) {
        installer.onCopyFinished();
    }
}
