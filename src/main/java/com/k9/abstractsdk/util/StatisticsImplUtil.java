package com.k9.abstractsdk.util;

import android.util.Log;

import java.lang.reflect.Constructor;

public class StatisticsImplUtil {
    public static Statistics getThridImpl(String clss, String key) {
        Statistics thridS;
        try {
            Constructor c = Class.forName(clss).getDeclaredConstructor(String.class);
            thridS = (Statistics) c.newInstance(key);
        } catch (Throwable e) {
            thridS = null;
            Log.w(clss, "not support：" + e);
        }
        return thridS;
    }
}
