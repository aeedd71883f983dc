/*
 * Single static entry point for HTTP POSTs. Each call builds a new HttpRequester and passes the
 * activity, URL, params and callback through; the result comes back only through the callback.
 */
package com.k9.abstractsdk.util;

import android.app.Activity;

import com.k9.base.HttpRequester;
import com.k9.abstractsdk.interf.HttpResultCallback;

public class HttpUtil {
    public static void post(final Activity activity, final String url, final String params, final HttpResultCallback callback) {
        new HttpRequester().post(activity, url, params, callback);
    }
}
