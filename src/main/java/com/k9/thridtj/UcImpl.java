/*
 * Statistics implementation that reports app launch, app exit, registration and payment through
 * GismSDK, using the key passed to the constructor. init sets useFlag from the key and from a
 * successful GismSDK.init. Every other hook checks useFlag and only logs failures. login reports
 * nothing, and onResume and onPause are empty.
 */
package com.k9.thridtj;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.k9.abstractsdk.util.Statistics;

import java.math.BigDecimal;

public class UcImpl implements Statistics
{

    private static final String TAG = "thridtj_ucSdk  ";
    private boolean useFlag;
    private String  key;

    public UcImpl(String key)
    {
        this.key = key;
    }

    @Override
    public void onResume(Context ctx)
    {
    }

    @Override
    public void onPause(Context ctx)
    {
    }

    @Override
    public void onLaunch()
    {
        // The launch event is sent only after a successful init, so
        // ThridStatisticsManager.onLaunch must come after init to reach GismSDK.
        if (useFlag){
            try
            {
                GismSDK.onLaunchApp();
                Log.d(TAG, "launch succ");
            } catch (Exception e)
            {
                Log.e(TAG, "launch：" + e);
            }

        }
    }

    @Override
    public void destroy()
    {
        // destroy serves as the exit hook: it reports app exit to GismSDK, but only when init
        // succeeded.
        if (useFlag){
            try
            {
                GismSDK.onExitApp();
                Log.d(TAG, "destroy succ");
            } catch (Throwable e)
            {
                Log.e(TAG, "destroy error：" + e);
            }
        }
    }

    @Override
    public void init(Context context, String channel)
    {
        useFlag = !TextUtils.isEmpty(key);
        if (useFlag){
            try
            {
                // The first "-" part becomes the app name and the second the app id, so "name-id"
                // gives "name" and "id". The context is cast to Application, so a non-Application
                // context throws ClassCastException; the catch below handles it and leaves useFlag
                // false.
                String[] key = this.key.split("-");
                GismSDK.init(GismConfig.newBuilder((Application) context)
                    .appID(key[1]).appName(key[0]).appChannel(channel).build());
                Log.d(TAG, "init succ");
            } catch (Throwable e)
            {
                useFlag = false;
                Log.e(TAG, "init error：" + e);
            }
        }
    }

    @Override
    public void login(String userID)
    {
    }

    @Override
    public void regist(String userId)
    {
        if (useFlag){
            try
            {
                GismSDK.onEvent(GismEventBuilder.onRegisterEvent().registerType("9665sdk").isRegisterSuccess(true).build());
                Log.d(TAG, "regist succ");
            } catch (Throwable e)
            {
                Log.e(TAG, "regist error：" + e);
            }
        }
    }

    @Override
    public void pay(String orderId, String productName, String amount)
    {
        if (useFlag){
            try
            {
                // intValue() drops the amount's fraction, so "6.99" reports 6, and the payment is
                // always marked as successful.
                GismSDK.onEvent(GismEventBuilder.onPayEvent()
                    .payAmount(new BigDecimal(amount).intValue())
                    .isPaySuccess(true)
                    .build());
                Log.d(TAG, "pay succ");
            } catch (Throwable e)
            {
               Log.e(TAG, "pay error：" + e);
            }
        }
    }
}
