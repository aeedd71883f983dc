/*
 * Fans every statistics call out to a list of Statistics back-ends named in the
 * "kw9665_impl_thridtj.xml" config. init must run first: it reads the class names, builds one
 * instance of each by reflection and then inits them. Until then the list is empty, and every
 * other call does nothing. After that, regist, login, pay, destroy, onResume and onPause each
 * reach every back-end in list order.
 */
package com.k9.abstractsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.k9.base.XmlConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 所有会统计
 */
public final class InnerStatistics2 implements Statistics {

    private static InnerStatistics2 instance;
    /**
     * Filled only by init(Context); the calls below walk it in insertion order.
     */
    private List<Statistics> list = new ArrayList<>();

    private InnerStatistics2() {
    }

    public static InnerStatistics2 getInstance() {
        if (instance == null) {
            instance = new InnerStatistics2();
        }
        return instance;
    }

    /**
     * A null map adds nothing. Empty class names are skipped. A class that cannot be loaded or
     * built through a no-arg constructor is logged and skipped. A class that loads but does not
     * implement Statistics throws ClassCastException out of init.
     */
    private void init(Context context) {
        Map<String, String> map = XmlConfigUtil.parse(context, "kw9665_impl_thridtj.xml"); //获取sdk实现类
        if (map != null) {
            // List order follows the map's iteration order, so this is the order in which
            // back-ends get every event.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String className = entry.getValue();
                if (TextUtils.isEmpty(className)) {
                    continue;
                }
                Object object = null;
                try {
                    object = Class.forName(className).newInstance();
                } catch (Exception e) {
                    Log.e("test", "反射获取tj:" + e);
                }
                if (object != null) {
                    list.add((Statistics) object);
                }
            }
        }
    }

    @Override
    public void init(Context context, String appKey) {
        // Each call re-reads the config and appends, so calling init twice holds two instances per
        // class and sends each event twice.
        init(context);
        for (Statistics s : list) {
            s.init(context, appKey);
        }
    }

    @Override
    public void regist(String userId) {
        for (Statistics s : list) {
            s.regist(userId);
        }
    }

    @Override
    public void login(String userId) {
        for (Statistics s : list) {
            s.login(userId);
        }
    }

    @Override
    public void pay(String orderId, String productName, String amount) {
        for (Statistics s : list) {
            s.pay(orderId, productName, amount);
        }
    }

    @Override
    public void destroy() {
        for (Statistics s : list) {
            s.destroy();
        }
    }

    @Override
    public void onLaunch() {

    }

    @Override
    public void onResume(Context context) {
        for (Statistics s : list) {
            s.onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        for (Statistics s : list) {
            s.onPause(context);
        }
    }
}
