/*
 * Stand-in for the UPay aggregator host's channel helper: manifest meta-data, the clock, the
 * host's publishing channel and the device's user id.
 */
package com.dalritra.sdk.upay_inland.base.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ut.device.UTDevice;

public class UPayGameChannelHelper {
    public static final String PUB_CHANNEL = "k9";
    public static final String PUB_CHANNEL_ID = "1001";

    /**
     * The application's meta-data value for key, or null.
     */
    public static Object getMetaDataValue(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }

    public static String getPubChannel(Context context) {
        return PUB_CHANNEL;
    }

    public static String getPubChannelId(Context context) {
        return PUB_CHANNEL_ID;
    }

    public static String getDivceUserId(Context context) {
        return UTDevice.getUtdid(context);
    }
}
