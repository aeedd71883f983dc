/*
 * Passes a tag and a message straight to Android's warning log.
 */
package com.obrario.gamesdk.plugin;

import android.util.Log;

public class DebugLogUtil {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
