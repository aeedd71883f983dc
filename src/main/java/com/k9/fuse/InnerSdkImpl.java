/*
 * Adapts the IKWSdk interface to the static KW9665Sdk calls, and keeps no state of its own. All
 * methods but getDeviceInfo pass their arguments to the matching KW9665Sdk method. getDeviceInfo
 * asks UTDevice instead. Login is the one call that is wrapped: the game's callback goes through
 * LoginCallbackWrapper. The host must forward Android lifecycle events (create, start, resume,
 * pause, stop, restart, destroy, new intent, activity results and permission results) so that
 * KW9665Sdk sees them; the caller sets their order and timing.
 */
package com.k9.fuse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.k9.abstractsdk.interf.IKWSdk;
import com.k9.abstractsdk.out.K9GameExitCallback;
import com.k9.abstractsdk.out.K9InitCallback;
import com.k9.abstractsdk.out.K9LoginCallback;
import com.k9.abstractsdk.out.K9PayCallback;
import com.k9.abstractsdk.out.K9PayParams;
import com.k9.abstractsdk.out.K9RoleParams;
import com.k9.abstractsdk.out.K9Sdk;
import com.obrario.gamesdk.KW9665Sdk;
import com.ut.device.UTDevice;

public class InnerSdkImpl implements IKWSdk
{
    /**
     * Reports success to the callback as soon as KW9665Sdk.init returns, without waiting on any
     * result from it; if init throws, the callback is never reached.
     */
    @Override
    public void init(Activity activity, K9InitCallback callback)
    {
        KW9665Sdk.init(activity);
        callback.onInitSuccess();
    }

    /**
     * Unlike init, this hands the callback itself to KW9665Sdk, so that SDK reports success or
     * failure.
     */
    @Override
    public void noSplashActInit(Activity activity, K9InitCallback callback)
    {
        KW9665Sdk.initNoSplashAct(activity, callback);
    }

    /**
     * Returns the UTDevice id computed for the context held by the K9Sdk singleton, so it relies
     * on K9Sdk.getInstance() already holding a context.
     */
    @Override
    public String getDeviceInfo()
    {
        return UTDevice.getUtdid(K9Sdk.getInstance().getContext());
    }

    /**
     * Wraps the game's callback in LoginCallbackWrapper, which passes success, account switch and
     * failure straight through.
     */
    @Override
    public void login(Activity activity, K9LoginCallback callback)
    {
        KW9665Sdk.login(activity, new LoginCallbackWrapper(this, callback));
    }

    @Override
    public void collectData(Activity activity, K9RoleParams params, Boolean isCreate)
    {
        KW9665Sdk.collectData(activity,params, isCreate);
    }

    @Override
    public void pay(Activity act, K9PayParams params, K9PayCallback callback)
    {
        KW9665Sdk.pay(act, params, callback);
    }

    @Override
    public void showExitGameDlg(Activity activity, K9GameExitCallback callback)
    {
        KW9665Sdk.showExitGameDlg(activity, callback);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {

        // This one result code only adds a debug log; the call below still forwards every result,
        // this one included, to KW9665Sdk.
        if (78430 == resultCode) {
            Log.d("test", "9665centrer-closed");
        }

        KW9665Sdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity)
    {
        KW9665Sdk.onCreate(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig)
    {
        KW9665Sdk.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onRestart(Activity activity)
    {
        KW9665Sdk.onRestart(activity);
    }

    @Override
    public void onStop(Activity activity)
    {
        KW9665Sdk.onStop(activity);
    }

    @Override
    public void onStart(Activity activity)
    {
        KW9665Sdk.onStart(activity);
    }

    @Override
    public void onDestroy(Activity activity)
    {
        KW9665Sdk.onDestroy(activity);
    }

    @Override
    public void onResume(Activity activity)
    {
        KW9665Sdk.onResume(activity);
    }

    @Override
    public void onPause(Activity activity)
    {
        KW9665Sdk.onPause(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent)
    {
        KW9665Sdk.onNewIntent(activity, intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
        KW9665Sdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void loginOut()
    {
        KW9665Sdk.loginOut();
    }

    @Override
    public void sdkDestroy()
    {
        KW9665Sdk.sdkDestroy();
    }

    @Override
    public void applicationOncreate(Application application)
    {
        KW9665Sdk.applicationOncreate(application);
    }
}
