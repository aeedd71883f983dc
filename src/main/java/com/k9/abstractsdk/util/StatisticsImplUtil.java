/*
 * Builds a Statistics back-end through a constructor that takes one String key. It returns null
 * when the class is missing, has no such accessible constructor, is not a Statistics, or throws
 * while being built; the cause is logged with the class name as tag.
 */
package com.k9.abstractsdk.util;

import android.util.Log;

import java.lang.reflect.Constructor;

public class StatisticsImplUtil {
    public static Statistics getThridImpl(String className, String key) {
        Statistics thridS;
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(String.class);
            thridS = (Statistics) constructor.newInstance(key);
        } catch (Throwable e) {
            thridS = null;
            Log.w(className, "not support：" + e);
        }
        return thridS;
    }
}
