/*
 * Runs the program end to end under Robolectric and prints each step with a [start] prefix. run
 * reads the k9Server address from the SDK config, starts a LoopbackServer there and builds a plain
 * Activity to act as the game's Unity activity. It then runs splash before channel, and stops the
 * server in a finally block. Each stage starts asynchronous work and then waits through Ui.until
 * on something observable, such as an AtomicBoolean set by a callback, the server's roleReports
 * list, the notification count or channel.action, before going on.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brarotra.desktopnotify.NotifyBridge;
import com.brarotra.desktopnotify.NotifyService;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.core.channel.ChannelImpl;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;
import com.obrario.gamesdk.SplashUI;
import com.obrario.gamesdk.plugin.StubOneActivity;
import com.obrario.pluginloader.SdkConfig;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import loopback.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Ui;

/**
 * The start: Robolectric runs the program as Android would, and this plays the outside hosts (the
 * game's Unity activity, the UPay host, Unity's notice calls) and Android's part that Robolectric
 * leaves to the caller. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    @Test
    public void run() throws Exception {
        // Robolectric builds the Application the manifest declares, so its class name shows which
        // Application subclass the program runs with.
        Application app = RuntimeEnvironment.getApplication();
        print("application: " + app.getClass().getName());
        // This is the same k9Server key that K9Sdk.serverUrl looks up for its pay/check and
        // role/report posts.
        LoopbackServer server = new LoopbackServer(SdkConfig.loadConfig(app).get("k9Server"));
        // The finally block stops the server even when a step throws.
        try {
            // setup() takes the activity through create, start and resume, so the SDK is handed a
            // live activity.
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            // The static field is set before splash and channel run, so it already points at the
            // game activity during every later step.
            UnityPlayer.currentActivity = game;
            splash();
            channel(game, server);
        } finally {
            server.stop();
        }
    }

    private void splash() {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        // Robolectric only records the splash's startActivityForResult, so the intent is taken
        // from the shadow and the stub activity is built from it by hand.
        Intent stub = shadowOf(splash).getNextStartedActivityForResult().intent;
        StubOneActivity stubOne = Robolectric.buildActivity(StubOneActivity.class, stub).setup().get();
        // The result code is read from the stub's shadow; for operateType 101, StubOneActivity
        // sets 66 and finishes at once.
        int result = shadowOf(stubOne).getResultCode();
        print("StubOneActivity answered " + result);
        // The result goes back to the splash as Android would deliver it to onActivityResult, with
        // no data intent.
        shadowOf(splash).receiveResult(stub, result, null);
        // Each check of the condition moves the main looper's clock by 100 ms, so the splash's 3 s
        // of delayed work needs at least 30 checks.
        Ui.until(() -> {
            // Android's clock for the splash's 3 s; the plugin copy runs meanwhile in real time.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return splash.isFinishing();
        });
        // getDir creates the app-private kw9665_oriapk directory if it is missing, so this check
        // only shows whether kw9665plugin.apk was written into it.
        print("splash: plugin installed " + new File(splash.getDir("kw9665_oriapk", Context.MODE_PRIVATE),
                "kw9665plugin.apk").exists() + ", splash finished after its 3 s: " + splash.isFinishing());
    }

    /**
     * Drives ChannelImpl in the order a host would: onCreate, init, login, role submit, pay,
     * notices, logout and exit. Each asynchronous step is awaited before the next one starts.
     */
    private void channel(final Activity game, LoopbackServer server) throws Exception {
        final ChannelImpl channel = new ChannelImpl();
        channel.onCreate(game);
        channel.initActivity(game, new UPayGameInit() {
            @Override
            public void onInitSuccess() {
                print("channel init: success");
            }

            @Override
            public void onInitFailed() {
                print("channel init: failed");
            }
        });

        // Both login callbacks set this flag, so the wait ends whichever way login goes.
        final AtomicBoolean loggedIn = new AtomicBoolean();
        channel.Login(game, new UPayGameLogin() {
            @Override
            public void onLoginSuccess(LoginResult result) {
                print("login: channelId=" + result.getChannelId() + " userId=" + result.getUserId()
                        + " token=" + result.getToken() + " extInfo=" + result.getExtInfo());
                loggedIn.set(true);
            }

            @Override
            public void onLoginFailed() {
                print("login: failed");
                loggedIn.set(true);
            }
        });
        Ui.until(loggedIn::get);

        ChannelBean role = new ChannelBean();
        role.setZoneId("s1");
        role.setZoneName("一区");
        role.setRoleId("r100");
        role.setRoleName("指挥官");
        role.setRoleLevel("vip_#_#12");
        role.setBalance("30");
        role.setVip("2");
        role.setPartyName("联盟");
        channel.submmitChannelData(role, 0);
        // submmitChannelData takes no callback, so the run waits for the first entry in the
        // server's roleReports list and prints it.
        Ui.until(() -> !server.roleReports.isEmpty());
        print("role report at the K9 server: " + server.roleReports.get(0));

        // Any of the three pay callbacks sets this flag, so success, failure or cancel each ends
        // the wait.
        final AtomicBoolean payAnswered = new AtomicBoolean();
        UserOrder order = new UserOrder();
        order.setGoodsName("60钻石");
        order.setAmount(6.5);
        order.setServerId("s1");
        order.setServerName("一区");
        channel.pay(game, order, new UPayGamePay() {
            @Override
            public void onPaySuccess(String transId) {
                print("pay: success " + transId);
                payAnswered.set(true);
            }

            @Override
            public void onPayFail() {
                // getTransId is read inside the callback, after pay has run, so it shows the
                // order's id as it stands once the pay flow has answered.
                print("pay: failed (the billing stand-in answers unpaid), order " + order.getTransId());
                payAnswered.set(true);
            }

            @Override
            public void onPayCancel() {
                print("pay: cancelled");
                payAnswered.set(true);
            }
        });
        Ui.until(payAnswered::get);

        notices(game, server);

        // logout gets a null callback, so the run waits for channel.action to reach 10001 and then
        // prints it with the host's records.
        channel.logout(game, null);
        Ui.until(() -> channel.action == 10001);
        print("logout: action " + channel.action + ", host records " + channel.statics.records);

        channel.exit(game, () -> print("exit: the game is told to exit"));
        // The exit step is awaited through ShadowDialog.getLatestDialog, which holds the latest
        // dialog shown under Robolectric; the run then clicks its button labelled 退出.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("exit dialog shown: " + dialog.isShowing() + "; the player confirms");
        Ui.click(dialog, "退出");
    }

    /**
     * Sends Unity-style notice calls through NotifyBridge. It also does Android's part: it builds
     * NotifyService from each recorded startService intent and delivers the commands, because
     * Robolectric only records them.
     */
    private void notices(Activity game, LoopbackServer server) {
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // The server lists two notices, and the second has no id.
        server.setNotices("[{\"id\":7,\"t\":\"活动\",\"c\":\"新活动开始了\",\"ise\":true},"
                + "{\"t\":\"无id\",\"c\":\"没有id的通知\",\"ise\":false}]");
        NotifyBridge.activeNotification("{\"id\":5,\"tm\":1,\"con\":\"城市需要你的指示\"}");
        // The started-service intent is recorded on the application's shadow; the service is
        // created from it and its first command is delivered with startId 1.
        Intent first = shadowOf(app(game)).getNextStartedService();
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class, first).create();
        service.startCommand(0, 1);
        NotifyBridge.activeNotification("{\"url\":\"" + server.getNoticeUrl() + "\"}");
        // The second intent goes to the same service instance with startId 2, as Android delivers
        // a repeated startService to a running service.
        service.withIntent(shadowOf(app(game)).getNextStartedService()).startCommand(0, 2);
        print("notices: waiting for the service's 30 s poll");
        // Three is the one notice sent directly plus the two in the server's list. The wait ends
        // once the manager's shadow holds at least that many.
        Ui.until(() -> shadowOf(manager).size() >= 3);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            print("notification: " + n.extras.getString(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getString(Notification.EXTRA_TEXT));
        }
        // Robolectric does not destroy a stopped service by itself, so onDestroy is called only
        // when a stop was recorded after the empty message.
        NotifyBridge.activeNotification("");
        if (shadowOf(app(game)).getNextStoppedService() != null) {
            service.destroy();
        }
        // The count printed here shows how many notifications remain after the empty message.
        print("notices after the empty message: " + shadowOf(manager).size());
    }

    private static Application app(Activity activity) {
        return activity.getApplication();
    }
}
