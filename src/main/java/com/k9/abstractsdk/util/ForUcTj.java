/*
 * Static wrappers that report init, launch, pay, register and exit to GismSDK. Each call sits in a
 * try that catches Throwable and logs under TAG. Any error, including a Gism class that is missing
 * at run time, is logged instead of thrown. The init config takes its app ID and name from the
 * constants below and its channel from KWChannelUtil.
 */
package com.k9.abstractsdk.util;

import android.app.Application;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.obrario.gamesdk.plugin.KWChannelUtil;

import java.math.BigDecimal;

/**
 * Uc统计sdk
 */
public class ForUcTj {

    /**
     * Read in init as the app ID, and public so other code can read it.
     */
    public static final String DEMO_APP_ID = "YOUR_GISM_APP_ID";
    public static final String DEMO_APP_NAME = "juedishengcun1391";

    private static final String TAG = "thridtj_uc";

    public static void destroy() {
        try {
            GismSDK.onExitApp();
            Log.d(TAG, "destroy");
        } catch (Throwable e) {
            Log.e(TAG, "destroy：" + e);
        }
    }

    public static void init(Application application) {
        try {
            GismSDK.debug();            // 打开调试模式

            // 配置信息
            GismConfig config = GismConfig.newBuilder(application)
                    .appID(DEMO_APP_ID)                 // 应用 ID
                    .appName(DEMO_APP_NAME)           // 应用名称
                    .appChannel(KWChannelUtil.channelMsg[2])     // 应用渠道，没有可随意填写
                    .build();
            GismSDK.init(config);
            Log.d(TAG, "init");
        } catch (Throwable e) {
            Log.e(TAG, "init：" + e);
        }
    }

    public static void launch() {
        try {
            GismSDK.onLaunchApp();
            Log.d(TAG, "launch");
        } catch (Throwable e) {
            Log.e(TAG, "launch：" + e);
        }
    }

    /**
     * Amount text is parsed as a BigDecimal and truncated to int, so "12.99" reports 12;
     * non-numeric text throws, gets logged, and no event is sent.
     */
    public static void pay(String orderId, String productName, String amount) {
        try {
            // The event is always built with isPaySuccess true, so callers should only call this
            // after a payment succeeds.
            GismSDK.onEvent(GismEventBuilder.onPayEvent()
                    .payAmount(new BigDecimal(amount).intValue())        // 支付金额
                    .isPaySuccess(true)         // 支付结果
                    .build());
            Log.d(TAG, "pay");
        } catch (Throwable e) {
            Log.e(TAG, "pay：" + e);
        }
    }

    public static void regist(String userId) {
        try {
            // Reports a fixed register type with success set to true.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                    .registerType("9665sdk")        // 注册方式
                    .isRegisterSuccess(true)          // 注册结果
                    .build());
            Log.d(TAG, "regist");
        } catch (Throwable e) {
            Log.e(TAG, "regist：" + e);
        }
    }
}
