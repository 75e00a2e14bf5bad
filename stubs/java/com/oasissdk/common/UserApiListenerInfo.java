// Stand-in for the Oasis SDK's user listener (com.oasissdk, not rebuilt): told of a logout made
// inside the SDK.
package com.oasissdk.common;

public class UserApiListenerInfo {
    public void onLogout(Object obj) {
    }
}
