// Stand-in for the Oasis SDK's exit listener (com.oasissdk, not rebuilt).
package com.oasissdk.common;

public interface ExitListener {
    void fail(String message);

    void ExitSuccess(String message);
}
