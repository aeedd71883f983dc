/*
 * Exercises ChannelImpl as the game host would call it. setUp runs KW9665Sdk.splashInit and waits
 * for its success before creating the channel, so every test starts with the plugin installed and
 * the channel created on the activity. KWSdk.getInstance() is the plugin side: tests read its
 * public fields and its log tag, while channel.statics.records holds what the channel recorded. A
 * LoopbackServer answers on the config's k9Server address. After each test it is stopped and the
 * plugin's paid flag is reset.
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;
import com.k9.abstractsdk.out.K9InitCallback;
import com.obrario.gamesdk.KW9665Sdk;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.pluginloader.SdkConfig;
import com.ut.device.UTDevice;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import testsupport.Ui;

/**
 * Plays the UPay host: the channel adapter runs after the splash has installed the plugin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalritra.sdk.upay_inland.base.core")
public class ChannelImplTest {
    private Activity game;
    private ChannelImpl channel;
    private LoopbackServer server;
    /**
     * The same KWSdk instance across tests, so its fields and paid flag carry over unless reset.
     */
    private final KWSdk plugin = KWSdk.getInstance();
    /**
     * Written by SDK callbacks and read by the thread waiting in Ui.until, hence a thread-safe
     * list.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = new LoopbackServer(SdkConfig.loadConfig(game).get("k9Server"));
        // splashInit answers through the callback rather than by returning, so setUp polls until
        // an answer arrives.
        KW9665Sdk.splashInit(game, "1601", "k9game1601", new K9InitCallback() {
            @Override
            public void onInitSuccess() {
                answers.add("splash");
            }

            @Override
            public void onInitFail(String msg) {
                answers.add(msg);
            }
        });
        Ui.until(() -> !answers.isEmpty());
        // Exactly one answer, the success, with no failure message.
        assertEquals("[splash]", answers.toString());
        // Cleared so each test asserts only the answers its own calls produced.
        answers.clear();
        channel = new ChannelImpl();
        channel.onCreate(game);
    }

    @After
    public void tearDown() {
        server.stop();
        plugin.setPaidForTest(false);
    }

    private UPayGameInit init() {
        return new UPayGameInit() {
            @Override
            public void onInitSuccess() {
                answers.add("init");
            }

            @Override
            public void onInitFailed() {
                answers.add("initFailed");
            }
        };
    }

    private LoginResult[] login() {
        // A one-element array lets the anonymous callback store the result, since captured locals
        // must be effectively final.
        final LoginResult[] result = new LoginResult[1];
        channel.initActivity(game, init());
        channel.Login(game, new UPayGameLogin() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                result[0] = loginResult;
            }

            @Override
            public void onLoginFailed() {
                answers.add("loginFailed");
            }
        });
        // A login failure only adds to answers, which would leave result[0] null and keep this
        // wait going.
        Ui.until(() -> result[0] != null);
        return result;
    }

    private ChannelBean role(String level) {
        ChannelBean bean = new ChannelBean();
        bean.setZoneId("s1");
        bean.setZoneName("一区");
        bean.setRoleId("r100");
        bean.setRoleName("指挥官");
        // A level such as vip_#_#12 reaches the server and the plugin as 12, as the role-report
        // test shows.
        bean.setRoleLevel(level);
        bean.setBalance("30");
        bean.setVip("2");
        bean.setPartyName("联盟");
        return bean;
    }

    private int logoutRecords() {
        int n = 0;
        // Counts logout entries only; login and pay records are ignored.
        for (String record : channel.statics.records) {
            n += record.startsWith("logout") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void initActivityInitsThePluginOnlyWithAppidAndName() {
        channel.initActivity(game, init());
        assertEquals("[init]", answers.toString());
        assertSame(game, plugin.activity);

        // Overwrites KW_APPID in the package's meta-data before a fresh ChannelImpl reads it, so
        // this second init is the one expected to fail.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("KW_APPID", "1601");
        new ChannelImpl().initActivity(game, init());
        assertEquals("no \"####\": init fails", "[init, initFailed]", answers.toString());
    }

    @Test
    public void loginGivesTheChannelsResultAndRecordsIt() {
        LoginResult result = login()[0];
        // The channel id joins 1001 and the appid 1601 with ###.
        assertEquals("1001###1601", result.getChannelId());
        assertEquals("1601", result.getExtInfo());
        assertEquals("k9", result.getChannelAction());
        // The user id is kw followed by the device's utdid, and the login record reuses the same
        // token and utdid.
        assertEquals("kw" + UTDevice.getUtdid(game), result.getUserId());
        assertFalse(result.getToken().isEmpty());
        assertEquals("login token=" + result.getToken() + " device=" + UTDevice.getUtdid(game) + " type=2",
                channel.statics.records.get(0));
    }

    @Test
    public void switchAndLogoutSendActionAndRecordOnlineSecondsOnce() {
        login();
        // 90 500 ms of play is recorded as online=90, so the seconds are truncated, not rounded.
        ShadowSystemClock.advanceBy(Duration.ofMillis(90_500));
        plugin.switchAccount();
        // Waits for the action value that both switch and logout set on the channel.
        Ui.until(() -> channel.action == 10001);
        assertEquals("logout user=kw" + UTDevice.getUtdid(game) + " type=13 online=90", channel.statics.records.get(1));

        // Reset so the next wait only passes after logout writes the field again.
        channel.action = -1;
        channel.logout(game, null);
        Ui.until(() -> channel.action == 10001);
        assertEquals("a session is recorded once", 1, logoutRecords());

        // A second session is logged out with no clock advance, so it lasts under a second and
        // adds no record.
        login();
        channel.logout(game, null);
        Ui.until(() -> channel.action == 10001);
        assertEquals("a session under a second is not recorded", 1, logoutRecords());
    }

    @Test
    public void roleReportReachesTheK9ServerAndThePluginEvenWhenTheServerIsDown() {
        // Cleared so the wait detects the role this call delivers.
        plugin.role = null;
        // A second argument of 0 is reported as isCreate=true.
        channel.submmitChannelData(role("vip_#_#12"), 0);
        Ui.until(() -> plugin.role != null);
        Map<String, String> report = server.roleReports.get(0);
        assertEquals("12", report.get("roleLevel"));
        assertEquals("true", report.get("isCreate"));
        assertEquals("12", plugin.role.getRoleLevel());

        // With the server stopped, the plugin still receives level 13.
        server.stop();
        plugin.role = null;
        channel.submmitChannelData(role("vip_#_#13"), 1);
        Ui.until(() -> plugin.role != null);
        assertEquals("13", plugin.role.getRoleLevel());
    }

    private void pay(double amount) {
        UserOrder order = new UserOrder();
        order.setGoodsName("60钻石");
        order.setAmount(amount);
        order.setServerId("s1");
        order.setServerName("一区");
        channel.pay(game, order, new UPayGamePay() {
            @Override
            public void onPaySuccess(String transId) {
                answers.add("success " + transId);
            }

            @Override
            public void onPayFail() {
                answers.add("fail");
            }

            @Override
            public void onPayCancel() {
                answers.add("cancel");
            }
        });
        // Returns on the first answer of any kind: success, fail or cancel.
        Ui.until(() -> !answers.isEmpty());
    }

    @Test
    public void payIsCheckedByTheK9ServerThenPaidByThePlugin() {
        channel.initActivity(game, init());
        channel.submmitChannelData(role("vip_#_#12"), 1);
        answers.clear();
        pay(6.5);
        assertEquals("unpaid", "[fail]", answers.toString());
        // 6.5 is logged as 650分 and 19.99 as 1999分, so the amount is turned into an exact whole
        // number of 分. Log entry 1 belongs to the second pay.
        assertTrue(ShadowLog.getLogsForTag("KWSdk").get(0).msg.matches("pay K9\\d+ 650分"));
        answers.clear();
        pay(19.99);
        assertTrue(ShadowLog.getLogsForTag("KWSdk").get(1).msg.matches("pay K9\\d+ 1999分"));

        answers.clear();
        // The test flag makes the plugin answer success, and the channel then records the transId
        // with the original amount 6.5.
        plugin.setPaidForTest(true);
        pay(6.5);
        String transId = answers.get(0).substring("success ".length());
        assertTrue(transId.startsWith("UP"));
        assertTrue(channel.statics.records.contains("pay transId=" + transId + " amount=6.5"));
    }

    @Test
    public void exitAsksThePluginAndOnlyAConfirmReachesTheGame() {
        final List<String> exits = new CopyOnWriteArrayList<>();
        UPayGameExit exit = () -> exits.add("exit");
        channel.exit(game, exit);
        // The exit dialog appears asynchronously, so the test waits for it before clicking.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        // Ui.click picks a button by its text.
        Ui.click(first, "取消");
        assertFalse(first.isShowing());
        assertTrue(exits.isEmpty());

        channel.exit(game, exit);
        // Waits for a new dialog object, because the cancelled first one is still the latest until
        // the second shows.
        Ui.until(() -> ShadowDialog.getLatestDialog() != first);
        Ui.click(ShadowDialog.getLatestDialog(), "退出");
        assertEquals("[exit]", exits.toString());
    }

    @Test
    public void lifecycleCallsReachThePlugin() {
        // Every lifecycle entry point the channel forwards, each run separately.
        Runnable[] calls = {
            () -> channel.onCreate(game), () -> channel.onStart(game), () -> channel.onRestart(game),
            () -> channel.onResume(game), () -> channel.onPause(game), () -> channel.onStop(game),
            () -> channel.onDestroy(game), () -> channel.onNewIntent(new Intent()),
            () -> channel.onActivityResult(game, 1, Activity.RESULT_OK, null)
        };
        for (Runnable call : calls) {
            // Cleared before each call, so the assertion proves that this call set the activity.
            plugin.activity = null;
            call.run();
            assertSame(game, plugin.activity);
        }
    }
}
