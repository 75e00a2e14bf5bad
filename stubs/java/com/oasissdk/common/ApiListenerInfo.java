// Stand-in for the Oasis SDK's answer listener (com.oasissdk, not rebuilt).
package com.oasissdk.common;

public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
