// Stand-in for the Oasis SDK's init listener (com.oasissdk, not rebuilt).
package com.oasissdk.common;

public interface InitListener {
    void Success(String message);

    void fail(String message);
}
