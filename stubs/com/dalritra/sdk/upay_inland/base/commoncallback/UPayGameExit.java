/*
 * Stand-in for the UPay aggregator host's callback of the same name, which the host hands to the channel.
 */
package com.dalritra.sdk.upay_inland.base.commoncallback;

public interface UPayGameExit {
    void onShowExit();
}
