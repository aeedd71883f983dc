/*
 * Robolectric tests for the SDK's startup paths: the splash screen, the init without a splash, the
 * plugin manager and the AlertView dialog builder. For the splash, openSplash builds SplashUI and
 * reads the request it made for StubOneActivity. It then runs that activity from the same intent
 * and hands its result code back. After that, each test spins the main looper with Ui.until until
 * SplashUI.initState reads 1 for success or 0 for failure. idleFor then moves the looper's clock
 * past the splash's three-second close without real waiting.
 */
package com.obrario.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.k9.abstractsdk.out.K9InitCallback;
import com.k9.fuse.InnerSdkImpl;
import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.gamesdk.plugin.StubOneActivity;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.pluginloader.PluginManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The game opens the splash; Android runs StubOneActivity and hands its result back.
     */
    private SplashUI openSplash(String dropKey) {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        if (dropKey != null) {
            splash.map.remove(dropKey);
        }
        // getNextStartedActivityForResult takes the oldest pending start off Robolectric's queue;
        // the same Intent object is passed to receiveResult below so the shadow can match it to
        // its request code.
        Intent stub = shadowOf(splash).getNextStartedActivityForResult().intent;
        // A missing extra reads as the default 0 and fails here, so this also proves the splash
        // set operateType at all.
        assertEquals(101, stub.getIntExtra("operateType", 0));
        StubOneActivity stubOne = Robolectric.buildActivity(StubOneActivity.class, stub).setup().get();
        // For operate type 101, StubOneActivity finishes during its own setup, leaving only a
        // result code, which is forwarded unchanged with no data Intent.
        assertTrue(stubOne.isFinishing());
        shadowOf(splash).receiveResult(stub, shadowOf(stubOne).getResultCode(), null);
        return splash;
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task posted to come due in
     * that span; 3200 ms passes the splash's 3000 ms delay with 200 ms to spare.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void splashInstallsAndLoadsThePluginThenFinishesAfterThreeSeconds() throws Exception {
        SplashUI splash = openSplash(null);
        // until keeps draining the main looper because init finishes on background threads and
        // reports back through it.
        Ui.until(() -> splash.initState == 1);
        // The plugin copy is looked for in the private folder getDir gives for "kw9665_oriapk";
        // the bytes are decoded as UTF-8 only to search for the marker text "plugin".
        File plugin = new File(splash.getDir("kw9665_oriapk", Context.MODE_PRIVATE), "kw9665plugin.apk");
        assertTrue(new String(Files.readAllBytes(plugin.toPath()), "UTF-8").contains("plugin"));
        assertTrue(KW9665Sdk.isImpl);
        // Reaching initState 1 alone must not close the splash; it stays until the three-second
        // timer fires below.
        assertFalse("the splash stays 3 s", splash.isFinishing());
        idleFor(3200);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedInitOffersRetryAndBackShowsAMessage() {
        SplashUI splash = openSplash("gameKey");
        // 0 marks a failed init; the splash then shows an AlertDialog whose message is the text
        // onInitFail was given.
        Ui.until(() -> splash.initState == 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("gameId或gameKey为空", shadowOf(dialog).getMessage().toString());

        // Back during a failed init only shows a toast and leaves the splash open, as the next two
        // asserts check.
        splash.onBackPressed();
        assertEquals("初始化失败，请检查网络！", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());

        idleFor(3200);
        // The key goes back before the retry so that the second init reads a full map.
        splash.map.put("gameKey", "k9game1601");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.until(() -> splash.initState == 1);
        assertFalse(splash.isFinishing());
        idleFor(3200);
        assertTrue("a retry that succeeds closes the splash after 3 s", splash.isFinishing());
    }

    @Test
    public void noSplashInitReportsThroughTheCallbackAfterStubOneActivity() {
        // A plain Activity plays the game here, since this path never starts SplashUI.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        new InnerSdkImpl().noSplashActInit(game, new K9InitCallback() {
            @Override
            public void onInitSuccess() {
                answers.add("success");
            }

            @Override
            public void onInitFail(String msg) {
                answers.add(msg);
            }
        });
        // noSplashActInit asks for StubOneActivity for a result, just as the splash does.
        Intent stub = shadowOf(game).getNextStartedActivityForResult().intent;
        StubOneActivity stubOne = Robolectric.buildActivity(StubOneActivity.class, stub).setup().get();
        assertEquals(66, shadowOf(stubOne).getResultCode());
        // The result goes to a second InnerSdkImpl with request code 11, yet the callback given to
        // the first one still answers, so the test relies on that callback being kept outside the
        // instance.
        new InnerSdkImpl().onActivityResult(game, 11, shadowOf(stubOne).getResultCode(), null);
        Ui.until(() -> !answers.isEmpty());
        // Comparing the list's text also checks that exactly one answer came and that it was
        // success, not a failure message.
        assertEquals("[success]", answers.toString());
    }

    @Test
    public void pluginManagerServesThePluginsClassesScreensAndResources() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager manager = PluginManager.getInstance();
        // Loading goes through the shared PluginManager singleton, whose class loader, assets and
        // resources must all be set afterwards.
        manager.loadPluginFromPath(game, new File(game.getFilesDir(), "kw9665plugin.apk").getAbsolutePath());
        assertNotNull(manager.getClassLoader());
        assertNotNull(manager.getAssets());
        assertNotNull(manager.getResources());
        // getSingletonInstance finds a class by name and must return the very object
        // KWSdk.getInstance gives, not a new one; an unknown class name yields null instead of
        // throwing.
        assertSame(KWSdk.getInstance(), manager.getSingletonInstance("com.obrario.kw9665sdk.out.KWSdk"));
        assertNull(manager.getSingletonInstance("com.obrario.kw9665sdk.out.Missing"));
        // newInstance2 makes an object from a class name; only that it is non-null is checked.
        assertTrue(manager.newInstance2("com.obrario.kw9665sdk.fgmt.FgmtFactory") != null);

        // Operate type 5 asks StubOneActivity for a screen, unlike 101 on the splash path: it puts
        // a KWSdkFragment into the content view and stays open.
        Intent screen = new Intent(game, StubOneActivity.class).putExtra("operateType", 5);
        StubOneActivity stubOne = Robolectric.buildActivity(StubOneActivity.class, screen).setup().get();
        assertTrue(stubOne.getFragmentManager().findFragmentById(android.R.id.content) instanceof KWSdkFragment);
        assertFalse(stubOne.isFinishing());
    }

    @Test
    public void alertViewBuilderRunsTheListenerAndDismissesUnlessTold() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        // The left button gets an empty label and no listener, the right one a label and a
        // listener that records "right".
        AlertView.Builder builder = new AlertView.Builder(game).setTitle("标题").setContent("内容")
                .setLeftOnclickListener("", null)
                .setRightOnclickListener("好的", v -> clicks.add("right"));
        builder.show();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Ui.shown counts only visible views whose text is exactly the given string, so each count
        // of 1 means one visible title and one visible body.
        assertEquals(1, Ui.shown(dialog, "标题").size());
        assertEquals(1, Ui.shown(dialog, "内容").size());
        assertTrue("an empty label hides its button", Ui.shown(dialog, "取消").isEmpty());
        Ui.click(dialog, "好的");
        assertEquals("[right]", clicks.toString());
        // Without setCancelable(false), a click on a button also dismisses the dialog after its
        // listener has run.
        assertFalse(dialog.isShowing());

        new AlertView.Builder(game).setCancelable(false).setLeftOnclickListener("取消", v -> clicks.add("left"));
        android.app.Dialog kept = ShadowDialog.getLatestDialog();
        Ui.click(kept, "取消");
        assertEquals("[right, left]", clicks.toString());
        assertTrue("setCancelable(false) keeps it open", kept.isShowing());
    }
}
