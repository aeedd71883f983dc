/*
 * Singleton Statistics backed by the static methods of ThridStatisticsManager. init starts that
 * manager's launch event, and regist, login, pay and destroy pass their arguments straight
 * through. The lifecycle hooks onLaunch, onResume and onPause do nothing here.
 */
package com.k9.abstractsdk.util;

import android.content.Context;

import com.k9.thridtj.ThridStatisticsManager;

/**
 * 内部sdk统计
 */
public final class InnerStatistics implements Statistics {

    private static volatile InnerStatistics instance;

    private InnerStatistics() {
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create just one
     * instance.
     */
    public static InnerStatistics getInstance() {
        if (instance == null) {
            synchronized (InnerStatistics.class) {
                if (instance == null) {
                    instance = new InnerStatistics();
                }
            }
        }
        return instance;
    }

    public void setThridOtherImpl(String className) {

    }

    private void init(Context context) {}

    @Override
    public void init(Context context, String appKey) {
        // 内部sdk统计
        ThridStatisticsManager.onLaunch();
    }

    @Override
    public void regist(String userId) {
        ThridStatisticsManager.regist(userId);
    }

    @Override
    public void login(String userId) {
        ThridStatisticsManager.login(userId);
    }

    @Override
    public void pay(String orderId, String productName, String amount) {
        ThridStatisticsManager.pay(orderId, productName, amount);
    }

    @Override
    public void destroy() {
        ThridStatisticsManager.destroy();
    }

    @Override
    public void onLaunch() {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {}
}
