/*
 * Declares what the plugin's SDK object provides. That covers a splash-time init with game id and
 * key, a plain init, login, logout, pay, role reports, the exit dialog, tracking the current
 * activity, teardown and the activity lifecycle hooks.
 */
package com.obrario.gamesdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.k9.abstractsdk.out.K9GameExitCallback;
import com.k9.abstractsdk.out.K9InitCallback;
import com.k9.abstractsdk.out.K9LoginCallback;
import com.k9.abstractsdk.out.K9PayCallback;
import com.k9.abstractsdk.out.K9PayParams;
import com.k9.abstractsdk.out.K9RoleParams;

/**
 * What the loaded plugin's SDK instance offers; PluginManager.getSdk() gives it.
 */
public interface ISdk {
    void splashInit(Activity activity, String gameId, String gameKey, K9InitCallback callback);

    /**
     * Unlike splashInit, this takes no ids and no callback.
     */
    void init(Activity activity);

    void login(Activity activity, K9LoginCallback callback);

    void loginOut();

    void pay(Activity activity, K9PayParams params, K9PayCallback callback);

    void collectData(Activity activity, K9RoleParams params, Boolean isCreate);

    void showExitGameDlg(Activity activity, K9GameExitCallback callback);

    void saveCurrentSdkAct(Activity act);

    void sdkDestroy();

    void onCreate(Activity act);

    void onStart(Activity act);

    void onRestart(Activity act);

    void onResume(Activity act);

    void onPause(Activity act);

    void onStop(Activity act);

    void onDestroy(Activity act);

    void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity act, Configuration newConfig);

    void onNewIntent(Activity act, Intent intent);

    void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults);
}
