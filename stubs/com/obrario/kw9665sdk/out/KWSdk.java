/*
 * Stand-in for the SDK plugin's entry, a sign-in and billing service that PluginManager loads by
 * name. It signs in a guest account, answers every payment unpaid unless a test's own call has
 * set it to pay, asks about exit through the project's dialog, and keeps the last activity and
 * role it is given.
 */
package com.obrario.kw9665sdk.out;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.k9.abstractsdk.out.K9GameExitCallback;
import com.k9.abstractsdk.out.K9InitCallback;
import com.k9.abstractsdk.out.K9LoginCallback;
import com.k9.abstractsdk.out.K9LoginResult;
import com.k9.abstractsdk.out.K9PayCallback;
import com.k9.abstractsdk.out.K9PayParams;
import com.k9.abstractsdk.out.K9RoleParams;
import com.obrario.gamesdk.AlertView;
import com.obrario.gamesdk.plugin.ISdk;
import com.ut.device.UTDevice;

import java.util.UUID;

public class KWSdk implements ISdk {
    private static final String TAG = "KWSdk";
    private static final KWSdk instance = new KWSdk();

    public Activity activity;
    public K9RoleParams role;
    private K9LoginCallback loginCallback;
    private boolean paid;

    public static KWSdk getInstance() {
        return instance;
    }

    /**
     * Only a test's own call may make the stand-in billing answer paid.
     */
    public void setPaidForTest(boolean paid) {
        this.paid = paid;
    }

    /**
     * What the plugin's user center does when the player switches account.
     */
    public void switchAccount() {
        if (loginCallback != null) {
            loginCallback.onSwitchAccount();
        }
    }

    @Override
    public void splashInit(Activity activity, String gameId, String gameKey, K9InitCallback callback) {
        this.activity = activity;
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameKey)) {
            callback.onInitFail("gameId或gameKey为空");
        } else {
            callback.onInitSuccess();
        }
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void login(Activity activity, K9LoginCallback callback) {
        this.activity = activity;
        loginCallback = callback;
        callback.onLoginSuccess(new K9LoginResult("kw" + UTDevice.getUtdid(activity), UUID.randomUUID().toString()));
    }

    @Override
    public void loginOut() {
        loginCallback = null;
    }

    @Override
    public void pay(Activity activity, K9PayParams params, K9PayCallback callback) {
        this.activity = activity;
        Log.i(TAG, "pay " + params.getGameOrderId() + " " + params.getPrice() + "分");
        if (paid) {
            callback.onPaySuccess();
        } else {
            callback.onPayFail("未支付");
        }
    }

    @Override
    public void collectData(Activity activity, K9RoleParams params, Boolean isCreate) {
        this.activity = activity;
        role = params;
    }

    @Override
    public void showExitGameDlg(Activity activity, final K9GameExitCallback callback) {
        this.activity = activity;
        new AlertView.Builder(activity).setTitle("退出游戏").setContent("确定要退出游戏吗？")
                .setLeftOnclickListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.cancelExit();
                    }
                })
                .setRightOnclickListener("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onGameExit();
                    }
                }).show();
    }

    @Override
    public void saveCurrentSdkAct(Activity act) {
        activity = act;
    }

    @Override
    public void sdkDestroy() {
    }

    @Override
    public void onCreate(Activity act) {
        activity = act;
    }

    @Override
    public void onStart(Activity act) {
        activity = act;
    }

    @Override
    public void onRestart(Activity act) {
        activity = act;
    }

    @Override
    public void onResume(Activity act) {
        activity = act;
    }

    @Override
    public void onPause(Activity act) {
        activity = act;
    }

    @Override
    public void onStop(Activity act) {
        activity = act;
    }

    @Override
    public void onDestroy(Activity act) {
        activity = act;
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        activity = act;
    }

    @Override
    public void onConfigurationChanged(Activity act, Configuration newConfig) {
        activity = act;
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        activity = act;
    }

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        activity = act;
    }
}
