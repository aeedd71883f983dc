/*
 * Keeps SDK state in one private SharedPreferences file and converts money amounts between fen and
 * yuan. Every write uses commit, so it is done before the call returns. saveThridPayCount sets a
 * cap on reported pay events, and shouldTjPayEvent counts against that cap. The third-party pay
 * flag is not kept in the file but in a static field of ThridStatisticsManager, which
 * InnerStatistics3.pay reads.
 */
package com.k9.abstractsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.k9.thridtj.ThridStatisticsManager;

import java.math.BigDecimal;

import org.xutils.x;

public class SP {
    public static double fenToyuan(String str) {
        // Divides by 100 keeping two decimals, rounding half up: "1999" gives 19.99 and "5" gives
        // 0.05. Non-numeric text throws NumberFormatException.
        return new BigDecimal(str).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("kw9665SuperInfo", Context.MODE_PRIVATE);
    }

    public static void saveLoginInfo(Context context, String[] loginInfos) {
        SharedPreferences.Editor editor = getSharedPreferences(context)
                .edit();
        // loginInfos needs at least four entries in the order uid, name, token, openid. A shorter
        // array throws before commit, so nothing is saved.
        editor.putString("superUid", loginInfos[0]);
        editor.putString("superUname", loginInfos[1]);
        editor.putString("superTaken", loginInfos[2]);
        editor.putString("superOpenid", loginInfos[3]);
        editor.commit();
    }


    public static String[] getLoginInfo(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Returns four entries in the same order, each null if it was never saved.
        return new String[]{sp.getString("superUid", null), sp.getString("superUname", null), sp.getString("superTaken", null), sp.getString("superOpenid", null)};
    }

    public static void saveDeviceInfo(Context context, String mac, String androidid) {
        SharedPreferences.Editor editor = getSharedPreferences(context)
                .edit();
        editor.putString("superK9Mac", mac);
        editor.putString("superK9Androidid", androidid);
        editor.commit();
    }

    public static String[] getDeviceInfo(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        String androidid = sp.getString("superK9Androidid", null);
        // Returns null both when no android id is stored and when it equals "no_androidId".
        // Otherwise it returns mac first, then android id.
        if (TextUtils.isEmpty(androidid) || "no_androidId".equals(androidid)) {
            return null;
        } else {
            return new String[]{sp.getString("superK9Mac", null), androidid};

        }
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(key, null);
    }

    public static int getInt(Context context, String key) {
        // Falls back to -1 when the key is absent.
        return getSharedPreferences(context).getInt(key, -1);
    }

    public static int getInt(Context context, String key, int defInt) {
        return getSharedPreferences(context).getInt(key, defInt);
    }

    public static boolean getBoolean(Context context, String key, boolean defalut) {
        return getSharedPreferences(context).getBoolean(key, defalut);
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(context)
                .edit();
        // Only Integer, String and Boolean values are written. Any other type, or null, leaves the
        // key unchanged, though commit still runs.
        if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        if (value instanceof Boolean) {

            editor.putBoolean(key, (Boolean) value);
        }
        editor.commit();
    }

    public static int yuanToFen(String str) {
        // Rounds to two decimals half up, then multiplies by 100 and truncates to int: "12.345"
        // becomes 12.35 and then 1235.
        return new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).intValue();
    }

    public static void saveThridPayCount(Context c, int count) {
        getSharedPreferences(c).edit().putInt("thridTotalPayCount", count).commit();
    }

    public static boolean shouldTjPayEvent() {
        boolean r = true;
        // Reads through the xUtils application context, so no Context parameter is needed.
        SharedPreferences sharedPreferences = SP.getSharedPreferences(x.app());
        int count = sharedPreferences.getInt("thridTotalPayCount", -1);
        // A missing or non-positive cap means no limit, so the method returns true. With a cap of
        // 2, the first two calls raise the current count to 1 and then 2 and return true, and
        // every later call returns false.
        if (count > 0) {
            int current = sharedPreferences.getInt("thridCurrentPayCount", 0);
            if (current < count) {
                sharedPreferences.edit().putInt("thridCurrentPayCount", (current + 1)).commit();
            } else {
                r = false;  // 不统计
            }
        }
        return r;
    }

    public static void setTjThridPay(Context c, boolean registDayPay) {
        // The flag is a static field, not a preference, so it lasts only as long as the process.
        ThridStatisticsManager.isRegistDayPay = registDayPay;
    }

    public static boolean isTjThridPay() {
        return ThridStatisticsManager.isRegistDayPay;
    }
}
