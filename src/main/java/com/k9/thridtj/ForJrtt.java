/*
 * Statistics implementation that reports login, registration and purchase through the AppLog
 * library. Unlike the implementations that take a key, init looks up its own key: the "jrKey"
 * param in the assets XML read by KWSDKXmlTool. It sets useFlag from that key. Every later report
 * is skipped while useFlag is false, and any error is only logged; the lifecycle hooks do nothing.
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

public  class ForJrtt implements Statistics
{
    private final static   String TAG = "thridtj_ForJrtt";
    private   static   final   String  KEY_NAME = "jrKey";
    /**
     * Set by init, and true only when a key was found and AppLog initialised without throwing; it
     * starts false, so reports sent before init are dropped.
     */
    private boolean useFlag;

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
        String  jrKey=  KWSDKXmlTool.parseAssetsThridKey(context, KEY_NAME);
        useFlag = !TextUtils.isEmpty(jrKey);
        if (useFlag){
            try
            {
                // Only the second "-"-separated part is used, as the AppLog app id: "a-b" gives
                // "b". A key with no "-" throws on key[1], and the catch below turns that into
                // useFlag=false.
                String[] key = jrKey.split("-");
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
            } catch (Exception e)
            {
                Log.e(TAG, "regist error:" + e);
            }
        }
    }

    @Override
    public void pay(String orderId, String productName, String amount)
    {

        if (useFlag){
            try
            {
                // new BigDecimal(amount).intValue() drops any fraction, so "6.99" is sent as 6; a
                // non-numeric amount throws NumberFormatException, which is caught below.
                GameReportHelper.onEventPurchase("游戏消费", "游戏消费", productName, 1, "9665支付", "¥", true, new BigDecimal(amount).intValue());
                Log.d(TAG, "pay upload");
            } catch (Exception e)
            {
                Log.e(TAG, "pay error:" + e);
            }
        }
    }
}
