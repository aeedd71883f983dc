/*
 * Checks that Robolectric starts the application as UPayGameApplication and that its startup hands
 * the same Application to both K9Sdk and UPayGameSDK.
 */
package com.k9.abstractsdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalritra.sdk.upay_inland.base.core.channel.UPayGameApplication;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsTheProxyAndTheSdks() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof UPayGameApplication);
        // The message is expected first, at index 0, among all logs under the tag test.
        assertEquals("thridapp--onCreate", ShadowLog.getLogsForTag("test").get(0).msg);
        assertSame(app, K9Sdk.getInstance().getContext());
        assertSame(app, UPayGameSDK.getInstance().context);
    }
}
