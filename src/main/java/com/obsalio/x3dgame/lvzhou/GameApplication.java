/*
 * Application class that creates a shared Handler and registers itself with the SplashHelper
 * singleton as both the show and the hide listener. Both callbacks are empty, so splash requests
 * reach it and do nothing.
 */
package com.obsalio.x3dgame.lvzhou;

import android.content.Context;
import android.os.Handler;

import com.oasissdk.common.OasisApplication;
import com.xzg.x3dgame.lib.SplashHelper;

public class GameApplication extends OasisApplication implements SplashHelper.onShowSplashListener, SplashHelper.onHideSplashListener{

    private static Handler sHandler = null;
    private SplashHelper splashHelper = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this Handler posts to the main looper.
        sHandler = new Handler();
        splashHelper = SplashHelper.getInstance();
        splashHelper.setOnShowSplashListener(this);
        splashHelper.setonHideSplashListener(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Handler getsHandler() {
        return sHandler;
    }

    @Override
    public void showSplash() {

    }

    @Override
    public void hideSplash() {

    }
}
