/*
 * Drives NotifyBridge as the Unity side would, with Robolectric: each JSON message is expected to
 * start NotifyService, and the test builds one service controller and reuses it for every later
 * start. Posted notices are read back from the shadow NotificationManager. Time moves through
 * ShadowSystemClock, and Ui.until waits for the service's short poll to post what is due. The
 * cases cover local one-off and daily notices, server-polled notices, adding while
 * NotifyController checks, stopping on an empty message, and past or short notices.
 */
package com.brarotra.desktopnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obrario.pluginloader.SdkConfig;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.brarotra.desktopnotify")
public class NotifyTest {
    private Activity game;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;
    private ServiceController<NotifyService> service;
    /**
     * Incremented before each startCommand, so every start gets a new id: 1, 2, 3 and so on.
     */
    private int startId;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge is handed this activity through UnityPlayer.currentActivity, and the
        // started-service queue the helper reads belongs to this activity's application.
        UnityPlayer.currentActivity = game;
        manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    @After
    public void tearDown() {
        // Stays null in tests that never sent a message; the empty-message test destroys the
        // controller itself and nulls the field, so it is not destroyed twice.
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Unity's call, then Android's part: the started service gets the intent. The poll runs every
     * 50 ms instead of 30 s.
     */
    private void activeNotification(String json) throws Exception {
        NotifyBridge.activeNotification(json);
        // getNextStartedService pops the queue, so each call checks the intent produced by this
        // bridge call and no earlier one.
        Intent intent = shadowOf(game.getApplication()).getNextStartedService();
        assertEquals(NotifyService.class.getName(), intent.getComponent().getClassName());
        // Only the first message creates the service; later messages reach the same instance
        // through startCommand, as repeated startService calls would.
        if (service == null) {
            service = Robolectric.buildService(NotifyService.class, intent).create();
            Field wait = NotifyService.class.getDeclaredField("WaitTime");
            wait.setAccessible(true);
            wait.setInt(service.get(), 50);
        }
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * The package is instrumented so that its System.currentTimeMillis is Robolectric's clock.
     */
    private void advanceClock(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    @Test
    public void localNoticeIsPostedWhenDueOnceOrDaily() throws Exception {
        // With tm 60 and a later 61 000 ms clock advance, both notices are due after that single
        // advance. Notice 6 is marked daily.
        activeNotification("{\"id\":5,\"tm\":60,\"con\":\"城市需要你的指示\"}");
        activeNotification("{\"id\":6,\"tm\":60,\"con\":\"每日补给已到\",\"day\":true}");
        // Notification 1 is the service's own notice, posted on start before anything is due.
        Notification foreground = notifications.getNotification(1);
        assertNotNull(foreground);
        assertNull(notifications.getNotification(5));

        advanceClock(61_000);
        Ui.until(() -> notifications.getNotification(5) != null && notifications.getNotification(6) != null);
        Notification notice = notifications.getNotification(5);
        // The title is not in the JSON, which carries only con, so it comes from the service
        // itself. The icon is the app's aoz_notify_s drawable.
        assertEquals("末日临城", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("城市需要你的指示", notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(game.getResources().getIdentifier("aoz_notify_s", "drawable", game.getPackageName()),
                notice.getSmallIcon().getResId());

        // cancelAll clears everything posted, so notice 6 can only reappear after the 24-hour
        // advance if it was rescheduled.
        manager.cancelAll();
        advanceClock(24 * 60 * 60 * 1000L);
        Ui.until(() -> notifications.getNotification(6) != null);
        assertNull("a one-off notice is removed once posted", notifications.getNotification(5));
    }

    @Test
    public void serverNoticesArePolledAndEntriesWithoutIdOrIseSkipped() throws Exception {
        // The LoopbackServer listens on the config asset's k9Server entry, so the service's poll
        // of the URL it is given reaches it.
        LoopbackServer server = new LoopbackServer(SdkConfig.loadConfig(game).get("k9Server"));
        try {
            // Three entries are sent: 7 has both id and ise, the second has no id, and 9 has no
            // ise. Only 7 is expected to be posted.
            server.setNotices("[{\"id\":7,\"t\":\"活动\",\"c\":\"新活动开始了\",\"ise\":true},"
                    + "{\"t\":\"无id\",\"c\":\"没有id的通知\",\"ise\":false},"
                    + "{\"id\":9,\"t\":\"无ise\",\"c\":\"没有ise的通知\"}]");
            activeNotification("{\"url\":\"" + server.getNoticeUrl() + "\"}");
            Ui.until(() -> notifications.getNotification(7) != null);
            assertEquals("活动", notifications.getNotification(7).extras.getString(Notification.EXTRA_TITLE));
            // The channel of a notice with ise true is expected to be quieter than the default and
            // not vibrate, while the foreground notice's channel still vibrates.
            NotificationChannel quiet = manager.getNotificationChannel(notifications.getNotification(7).getChannelId());
            assertTrue("a silent notice neither sounds nor vibrates",
                    quiet.getImportance() < NotificationManager.IMPORTANCE_DEFAULT && !quiet.shouldVibrate());
            assertTrue(manager.getNotificationChannel(notifications.getNotification(1).getChannelId()).shouldVibrate());
            assertNull(notifications.getNotification(9));
            // The two notices are the foreground notice 1 and notice 7.
            assertEquals(2, notifications.size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noticesAddedWhileThePollChecksDoNotBreakIt() throws Exception {
        // The controller is built on a created service that was never started, so only the poll
        // thread and the adding loop below touch it.
        final NotifyController controller = new NotifyController(Robolectric.buildService(NotifyService.class).create().get());
        final AtomicBoolean adding = new AtomicBoolean(true);
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        // Calls checkLocalNotification in a tight loop while the main thread adds notices. Any
        // throwable is kept for the main thread, because an exception on this thread would not
        // fail the test by itself.
        Thread poll = new Thread(() -> {
            try {
                while (adding.get()) {
                    controller.checkLocalNotification();
                    Thread.yield();
                }
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        poll.start();
        // Tries up to 8000 adds and stops early once the poll thread has recorded a failure.
        for (int id = 100; id < 8100 && failure.get() == null; id++) {
            controller.addNewNotification("{\"id\":" + id + ",\"tm\":60,\"con\":\"城市需要你的指示\"}");
        }
        // The flag must be cleared before join, or the poll loop never ends and join blocks.
        adding.set(false);
        poll.join();
        assertNull(failure.get());
    }

    @Test
    public void emptyMessageStopsTheServiceWhichCancelsAll() throws Exception {
        // tm 0 makes the notice due at once.
        activeNotification("{\"id\":5,\"tm\":0,\"con\":\"马上就到\"}");
        // An empty message makes the bridge stop the service instead of starting it.
        NotifyBridge.activeNotification("");
        Intent stopped = shadowOf(game.getApplication()).getNextStoppedService();
        assertEquals(NotifyService.class.getName(), stopped.getComponent().getClassName());
        // Robolectric only records the stop, so the test runs destroy itself and then nulls the
        // field for tearDown.
        service.destroy();
        service = null;
        // A size of 0 also covers the foreground notice 1, so destroying the service removes every
        // notice it posted.
        assertEquals(0, notifications.size());
    }

    @Test
    public void pastOneOffIsDroppedPastDailyWaitsADayAndShortContentIsNeverPosted() throws Exception {
        // tm -10 is already past. One-off notice 11 is dropped, daily notice 12 moves to the next
        // day, and notice 13's one-character content is never posted.
        activeNotification("{\"id\":11,\"tm\":-10,\"con\":\"已经过时的通知\"}");
        activeNotification("{\"id\":12,\"tm\":-10,\"con\":\"每日通知\",\"day\":true}");
        activeNotification("{\"id\":13,\"tm\":1,\"con\":\"短\"}");
        // Even after 2 s of clock time plus a real 300 ms sleep across several 50 ms polls, only
        // the foreground notice is present.
        advanceClock(2_000);
        Thread.sleep(300);
        assertEquals(1, notifications.size());

        // One day later, daily notice 12 is posted; 11 and 13 are still absent.
        advanceClock(24 * 60 * 60 * 1000L);
        Ui.until(() -> notifications.getNotification(12) != null);
        assertNull(notifications.getNotification(11));
        assertNull(notifications.getNotification(13));
    }
}
