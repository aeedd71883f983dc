/*
 * Stand-in for the UPay aggregator host's channel base class, which the host loads the channel
 * adapter through. The base keeps the activity, the login times and the last action it would hand
 * to the game; statics stands for the host's server.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.app.Activity;
import android.content.Intent;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

public abstract class AddextraInterface {
    public Activity activity;
    public long loginTime;
    public long targetTime;
    public final UPayStatics statics = new UPayStatics();
    /**
     * The last action code handed to the game (10000 confirm switch, 10001 logged out), -1 before.
     */
    public int action = -1;

    public void setAction(int action, String msg) {
        this.action = action;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void initActivity(Activity activity, UPayGameInit init) {
        this.activity = activity;
    }

    public void Login(Activity activity, UPayGameLogin login) {
    }

    public void logout(Activity activity, UPayGameLogout logout) {
    }

    public void submmitChannelData(ChannelBean channelBean, int stateTag) {
    }

    public abstract void pay(Activity activity, UserOrder product, UPayGamePay pay);

    public void exit(Activity activity, UPayGameExit exit) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
