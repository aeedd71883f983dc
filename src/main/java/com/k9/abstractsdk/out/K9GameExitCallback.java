/*
 * Callbacks for the exit flow: exit, resource release, or a cancelled exit.
 */
package com.k9.abstractsdk.out;

public interface K9GameExitCallback {
    void onGameExit();

    void onGameDestroyResource();

    void cancelExit();
}
