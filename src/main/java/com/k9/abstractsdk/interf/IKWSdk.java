/*
 * Declares the calls that K9Sdk passes on to the inner SDK, which K9Sdk loads by class name. They
 * cover init, login and logout, role reports, pay, the exit dialog, the activity lifecycle hooks
 * and teardown. K9Application adds an application-level hook through applicationOncreate.
 */
package com.k9.abstractsdk.interf;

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

/**
 * The inner SDK that K9Sdk drives.
 */
public interface IKWSdk {
    /**
     * K9Sdk.init forwards here unchanged; the callback receives either success or a failure
     * message.
     */
    void init(Activity activity, K9InitCallback callback);

    void noSplashActInit(Activity activity, K9InitCallback callback);

    String getDeviceInfo();

    void login(Activity activity, K9LoginCallback callback);

    /**
     * isCreate is a boxed Boolean, so callers may pass null as well as true or false.
     */
    void collectData(Activity activity, K9RoleParams params, Boolean isCreate);

    void pay(Activity act, K9PayParams params, K9PayCallback callback);

    void showExitGameDlg(Activity activity, K9GameExitCallback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onStart(Activity activity);

    void onDestroy(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void loginOut();

    void sdkDestroy();

    /**
     * K9Application.onCreate calls this after it sets K9Sdk's context and after the proxied
     * application's onProxyCreate.
     */
    void applicationOncreate(Application application);
}
