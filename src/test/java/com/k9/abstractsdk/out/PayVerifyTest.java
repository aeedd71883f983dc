/*
 * Feeds server answers straight into PayVerifyCallback.onSuccess and records what reaches the
 * K9PayCallback as strings: success, cancel or the failure message. An answer with code 2 opens
 * HFShow on the pay URL, and the test checks its web view and close view. Other codes, malformed
 * answers and a real K9Sdk.pay call are expected to fail.
 */
package com.k9.abstractsdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.k9.abstractsdk.HFShow;
import com.k9.abstractsdk.util.ReadyWebView;
import com.k9.abstractsdk.util.XXView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
public class PayVerifyTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own activity and answer list.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private final K9PayCallback callback = new K9PayCallback() {
        @Override
        public void onPaySuccess() {
            answers.add("success");
        }

        @Override
        public void onPayFail(String msg) {
            answers.add(msg);
        }

        @Override
        public void onPayCancel() {
            answers.add("cancel");
        }
    };

    private void answer(String json) {
        // Each answer gets its own PayVerifyCallback with empty params.
        new PayVerifyCallback(K9Sdk.getInstance(), new K9PayParams(), game, callback).onSuccess(json);
    }

    @Test
    public void code2OpensTheWebPayPageWhoseClosingReportsOneCancel() {
        answer("{\"code\":2,\"data\":{\"pay_url\":\"https://pay.example/order/1\"}}");
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(HFShow.class.getName(), page.getComponent().getClassName());

        ActivityController<HFShow> controller = Robolectric.buildActivity(HFShow.class, page).setup();
        // The page's tree is the content root, then a frame holding the web view at index 0 and
        // the close view at index 1.
        ViewGroup root = (ViewGroup) controller.get().findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        ReadyWebView web = (ReadyWebView) frame.getChildAt(0);
        assertEquals("https://pay.example/order/1", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getWebViewClient());

        View close = frame.getChildAt(1);
        assertTrue(close instanceof XXView);
        // Both the close click and a back press happen, yet only one cancel is expected.
        close.performClick();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertEquals("[cancel]", answers.toString());
    }

    @Test
    public void otherCodesBadAnswersAndNoAnswerFail() {
        answer("{\"code\":0,\"msg\":\"订单金额错误\"}");
        answer("not json");
        // Code 1 with no data also ends in JSONException, just like text that is not JSON.
        answer("{\"code\":1}");
        K9PayParams params = new K9PayParams();
        params.setPrice(600);
        // No LoopbackServer runs in this test, so this real request gets no answer and gives the
        // fourth, verify-failure message.
        K9Sdk.getInstance().pay(game, params, callback);
        Ui.until(() -> answers.size() == 4);
        assertEquals("[订单金额错误, JSONException, JSONException, 验证支付失败！]", answers.toString());
    }
}
