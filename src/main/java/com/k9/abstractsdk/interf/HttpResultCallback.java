package com.k9.abstractsdk.interf;

/**
 * Answer of an HTTP request, given on the UI thread.
 */
public interface HttpResultCallback {
    void onSuccess(String resStr);

    void onFail(String err);
}
