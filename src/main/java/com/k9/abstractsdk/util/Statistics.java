/*
 * Common contract for every analytics back-end in this package. The single, list and reflective
 * wrappers implement it and pass each call on to their targets.
 */
package com.k9.abstractsdk.util;

import android.content.Context;

public interface Statistics {

    void init(Context context, String appKey);

    /**
     * 注册
     */
    void regist(String uid);

    void login(String user);

    /**
     * 支付
     */
    void pay(String ordersId, String ordersTitle, String ordersPrice);

    void onLaunch();

    void onResume(Context c);

    void onPause(Context c);

    void destroy();
}
