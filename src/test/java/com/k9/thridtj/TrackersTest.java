/*
 * Checks ThridStatisticsManager and the InnerStatistics helpers by reading, through ShadowLog, the
 * messages the tracker implementations log under the tags AppLog, GDTAction and GismSDK. Before
 * each test, setUp turns SP's third-party pay switch off and loads the config asset. The manager's
 * init chooses trackers by a channel constant, and its static list holds the trackers the latest
 * init registered.
 */
package com.k9.thridtj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.k9.abstractsdk.util.ForUcTj;
import com.k9.abstractsdk.util.InnerStatistics;
import com.k9.abstractsdk.util.InnerStatistics2;
import com.k9.abstractsdk.util.InnerStatistics3;
import com.k9.abstractsdk.util.SP;
import com.obrario.pluginloader.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the messages for one tag in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Before
    public void setUp() {
        SP.setTjThridPay(app, false);
        // Loading the config fills KWChannelUtil.channelMsg, as SdkConfig.loadConfig does.
        SdkConfig.loadConfig(app);
    }

    @Test
    public void managerRegistersEachChannelsTrackersAndEventsReachTheAdSdks() {
        ThridStatisticsManager.init(app, ThridStatisticsManager.ALL, "1.0");
        // ALL registers three trackers, one per log tag checked below.
        assertEquals(3, ThridStatisticsManager.list.size());
        ThridStatisticsManager.onLaunch();
        ThridStatisticsManager.login("u1");
        ThridStatisticsManager.regist("u1");
        // A price of "6.50" is logged as 650 under GDTAction but as payAmount=6 under GismSDK,
        // which drops the fraction.
        ThridStatisticsManager.pay("o1", "60钻石", "6.50");
        assertEquals("[setEnableLog false, init aid=160101 channel=1.0 uriConfig=0 enablePlay=true, "
                + "setUserUniqueID u1, login sdk true, register sdk true]", logs("AppLog").toString());
        assertEquals("[init 1110001 gdt1601secret 1.0, logAction START_APP, login sdk true, register sdk true, "
                + "purchase 游戏消费 游戏消费 60钻石 1 9665支付 CNY 650 true]", logs("GDTAction").toString());
        assertEquals("[init appID=uc160101 appName=game1601 appChannel=1.0, onLaunchApp, "
                + "onEvent register registerType=9665sdk isRegisterSuccess=true, "
                + "onEvent pay payAmount=6 isPaySuccess=true]", logs("GismSDK").toString());

        // With the switch on, AppLog also logs the purchase, in ¥ with amount 6.
        SP.setTjThridPay(app, true);
        ThridStatisticsManager.pay("o2", "60钻石", "6.50");
        assertTrue(logs("AppLog").contains("purchase 游戏消费 游戏消费 60钻石 1 9665支付 ¥ true 6"));

        // WX registers a single GdtImpl, and KUAI_SHOU registers none.
        ThridStatisticsManager.init(app, ThridStatisticsManager.WX, "1.0");
        assertEquals(1, ThridStatisticsManager.list.size());
        assertTrue(ThridStatisticsManager.list.get(0) instanceof GdtImpl);
        ThridStatisticsManager.init(app, ThridStatisticsManager.KUAI_SHOU, "1.0");
        assertTrue(ThridStatisticsManager.list.isEmpty());
    }

    @Test
    public void oldDbTouTiaoInitOnlyFillsAnEmptyList() {
        ThridStatisticsManager.init(app, ThridStatisticsManager.KUAI_SHOU, "1.0");
        // Called twice on the empty list, it adds exactly one TouTiaoImpl, initialised with
        // channel k9.
        ThridStatisticsManager.oldDbTouTiaoInit();
        ThridStatisticsManager.oldDbTouTiaoInit();
        assertEquals(1, ThridStatisticsManager.list.size());
        assertTrue(ThridStatisticsManager.list.get(0) instanceof TouTiaoImpl);
        assertTrue(logs("AppLog").contains("init aid=160101 channel=k9 uriConfig=0 enablePlay=true"));
    }

    @Test
    public void innerStatisticsReachTheirTrackers() {
        ThridStatisticsManager.init(app, ThridStatisticsManager.GDT, "1.0");
        InnerStatistics.getInstance().init(app, "key");
        assertTrue(logs("GDTAction").contains("logAction START_APP"));

        InnerStatistics2.getInstance().init(app, "ch2");
        InnerStatistics2.getInstance().login("u2");
        assertTrue(logs("AppLog").contains("init aid=160101 channel=ch2 uriConfig=0 enablePlay=true"));
        assertTrue(logs("AppLog").contains("setUserUniqueID u2"));

        InnerStatistics3 third = InnerStatistics3.getInstance();
        // The tracker is named by its fully qualified class name.
        third.setThridOtherImpl("com.k9.thridtj.ForJrtt");
        third.init(app, "ch3");
        third.pay("o3", "60钻石", "6.50");
        // Switch off: no purchase appears under AppLog.
        assertFalse("third-party pay waits for SP's switch", logs("AppLog").toString().contains("purchase"));
        SP.setTjThridPay(app, true);
        third.pay("o3", "60钻石", "6.50");
        assertTrue(logs("AppLog").contains("purchase 游戏消费 游戏消费 60钻石 1 9665支付 ¥ true 6"));

        ForUcTj.init(app);
        // "12.9" is logged as payAmount=12, with the fraction cut.
        ForUcTj.pay("o4", "60钻石", "12.9");
        assertTrue(logs("GismSDK").contains("init appID=YOUR_GISM_APP_ID appName=juedishengcun1391 appChannel=k9"));
        assertTrue(logs("GismSDK").contains("onEvent pay payAmount=12 isPaySuccess=true"));
    }
}
