package com.obrario.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obrario.gamesdk.plugin.StubOneActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashInitFinishesAfterThreeSeconds() throws Exception {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        Intent stub = shadowOf(splash).getNextStartedActivityForResult().intent;
        ActivityController<StubOneActivity> c = Robolectric.buildActivity(StubOneActivity.class, stub).setup();
        assertEquals(66, shadowOf(c.get()).getResultCode());
        shadowOf(splash).receiveResult(stub, 66, null);
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (splash.initState != 1 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, splash.initState);
        assertTrue(!splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(3200, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
    }
}
