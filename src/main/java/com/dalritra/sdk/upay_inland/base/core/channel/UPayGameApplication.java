/*
 * Application that, after K9Application's own setup, initialises the UPayGameSDK singleton with
 * the application context and false as its flag.
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

import com.k9.abstractsdk.out.K9Application;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;

/**
 * 描述：渠道Application，初始化UPayGameSDK
 */
public class UPayGameApplication extends K9Application {
	@Override
	public void onCreate() {
		super.onCreate();
		UPayGameSDK.getInstance().initApplication(getApplicationContext(),
				false);
	}
}
