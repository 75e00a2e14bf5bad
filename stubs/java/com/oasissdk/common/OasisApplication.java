// Stand-in for the Oasis sign-in and payment SDK's Application (com.oasissdk, not rebuilt).
package com.oasissdk.common;

import android.app.Application;

public class OasisApplication extends Application {
}
