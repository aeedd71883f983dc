/*
 * Stand-in for the UC (Gism) ad attribution SDK: each call logs what it was given under the tag
 * "GismSDK".
 */
package com.gism.sdk;

import android.util.Log;

public class GismSDK {
    static final String TAG = "GismSDK";

    public static void debug() {
        Log.i(TAG, "debug");
    }

    public static void init(GismConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onLaunchApp() {
        Log.i(TAG, "onLaunchApp");
    }

    public static void onExitApp() {
        Log.i(TAG, "onExitApp");
    }

    public static void onEvent(String event) {
        Log.i(TAG, "onEvent " + event);
    }
}
