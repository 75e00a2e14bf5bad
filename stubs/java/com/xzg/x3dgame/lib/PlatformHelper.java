// Stand-in for the game engine's platform bridge (com.xzg.x3dgame, a host program that is not
// rebuilt). It keeps the sdk so the game script's calls can be made through it, and hands what the
// sdk reports to the game script, here the log under the tag "PlatformHelper".
package com.xzg.x3dgame.lib;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public class PlatformHelper {
    private static final String TAG = "PlatformHelper";
    private static IQdSDKAbstract sSdk;

    public static void init(IQdSDKAbstract sdk, Activity activity) {
        sSdk = sdk;
        Log.i(TAG, "init " + activity.getClass().getSimpleName());
    }

    /** The sdk that init was given; the game script calls its _Qd methods. */
    public static IQdSDKAbstract getSdk() {
        return sSdk;
    }

    /** Alternating keys and values, handed to the game script. */
    public static void loginResult(String[] result) {
        Log.i(TAG, "loginResult " + TextUtils.join(",", result));
    }

    public static void relogin() {
        Log.i(TAG, "relogin");
    }
}
