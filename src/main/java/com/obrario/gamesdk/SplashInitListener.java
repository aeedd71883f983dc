/*
 * Records the plugin's init outcome on SplashUI. Failure sets the state to 0 and shows the retry
 * dialog; success sets it to 1 and finishes only once the 3-second wait or the retry wait has
 * passed.
 */
package com.obrario.gamesdk;

import com.k9.abstractsdk.out.K9InitCallback;

class SplashInitListener implements K9InitCallback{
    final SplashUI splashUi;

    SplashInitListener(SplashUI splashUI) {
        this.splashUi = splashUI;
    }

    @Override
    public void onInitFail(String s) {
        splashUi.initState = 0;
        splashUi.initError(s);
    }

    @Override
    public void onInitSuccess() {
        splashUi.initState = 1;
        if (splashUi.reachThree || splashUi.reTryFlag)
            splashUi.initSuccess();
    }
}
