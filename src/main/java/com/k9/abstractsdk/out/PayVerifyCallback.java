/*
 * Checks the server's reply to a pay-verification request and sends the purchase one of three
 * ways. Code 1 passes the order to the inner SDK's pay. Code 2 opens the returned web payment
 * page. Any other code, or a body that fails to parse, reports failure to the game's callback. The
 * fields are fixed at construction, and the code reads and writes the shared K9Sdk instance's
 * ikwSdk and payCallback fields.
 */
package com.k9.abstractsdk.out;

import android.app.Activity;
import android.content.Intent;

import com.k9.abstractsdk.HFShow;
import com.k9.abstractsdk.interf.HttpResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayVerifyCallback implements HttpResultCallback {
    final K9Sdk sdk;
    final K9PayParams payParams;
    final Activity activity;
    final K9PayCallback callback;

    PayVerifyCallback(K9Sdk sdk, K9PayParams payParams, Activity activity, K9PayCallback callback) {
        this.sdk = sdk;
        this.payParams = payParams;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String resStr) {
        try {
            JSONObject jsonObject = new JSONObject(resStr);
            int code = jsonObject.getInt("code");
            if (1 == code) {
                // When ikwSdk is null nothing happens, and the game callback gets no result at
                // all.
                if (sdk.ikwSdk != null) {
                    jsonObject = jsonObject.getJSONObject("data");
                    // The server-issued orderID replaces the game order id in payParams before the
                    // inner SDK sees it.
                    payParams.setGameOrderId(jsonObject.getString("orderID"));
                    sdk.ikwSdk.pay(activity, payParams, callback);
                }
            } else if (2 == code) {
                // 跳转支付界面
                sdk.payCallback = callback;
                // The callback is stored on the K9Sdk instance before the page starts, so it is
                // reachable once this callback object is gone.
                activity.startActivity(new Intent(activity, HFShow.class).putExtra("webPayUrl", jsonObject.getJSONObject("data").getString("pay_url")));
            } else {
                callback.onPayFail(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A missing code, data, orderID, pay_url or msg field also ends here, as does a reply
            // that is not JSON.
            callback.onPayFail("JSONException");
        }
    }

    @Override
    public void onFail(String err) {
        callback.onPayFail("验证支付失败！");
    }
}
