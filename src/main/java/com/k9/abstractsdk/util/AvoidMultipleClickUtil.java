package com.k9.abstractsdk.util;

import android.os.SystemClock;

/**
 * 描述：避免多点击的工具类
 * 1. 记录的时间戳是long 毫秒
 * 2. 判断的是两次点击之间的间隔是否小于 1000毫秒
 * 3. 不是连续点击时记录本次时间戳 lastClickTime = timeStemp
 */
public class AvoidMultipleClickUtil {

    private static long lastClickTime;

    /**
     * @return true 表示连续点击操作, 频率太快了
     * false 表示可以执行, 不是连续点击操作
     */
    public static boolean isFastClick() {
        long timeStemp = SystemClock.uptimeMillis();
        long timeD = timeStemp - lastClickTime;

        // 判断第一次和第二次之间的间隔是否小于 1000毫秒
        if (0 < timeD && timeD < 1000) {
            return true;
        } else {
            lastClickTime = timeStemp;
            return false;
        }
    }
}
