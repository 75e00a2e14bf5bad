/*
 * Game activity that runs the base setup and then notifies OasisSDK of creation. It then builds
 * GamePlatformSdk, which initializes the SDK, and registers it with PlatformHelper.
 */
package com.obsalio.x3dgame.lvzhou;

import android.content.Context;
import android.os.Bundle;

import com.oasissdk.common.OasisSDK;
import com.xzg.x3dgame.X3DGameActivity;
import com.xzg.x3dgame.lib.PlatformHelper;

public class MainActivity extends X3DGameActivity {
    private Context mContext = null;


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        OasisSDK.onCreate(this);
        PlatformHelper.init(new GamePlatformSdk(this), this);

    }

}
