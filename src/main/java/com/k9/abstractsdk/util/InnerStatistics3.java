/*
 * Holds at most one Statistics delegate, built by reflection from a class name, and forwards each
 * call only when that delegate exists. Call setThridOtherImpl before init, or the delegate never
 * gets its init. Pay events are also gated by the flag that SP.setTjThridPay stores in
 * ThridStatisticsManager.
 */
package com.k9.abstractsdk.util;

import android.content.Context;
import android.util.Log;

/**
 * 任意内部第三方统计
 */
public final class InnerStatistics3 implements Statistics {
    private Statistics thridS;
    private static volatile InnerStatistics3 instance;

    private InnerStatistics3() {
    }

    public static InnerStatistics3 getInstance() {
        if (instance == null)
            instance = new InnerStatistics3();
        return instance;
    }

    /**
     * Needs a class with an accessible no-arg constructor that implements Statistics. On any
     * failure, including a null name, the error is logged and the earlier delegate, if any, is
     * kept.
     */
    public void setThridOtherImpl(String className) {
        try {
            thridS = (Statistics) Class.forName(className).newInstance();
        } catch (Throwable e) {
            Log.e("test", "反射获取tj setThridOtherImpl:" + e);
        }
    }

    private void init(Context context) {
    }

    @Override
    public void init(Context context, String appKey) {
        init(context);
        if (thridS != null) {
            thridS.init(context, appKey);
        }
    }

    @Override
    public void regist(String userId) {
        if (thridS != null) {
            thridS.regist(userId);
        }
    }

    @Override
    public void login(String userId) {
        if (thridS != null) {
            thridS.login(userId);
        }
    }

    @Override
    public void pay(String orderId, String productName, String amount) {
        // Passes pay on only while SP.isTjThridPay is true; a pay arriving while it is false is
        // dropped, not queued.
        if (thridS != null && SP.isTjThridPay()) {
            thridS.pay(orderId, productName, amount);
        }
    }

    @Override
    public void destroy() {
        if (thridS != null) {
            thridS.destroy();
        }
    }

    @Override
    public void onLaunch() {

    }

    @Override
    public void onResume(Context context) {
        if (thridS != null) {
            thridS.onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        if (thridS != null) {
            thridS.onPause(context);
        }
    }
}
