/*
 * Forwards a role's data to the inner SDK after the upstream HTTP report finishes. Success and
 * failure both lead to the same collectData call, so the HTTP result never blocks the inner SDK's
 * report.
 */
package com.k9.abstractsdk.out;

import android.app.Activity;

import com.k9.abstractsdk.interf.HttpResultCallback;

class RoleCollectCallback implements HttpResultCallback {
    final K9Sdk sdk;
    final Activity activity;
    final K9RoleParams roleParams;
    final Boolean isCreate;

    RoleCollectCallback(K9Sdk sdk, Activity activity, K9RoleParams roleParams, Boolean isCreate) {
        this.sdk = sdk;
        this.activity = activity;
        this.roleParams = roleParams;
        this.isCreate = isCreate;
    }

    @Override
    public void onSuccess(String resStr) {
        if (sdk.ikwSdk != null) {
            sdk.ikwSdk.collectData(activity, roleParams, isCreate);
        }
    }

    /**
     * Nothing is forwarded if ikwSdk is still null at the time of the reply.
     */
    @Override
    public void onFail(String err) {
        if (sdk.ikwSdk != null) {
            sdk.ikwSdk.collectData(activity, roleParams, isCreate);
        }
    }
}
