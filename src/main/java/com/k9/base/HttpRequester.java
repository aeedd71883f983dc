/*
 * Each call to post starts its own thread and writes params as the UTF-8 request body. It reads
 * the reply only on HTTP 200; any other status becomes "HTTP <code>" and any exception becomes its
 * toString. The outcome is handed to the activity's UI thread, where exactly one of onSuccess or
 * onFail is called.
 */
package com.k9.base;

import android.app.Activity;

import com.k9.abstractsdk.interf.HttpResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs form-encoded params on a background thread and answers on the activity's UI thread.
 */
public class HttpRequester {

    /**
     * Fifteen seconds, applied separately to connecting and to reading.
     */
    private static final int TIME_OUT = 15 * 1000;

    public void post(final Activity activity, final String url, final String params, final HttpResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success is marked by err staying null. A 200 with an empty body therefore still
                // reaches onSuccess, with an empty string.
                String body = null;
                String err = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIME_OUT);
                    conn.setReadTimeout(TIME_OUT);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(params.getBytes("UTF-8"));
                    out.close();
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        body = read(conn.getInputStream());
                    } else {
                        err = "HTTP " + code;
                    }
                } catch (Exception e) {
                    err = e.toString();
                } finally {
                    if (conn != null) {
                        // disconnect runs whether or not the request failed, and it runs before
                        // the callback is posted.
                        conn.disconnect();
                    }
                }
                // These are copied into final locals so that the UI-thread Runnable can capture
                // them.
                final String resStr = body;
                final String reason = err;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (reason == null) {
                            callback.onSuccess(resStr);
                        } else {
                            callback.onFail(reason);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads in 4 KB chunks until read returns -1, then decodes all the bytes at once as UTF-8,
        // so a multi-byte character split across chunks is still decoded whole.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
