/*
 * Holds a static list of Statistics implementations and sends each event to all of them in list
 * order. init(Application, int, String) clears the list and loads the key map from the assets XML
 * through SdkConfig. It then adds implementations chosen by channel and initialises each one, with
 * the version string as its channel argument. oldDbTouTiaoInit is a second entry point that builds
 * only the TouTiao implementation, and only while the list is empty. The dispatch methods do
 * nothing on an empty list, so events sent before init are dropped.
 */
package com.k9.thridtj;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.k9.abstractsdk.util.Statistics;
import com.k9.abstractsdk.util.StatisticsImplUtil;
import com.obrario.gamesdk.plugin.KWChannelUtil;
import com.obrario.pluginloader.SdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public final  class ThridStatisticsManager
{
    /**
     * Channel selectors for init. GDT and WX both select GdtImpl, and any value the switch does
     * not match adds no implementation.
     */
    public static final  int ALL  = 0x0000;
    public static final int GDT = 0x0011;
    public static final int WX = 0x0017;
    public static final int UC= 0x000c;
    public static final int TOU_TIAO = 0x0008;
    public static final int KUAI_SHOU = 0x0004;
    public static final String KEY_TJ_TOU_TIAO = "jrKey";
    public static final String KEY_TJ_GDT= "gdtKey";
    public static final String KEY_TJ_KUAI_SHOU= "kuaishouKey";
    public static final String KEY_TJ_UC= "ucKey";
    public static final String  TAG = "ThridStatisticsManager";
    /**
     * Read only by TouTiaoImpl.pay, which sends purchases to TouTiao only while this is true; it
     * starts false.
     */
    public static boolean isRegistDayPay = false;


    public static List<Statistics> list;
    private ThridStatisticsManager(){}

    private static void addAll(Map<String ,String> keyMap)
    {
        addImpl(keyMap,KEY_TJ_TOU_TIAO,"com.k9.thridtj.TouTiaoImpl");
        addImpl(keyMap,KEY_TJ_GDT,"com.k9.thridtj.GdtImpl");
        addImpl(keyMap,KEY_TJ_UC,"com.k9.thridtj.UcImpl");
    }


    /**
     * Adds an implementation only when keyMap has a non-empty value for name and
     * StatisticsImplUtil returns a non-null object for implPath with that key; otherwise nothing
     * is added.
     */
    private static void addImpl(Map<String,String> keyMap,String name,String implPath)
    {
        String key = keyMap.get(name);
        if (!TextUtils.isEmpty(key)){
            Statistics statistics = StatisticsImplUtil.getThridImpl(implPath,key);
            if (statistics != null){
                list.add(statistics);
            }
        }
    }

    static {
        list = new ArrayList<Statistics>();
    }

    public static void destroy()
    {
        for (Statistics statistics : list){
            statistics.destroy();
        }
    }

    public static void init(Application context,int channel, String version){
        // Clearing first keeps repeated init calls from adding the same implementation twice.
        if (list.size() > 0){
            list.clear();
        }
        Map<String, String> keyMap = SdkConfig.loadKeyMap(context, KWSDKXmlTool.NAME);
        if (keyMap != null)
        {

            // With ALL, TouTiao, GDT and UC are added in that order, which is also the order in
            // which they receive events.
            switch (channel){
                case ALL:
                    addAll(keyMap);
                    break;
                case GDT:
                case WX:
                    addImpl(keyMap,KEY_TJ_GDT,"com.k9.thridtj.GdtImpl");
                    break;
                case UC:
                    addImpl(keyMap,KEY_TJ_UC,"com.k9.thridtj.UcImpl");
                    break;
                case TOU_TIAO:
                    addImpl(keyMap,KEY_TJ_TOU_TIAO,"com.k9.thridtj.TouTiaoImpl");
                    break;
                default:

            }
            // Runs on whatever was added, even an empty list; the version string becomes each
            // implementation's channel argument.
            ThridStatisticsManager.init(context,version);
        }

    }

    private static void init(Application context, String version)
    {
        for (Statistics st:list){
            st.init(context,version);
        }
    }

    public static void onLaunch()
    {
        for (Statistics st:list){
            st.onLaunch();
        }
    }
    public static void onResume(Activity ctx)
    {
        for (Statistics st:list){
            st.onResume(ctx);
        }
    }

    public static void onPause(Activity ctx)
    {
        for (Statistics st:list){
            st.onPause(ctx);
        }
    }
    public static void  login(String userId)
    {
        for (Statistics st:list){
            st.login(userId);
        }
    }
    public static void regist(String userId)
    {
        for (Statistics st:list){
            st.regist(userId);
        }
    }
    public static void pay(String orderId, String productName, String amount)
    {
        for (Statistics st:list) {
            st.pay(orderId, productName, amount);
        }
    }

    public static void oldDbTouTiaoInit()
    {
        // Returns at once if the list already holds implementations, so it never adds to or
        // duplicates a set chosen by init.
        if (list.size() > 0){
            Log.i(TAG, "oldDbTouTiaoInit false" + list.size());
            return;
        }
        Map<String, String> keyMap = SdkConfig.loadKeyMap(x.app(), KWSDKXmlTool.NAME);
        if (keyMap != null)
        {
            addImpl(keyMap, KEY_TJ_TOU_TIAO, "com.k9.thridtj.TouTiaoImpl");
            // Uses x.app() as the context and KWChannelUtil.channelMsg[2] as the channel string
            // passed to each implementation.
            init(x.app(), KWChannelUtil.channelMsg[2]);
            Log.i(TAG, "oldDbTouTiaoInit：" + list.size());
        }
    }
}
