/*
 * Stand-in for the SDK plugin's screen factory: a plain, empty screen for every type.
 */
package com.obrario.kw9665sdk.fgmt;

import com.obrario.gamesdk.plugin.KWSdkFragment;

public class FgmtFactory {
    public static KWSdkFragment getFgmt(int type) {
        return new KWSdkFragment();
    }
}
