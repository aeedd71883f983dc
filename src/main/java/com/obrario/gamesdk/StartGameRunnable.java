/*
 * First 3-second timer of SplashUI: it marks the wait as over and finishes only if init has
 * already succeeded, leaving pending or failed states to SplashInitListener.
 */
package com.obrario.gamesdk;

class StartGameRunnable implements Runnable {

    final SplashUI splashUi;

    StartGameRunnable(SplashUI splashUI) {
        this.splashUi = splashUI;
    }

    @Override
    public void run() {
        splashUi.reachThree = true;
        if (splashUi.initState == 0) {// 初始化失败
        } else if (-1 == splashUi.initState) { // 未初始化完成
        } else if (1 == splashUi.initState) {//初始化完成

            splashUi.initSuccess();
        }
    }
}
