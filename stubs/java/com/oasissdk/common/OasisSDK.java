// Stand-in for the Oasis sign-in and payment SDK (com.oasissdk, a sign-in and billing service that
// is not rebuilt). Each call is logged under the tag "OasisSDK"; login answers from its arguments,
// payment answers unpaid, exit asks with a dialog, and logout is a user's logout inside the SDK.
package com.oasissdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.oasissdk.model.LoginMessageinfo;
import com.oasissdk.model.PaymentInfo;

import java.util.UUID;

public class OasisSDK {
    private static final String TAG = "OasisSDK";
    private static UserApiListenerInfo sUserListener;

    private static void record(String event) {
        Log.i(TAG, event);
    }

    public static void onCreate(Activity activity) { record("onCreate"); }

    public static void onStart(Activity activity) { record("onStart"); }

    public static void onResume(Activity activity) { record("onResume"); }

    public static void onPause(Activity activity) { record("onPause"); }

    public static void onStop(Activity activity) { record("onStop"); }

    public static void onDestroy(Activity activity) { record("onDestroy"); }

    public static void onNewIntent(Intent intent) { record("onNewIntent " + intent.getAction()); }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void initInterface(Context context, int appId, String appKey, InitListener listener) {
        record("initInterface " + appId + " " + appKey);
        if (appId > 0 && !TextUtils.isEmpty(appKey)) {
            listener.Success("init " + appId);
        } else {
            listener.fail("bad app id or key");
        }
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        sUserListener = listener;
    }

    public static void login(Activity activity, int appId, String appKey, ApiListenerInfo listener) {
        record("login " + appId);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String uid = String.valueOf(Math.abs((appId + ":" + appKey).hashCode()));
        String token = Integer.toHexString((uid + time + appKey).hashCode());
        listener.onSuccess(new LoginMessageinfo("1", "login success", uid, token, time, UUID.randomUUID().toString()));
    }

    /** A user's logout made in the SDK's own panel. */
    public static void logout() {
        record("logout");
        if (sUserListener != null) {
            sUserListener.onLogout("logout");
        }
    }

    public static void setExtData(Context context, String type, String serverId, String serverName, String roleLevel,
                                  String roleId, String roleName, String balance, String vip, String partyName,
                                  String extra1, String extra2) {
        record("setExtData " + TextUtils.join(",", new String[]{type, serverId, serverName, roleLevel,
                roleId, roleName, balance, vip, partyName, extra1, extra2}));
    }

    /** Billing is not served here: every order answers unpaid. */
    public static void payment(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
        record("payment " + info);
        listener.onSuccess("unpaid " + info);
    }

    public static void exit(Activity activity, final ExitListener listener) {
        record("exit");
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.ExitSuccess("exit");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.fail("cancel");
                    }
                })
                .show();
    }
}
