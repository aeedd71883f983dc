/*
 * Static entry point that the host game calls; it forwards each call to the ISdk instance that
 * PluginManager loads from the plugin. isImpl acts as the gate: PluginManager.getSdk sets it true
 * when the plugin class resolves and false when it does not. Most forwarding methods therefore run
 * only after an earlier path, such as init or splashInit, has reached getSdk successfully. There
 * are two start-up paths. splashInit installs the plugin and then calls the plugin's splashInit;
 * initNoSplashAct opens StubOneActivity and continues in onActivityResult, which the host must
 * forward.
 */
package com.obrario.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.k9.abstractsdk.out.K9GameExitCallback;
import com.k9.abstractsdk.out.K9InitCallback;
import com.k9.abstractsdk.out.K9LoginCallback;
import com.k9.abstractsdk.out.K9PayCallback;
import com.k9.abstractsdk.out.K9PayParams;
import com.k9.abstractsdk.out.K9RoleParams;
import com.obrario.gamesdk.plugin.StubOneActivity;
import com.obrario.gamesdk.plugin.Utils;
import com.obrario.pluginloader.PluginInstaller;
import com.obrario.pluginloader.PluginManager;
import com.obrario.pluginloader.SdkConfig;

import java.util.Map;

public final class KW9665Sdk {
    /**
     * 表明状态
     */
    public static boolean isImpl = false;
    private static final String TAG = "KW9665Sdk";

    /**
     * Loads the plugin from an already installed copy, if there is one; this step does not set
     * isImpl.
     */
    public static void applicationOncreate(Application application) {
        PluginManager.getInstance().reloadPlugin(application);
    }

    public static void collectData(Activity activity, K9RoleParams k9RoleParams,Boolean isCreate) {
        if (isImpl) {
            PluginManager.getInstance().getSdk().collectData(activity, k9RoleParams,isCreate);
        }
    }

    /**
     * Not gated by isImpl: getSdk is called right after loading, which sets isImpl, and its result
     * is used directly.
     */
    public static void init(Activity activity) {
        PluginManager.getInstance().loadPlugin(activity);
        PluginManager.getInstance().getSdk().init(activity);
    }

    /**
     * Held statically for MapInitLoadListener, which reports the outcome of initNoSplashAct once
     * the plugin loads after the activity result.
     */
    static K9InitCallback initCallback;

    public static void initNoSplashAct(Activity activity,K9InitCallback initCallback) {
        SdkConfig.init(activity);
        Utils.initXutils(activity);
        KW9665Sdk.initCallback=initCallback;
        // onActivityResult matches request code 11 against result code 66; actOri carries the
        // host's requested orientation to the stub.
        activity.startActivityForResult(new Intent(activity, StubOneActivity.class).putExtra("operateType", 101).putExtra("actOri", activity.getRequestedOrientation()), 11);
        activity.overridePendingTransition(0, 0);
    }

    public static void login(Activity activity, K9LoginCallback k9LoginCallback) {
        if (isImpl){
            PluginManager.getInstance().getSdk().login(activity, k9LoginCallback);
        }
    }

    public static void loginOut() {
        if (isImpl)
            PluginManager.getInstance().getSdk().loginOut();
    }

    public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        // This code pair is handled here and never forwarded to the plugin; when no config loads,
        // nothing further happens and initCallback is not called.
        if (11 == requestCode && 66 == resultCode) {
            final Map<String,String> sdkConfig = SdkConfig.loadConfig(act);
            //如果存在配置，就初始化
            if(sdkConfig!=null){
                new PluginInstaller().load(act, new MapInitLoadListener(act,sdkConfig));
            }
            return;
        }

        if (isImpl) {
            PluginManager.getInstance().getSdk().onActivityResult(act, requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Activity act, Configuration newConfig) {
        if (isImpl){
            PluginManager.getInstance().getSdk().onConfigurationChanged(act, newConfig);
        }
    }

    public static void onCreate(Activity act) {
        if (isImpl)
            PluginManager.getInstance().getSdk().onCreate(act);
    }

    public static void onDestroy(Activity act) {
        if (isImpl)
            PluginManager.getInstance().getSdk().onDestroy(act);
    }

    public static void onNewIntent(Activity act, Intent intent) {
        if (isImpl)
            PluginManager.getInstance().getSdk().onNewIntent(act, intent);
    }

    public static void onPause(Activity act) {
        if (isImpl)
            PluginManager.getInstance().getSdk().onPause(act);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (isImpl) {
            PluginManager.getInstance().getSdk().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public static void onRestart(Activity act) {
        if (isImpl)
            PluginManager.getInstance().getSdk().onRestart(act);
    }

    public static void onResume(Activity act) {
        if (isImpl)
            PluginManager.getInstance().getSdk().onResume(act);
    }

    public static void onStart(Activity act) {
        if (isImpl)
            PluginManager.getInstance().getSdk().onStart(act);
    }

    public static void onStop(Activity act) {
        if (isImpl)
            PluginManager.getInstance().getSdk().onStop(act);
    }

    public static void pay(Activity activity, K9PayParams params, K9PayCallback k9PayCallback) {
        if (isImpl){
            PluginManager.getInstance().getSdk().pay(activity, params, k9PayCallback);
        }
    }

    public static void saveCurrentSdkAct(Activity act) {
        if (isImpl) {
            PluginManager.getInstance().getSdk().saveCurrentSdkAct(act);
        }
    }

    public static void sdkDestroy() {
        if (isImpl)
            PluginManager.getInstance().getSdk().sdkDestroy();
    }

    public static void showExitGameDlg(Activity activity, K9GameExitCallback cb) {
        if (isImpl){
            PluginManager.getInstance().getSdk().showExitGameDlg(activity, cb);
        }
    }

    public static void splashInit(Activity activity, String gameId,String gameKey,K9InitCallback callback) {
        Utils.initXutils(activity);
        // Loading finishes asynchronously through SplashInitLoadListener, which either calls the
        // plugin's splashInit or reports onInitFail to the callback.
        new PluginInstaller().load(activity, new SplashInitLoadListener(activity,gameId,gameKey,callback));
    }

}
