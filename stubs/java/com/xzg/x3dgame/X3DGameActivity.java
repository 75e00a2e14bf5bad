// Stand-in for the game engine's activity (com.xzg.x3dgame, a host program that is not rebuilt).
// It draws no game; it hands its lifecycle to the sdk that PlatformHelper.init was given.
package com.xzg.x3dgame;

import android.app.Activity;
import android.content.Intent;

import com.xzg.x3dgame.lib.IQdSDKAbstract;
import com.xzg.x3dgame.lib.PlatformHelper;

public class X3DGameActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        IQdSDKAbstract sdk = PlatformHelper.getSdk();
        if (sdk != null) sdk._QdonStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        IQdSDKAbstract sdk = PlatformHelper.getSdk();
        if (sdk != null) sdk._QdonRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IQdSDKAbstract sdk = PlatformHelper.getSdk();
        if (sdk != null) sdk._QdonResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IQdSDKAbstract sdk = PlatformHelper.getSdk();
        if (sdk != null) sdk._QdonPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        IQdSDKAbstract sdk = PlatformHelper.getSdk();
        if (sdk != null) sdk._QdonStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IQdSDKAbstract sdk = PlatformHelper.getSdk();
        if (sdk != null) sdk._QdonDestory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IQdSDKAbstract sdk = PlatformHelper.getSdk();
        if (sdk != null) sdk._QdonNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IQdSDKAbstract sdk = PlatformHelper.getSdk();
        if (sdk != null) sdk._QdonActivityResult(requestCode, resultCode, data);
    }
}
