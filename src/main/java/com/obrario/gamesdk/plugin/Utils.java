/*
 * Passes the application context, cast to Application, to x.Ext.init from org.xutils.
 */
package com.obrario.gamesdk.plugin;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

public class Utils {
    public static void initXutils(Context context) {
        x.Ext.init((Application) context.getApplicationContext());
    }
}
