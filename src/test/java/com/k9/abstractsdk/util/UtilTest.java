/*
 * Tests helpers from com.k9.abstractsdk.util on a Robolectric activity: SP's stored login, device
 * and typed values, its money conversion and its pay-event counter; time formatting; the
 * fast-click guard; dp conversion; ReadyWebView's link and download handling; and HttpUtil posting
 * to a LoopbackServer, with callbacks checked to run on the main looper.
 */
package com.k9.abstractsdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.k9.abstractsdk.interf.HttpResultCallback;
import com.obrario.pluginloader.SdkConfig;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import loopback.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final Application app = game.getApplication();

    @Test
    public void spKeepsLoginDeviceAndValuesAndConvertsMoney() {
        SP.saveLoginInfo(app, new String[]{"uid", "name", "token", "openid"});
        assertArrayEquals(new String[]{"uid", "name", "token", "openid"}, SP.getLoginInfo(app));
        SP.saveDeviceInfo(app, "mac", "no_androidId");
        // Saving no_androidId as the second value makes getDeviceInfo return null instead of the
        // pair.
        assertNull(SP.getDeviceInfo(app));
        SP.saveDeviceInfo(app, "mac", "aid");
        assertArrayEquals(new String[]{"mac", "aid"}, SP.getDeviceInfo(app));
        SP.put(app, "count", 3);
        SP.put(app, "name", "v");
        SP.put(app, "flag", true);
        assertEquals(3, SP.getInt(app, "count"));
        // A key never stored reads as -1.
        assertEquals(-1, SP.getInt(app, "none"));
        assertEquals("v", SP.getString(app, "name"));
        assertTrue(SP.getBoolean(app, "flag"));
        // 650 becomes 6.5, and "6.505" becomes 651, so the third decimal is rounded rather than
        // cut.
        assertEquals(6.5, SP.fenToyuan("650"), 0);
        assertEquals(651, SP.yuanToFen("6.505"));
    }

    @Test
    public void thirdPartyPayEventsAreCountedUpToTheSavedTotal() {
        // A saved total of 2 allows two counted events; the third call returns false.
        SP.saveThridPayCount(x.app(), 2);
        assertTrue(SP.shouldTjPayEvent());
        assertTrue(SP.shouldTjPayEvent());
        assertFalse(SP.shouldTjPayEvent());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void timeClickAndDisplayUtilities() {
        // The date string round-trips through the timestamp, and unparseable text gives -1.
        long time = LocalTimeUtil.date2TimeStamp("2026-12-16 08:30:00");
        assertEquals("2026-12-16 08:30:00", LocalTimeUtil.timeStamp2Date(time));
        assertEquals("2026-12-16", LocalTimeUtil.getStringTime(time));
        assertEquals(-1, LocalTimeUtil.date2TimeStamp("not a date"));
        assertTrue(LocalTimeUtil.getCurrentNYR().matches("\\d{4}-\\d{2}-\\d{2}"));

        // The 2 s advance makes the first click not fast. A 500 ms gap then counts as fast, and a
        // further 600 ms does not.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertFalse(AvoidMultipleClickUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(AvoidMultipleClickUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertFalse(AvoidMultipleClickUtil.isFastClick());

        // The xhdpi qualifier sets density 2, so 10 dp is 20 px.
        assertEquals(20, DisplayUtil.dip2px(game, 10));
    }

    @Test
    public void webViewSendsPayLinksAndDownloadsToOtherApps() {
        ReadyWebView web = new ReadyWebView(game, null);
        // Starting a download launches an activity whose data is the download URL.
        shadowOf(web).getDownloadListener().onDownloadStart("https://dl.example/game.apk", "", "", "", 1);
        assertEquals("https://dl.example/game.apk", shadowOf(game).getNextStartedActivity().getDataString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // An https link stays in the web view, so the client returns false.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://pay.example/"));
        // With this check on, starting an activity nothing resolves is not treated as success. The
        // first app scheme therefore gets a registered handler, and the second, with none, ends in
        // the toast.
        shadowOf(app).checkActivities(true);
        Intent weixin = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://wap/pay?id=1"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "com.tencent.mm.Pay";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(weixin, info);
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?id=1"));
        assertEquals("weixin://wap/pay?id=1", shadowOf(game).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp"));
        assertEquals("未安装客户端", ShadowToast.getTextOfLatestToast());

        // The single-argument constructor also installs the link client and download listener and
        // enables JavaScript.
        ReadyWebView inCode = new ReadyWebView(game);
        assertTrue(shadowOf(inCode).getWebViewClient() instanceof ExternalLinkClient);
        assertTrue(shadowOf(inCode).getDownloadListener() instanceof DownloadLauncher);
        assertTrue(inCode.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void httpUtilAnswersOnTheUiThread() throws Exception {
        String k9Server = SdkConfig.loadConfig(game).get("k9Server");
        LoopbackServer server = new LoopbackServer(k9Server);
        final List<String> answers = new CopyOnWriteArrayList<>();
        HttpResultCallback callback = new HttpResultCallback() {
            @Override
            public void onSuccess(String resStr) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answers.add(resStr);
            }

            @Override
            public void onFail(String err) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answers.add(err);
            }
        };
        try {
            HttpUtil.post(game, k9Server + "role/report", "roleId=1", callback);
            // Each wait completes before the next post, so the answers stay in call order.
            Ui.until(() -> answers.size() == 1);
            HttpUtil.post(game, k9Server + "missing", "", callback);
            Ui.until(() -> answers.size() == 2);
        } finally {
            server.stop();
        }
        // The loopback answers role/report with JSON, while the unknown path reaches onFail as
        // HTTP 404.
        assertEquals("[{\"code\":1,\"msg\":\"ok\"}, HTTP 404]", answers.toString());
    }
}
