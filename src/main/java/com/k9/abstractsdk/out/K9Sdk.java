/*
 * Creates one shared instance on first use, and that instance loads com.k9.fuse.InnerSdkImpl by
 * reflection as the inner IKWSdk. Lifecycle, init, login, logout and exit calls pass straight
 * through to it. pay and collectData instead URL-encode their params as a form and POST it with
 * HttpUtil to the k9Server address plus pay/check or role/report. PayVerifyCallback or
 * RoleCollectCallback then takes the next step. K9Application sets the context, and HFShow reads
 * and clears payCallback.
 */
package com.k9.abstractsdk.out;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.k9.abstractsdk.interf.IKWSdk;
import com.k9.abstractsdk.util.HttpUtil;
import com.obrario.pluginloader.SdkConfig;

/**
 * The game's entry to the K9 SDK. Pay and role reports go to the K9 server first; every other
 * call forwards to the inner IKWSdk.
 */
public class K9Sdk {

    private static final String TAG = "K9Sdk";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile K9Sdk instance;

    IKWSdk ikwSdk;
    /**
     * The pay callback of a web payment, kept until HFShow reports how it ended.
     */
    public K9PayCallback payCallback;
    /**
     * This is package-private; K9Application.onCreate sets it, and it stays null until then.
     */
    Context context;

    private K9Sdk() {
        try {
            ikwSdk = (IKWSdk) Class.forName("com.k9.fuse.InnerSdkImpl").newInstance();
        } catch (Exception e) {
            Log.e(TAG, "获取IKWSdk实现异常：" + e);
        }
    }

    public static K9Sdk getInstance() {
        // The first check skips the lock once the instance exists. The second check, under the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (K9Sdk.class) {
                if (instance == null) {
                    instance = new K9Sdk();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void onCreate(Activity activity) {
        ikwSdk.onCreate(activity);
    }

    public void init(Activity activity, K9InitCallback callback) {
        ikwSdk.init(activity, callback);
    }

    public void login(Activity activity, K9LoginCallback callback) {
        ikwSdk.login(activity, callback);
    }

    public void loginOut() {
        ikwSdk.loginOut();
    }

    /**
     * The K9 server checks the order first; PayVerifyCallback acts on its answer.
     */
    public void pay(Activity activity, K9PayParams params, K9PayCallback callback) {
        // Pairs go in key, value order. price and buyNum are ints and pass through String.valueOf,
        // so a price of 650 becomes "650".
        String form = form("gameOrderId", params.getGameOrderId(), "productName", params.getProductName(),
                "showGoodsName", params.getShowGoodsName(), "price", String.valueOf(params.getPrice()),
                "buyNum", String.valueOf(params.getBuyNum()), "serverId", params.getServerId(),
                "serverName", params.getServerName(), "roleId", params.getRoleId(),
                "roleName", params.getRoleName(), "roleLevel", params.getRoleLevel(),
                "extension", params.getExtension());
        // The path is appended straight onto the configured value, with no slash added between
        // them.
        HttpUtil.post(activity, serverUrl(activity) + "pay/check", form,
                new PayVerifyCallback(this, params, activity, callback));
    }

    /**
     * Reports the role to the K9 server; RoleCollectCallback hands it on whatever the answer.
     */
    public void collectData(Activity activity, K9RoleParams params, Boolean isCreate) {
        String form = form("serverId", params.getServerId(), "serverName", params.getServerName(),
                "roleId", params.getRoleId(), "roleName", params.getRoleName(),
                "roleLevel", params.getRoleLevel(), "balance", params.getBalance(),
                "vip", params.getVip(), "partyName", params.getPartyName(),
                "isCreate", String.valueOf(isCreate));
        HttpUtil.post(activity, serverUrl(activity) + "role/report", form,
                new RoleCollectCallback(this, activity, params, isCreate));
    }

    public void showExitGameDlg(Activity activity, K9GameExitCallback callback) {
        ikwSdk.showExitGameDlg(activity, callback);
    }

    public void onStart(Activity activity) {
        ikwSdk.onStart(activity);
    }

    public void onRestart(Activity activity) {
        ikwSdk.onRestart(activity);
    }

    public void onResume(Activity activity) {
        ikwSdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        ikwSdk.onPause(activity);
    }

    public void onStop(Activity activity) {
        ikwSdk.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        ikwSdk.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ikwSdk.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ikwSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The K9 server's address, "k9Server" in the SDK config.
     */
    private static String serverUrl(Context context) {
        // SdkConfig.NAME picks the config whose k9Server entry is the base that both posts append
        // their path to.
        return SdkConfig.loadKeyMap(context, SdkConfig.NAME).get("k9Server");
    }

    /**
     * Takes an even number of arguments, alternating keys and values. Uri.Builder percent-encodes
     * each value, so ("a","1","b","x y") gives a=1&b=x%20y.
     */
    private static String form(String... pairs) {
        Uri.Builder builder = new Uri.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.appendQueryParameter(pairs[i], pairs[i + 1]);
        }
        // getEncodedQuery returns the query without the leading ?, and that string is the body the
        // POST sends.
        return builder.build().getEncodedQuery();
    }
}
