/*
 * Stand-in for the UPay aggregator host's SDK entry: it keeps the application it is started with.
 */
package com.dalritra.sdk.upay_inland.base.upaytopcore;

import android.content.Context;

public class UPayGameSDK {
    private static final UPayGameSDK instance = new UPayGameSDK();
    public Context context;

    public static UPayGameSDK getInstance() {
        return instance;
    }

    public void initApplication(Context context, boolean debug) {
        this.context = context;
    }
}
