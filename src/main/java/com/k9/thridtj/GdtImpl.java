/*
 * Statistics implementation that reports app start, login, registration and purchase through
 * GDTAction and ActionUtils, using the key given to the constructor. init sets useFlag from that
 * key and from a successful GDTAction.init. Each report method checks useFlag, so calls made
 * before init or after a failed init are skipped without notice, and errors are only logged.
 */
package com.k9.thridtj;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.k9.abstractsdk.util.Statistics;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.math.BigDecimal;

public class GdtImpl implements Statistics
{

    private static final String TAG = "thridtj_gdtSdk";
    private boolean useFlag;
    /**
     * Expected as two "-"-separated parts, which are passed in order to GDTAction.init ahead of
     * the channel.
     */
    private String  key;

    public GdtImpl(String key)
    {
        this.key = key;
    }

    //四舍五入保留两位小数后转换为分
    private int yuanToFen(String money){
        // Worked example: "12.345" rounds half-up to 12.35, and times 100 gives 1235; "0.005"
        // becomes 0.01, which gives 1. A non-numeric string throws NumberFormatException here, and
        // pay catches it.
        BigDecimal moneyDecimal = new BigDecimal(money);//元
        BigDecimal scaleDecimal = new BigDecimal("100");//分
        return moneyDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).multiply(scaleDecimal).intValue();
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
        if (useFlag){
            try
            {
                GDTAction.logAction("START_APP");//游戏启动行为
                Log.d(TAG, "launch success");
            } catch (Exception e)
            {
                Log.e(TAG, "launch error:" + e);
            }

        }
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
                // The local array shadows the field. A key without "-" yields one part, so key[1]
                // throws; the Throwable catch then leaves useFlag false, and later reports are
                // skipped.
                String[] key = this.key.split("-");
                GDTAction.init(context, key[0], key[1], channel);
                Log.i(TAG, "init: ok");
            } catch (Throwable e)
            {
                useFlag = false;
                Log.i(TAG, "init error: " + e);
            }
        }
    }

    @Override
    public void login(String userID)
    {
        if (useFlag){
            try
            {
                ActionUtils.onLogin("sdk", true);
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
                ActionUtils.onRegister("sdk", true);
                Log.d(TAG, "onRegist succ");
            } catch (Exception e)
            {
                Log.e(TAG, "onRegist error:" + e);
            }
        }
    }

    @Override
    public void pay(String orderId, String productName, String amount)
    {
        if (useFlag){
            try
            {
                // Unlike the other implementations, the amount goes through yuanToFen, so "6" is
                // sent as 600.
                ActionUtils.onPurchase("游戏消费", "游戏消费", productName, 1, "9665支付", "CNY", yuanToFen(amount), true);
                Log.i(TAG, "onPay succ");
            } catch (Exception e)
            {
                Log.e(TAG, "onPay error:" + e);
            }
        }
    }
}
