// Stand-in for the game engine's splash helper (com.xzg.x3dgame, a host program that is not
// rebuilt): it holds the listeners that the engine tells when its splash shows and hides.
package com.xzg.x3dgame.lib;

public class SplashHelper {
    private static final SplashHelper sInstance = new SplashHelper();
    private onShowSplashListener showListener;
    private onHideSplashListener hideListener;

    public interface onShowSplashListener {
        void showSplash();
    }

    public interface onHideSplashListener {
        void hideSplash();
    }

    public static SplashHelper getInstance() {
        return sInstance;
    }

    public void setOnShowSplashListener(onShowSplashListener listener) {
        showListener = listener;
    }

    public void setonHideSplashListener(onHideSplashListener listener) {
        hideListener = listener;
    }
}
