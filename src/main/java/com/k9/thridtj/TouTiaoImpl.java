/*
 * Statistics implementation that reports login, registration and purchase through the AppLog
 * library, using the key passed to the constructor. init sets useFlag from the key and from a
 * successful AppLog.init; each report checks it first and only logs its errors. Purchases are also
 * gated on ThridStatisticsManager.isRegistDayPay and are dropped while that flag is false; the
 * lifecycle hooks are empty.
 */
package com.k9.thridtj;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.k9.abstractsdk.util.Statistics;

import java.math.BigDecimal;

public class TouTiaoImpl implements Statistics
{
    private boolean useFlag;
    private String  key;
    private static final String  TAG = "thridtj_toutiaoSdk  ";

    public TouTiaoImpl(String key)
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
    }

    @Override
    public void destroy()
    {
    }

    @Override
    public void init(Context context, String channel)
    {
        useFlag = !TextUtils.isEmpty(key);
        if (useFlag){
            try
            {
                // Only the second "-"-separated part is used, as the AppLog app id; a key with no
                // "-" throws on key[1], and the catch sets useFlag false.
                String[] key = this.key.split("-");
                InitConfig config = new InitConfig(key[1], channel);
                config.setUriConfig(0);
                config.setEnablePlay(true);
                AppLog.setEnableLog(false);
                AppLog.init(context, config);
                Log.d(TAG, "init succ");
            } catch (Throwable e)
            {
                useFlag = false;
                Log.e(TAG, "init error:" + e);
            }
        }
    }

    @Override
    public void login(String userID)
    {
        if (useFlag){
            try
            {
                // Sets the AppLog user id first and then reports the login event, so the id is
                // already in place when the event is sent.
                AppLog.setUserUniqueID(userID);
                GameReportHelper.onEventLogin("sdk", true);
                Log.d(TAG, "login succ");
            } catch (Exception e)
            {
                Log.e(TAG, "login error:" + e);
            }
        }
    }

    @Override
    public void regist(String userId)
    {
        if (useFlag){
            try
            {
                GameReportHelper.onEventRegister("sdk", true);
                Log.d(TAG, "regist succ");
            }
            catch (Exception e)
            {
                Log.e(TAG, "regist error:" + e);
            }
        }
    }

    @Override
    public void pay(String orderId, String productName, String amount)
    {
        if (useFlag && ThridStatisticsManager.isRegistDayPay){
            try
            {
                // intValue() drops the fraction, so an amount of "6.99" is reported as 6; a
                // non-numeric string throws, and the error is only logged.
                GameReportHelper.onEventPurchase("游戏消费", "游戏消费", productName, 1, "9665支付", "¥", true, new BigDecimal(amount).intValue());
                Log.d(TAG, "pay succ");
            }
            catch (Exception e)
            {
                Log.e(TAG, "pay error:" + e);
            }
        }
    }
}
