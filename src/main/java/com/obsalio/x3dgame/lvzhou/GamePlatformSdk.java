/*
 * Adapts the engine's platform interface to OasisSDK. It reads app credentials from string
 * resources, initializes the SDK, forwards activity lifecycle calls, and turns SDK login, payment
 * and exit results into engine calls through PlatformHelper. The has_login flag links logout and
 * role reporting: the first role report after each login or logout is sent as createRole or
 * enterServer, and later ones as levelUp. role_level, updated by _QdsetUserInfo, is also copied
 * into each payment.
 */
package com.obsalio.x3dgame.lvzhou;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.oasissdk.common.ApiListenerInfo;
import com.oasissdk.common.ExitListener;
import com.oasissdk.common.InitListener;
import com.oasissdk.common.OasisSDK;
import com.oasissdk.common.UserApiListenerInfo;
import com.oasissdk.model.LoginMessageinfo;
import com.oasissdk.model.PaymentInfo;
import com.xzg.x3dgame.X3DGameActivity;
import com.xzg.x3dgame.lib.IQdSDKAbstract;
import com.xzg.x3dgame.lib.PlatformHelper;

public class GamePlatformSdk extends IQdSDKAbstract {
    private static final String TAG = GamePlatformSdk.class.getCanonicalName();
    /**
     * The host activity, cast in _Qdinit. Every SDK call below passes it as the context.
     */
    private X3DGameActivity mContext = null;

    private String app_key = "";
    private int app_id = 0;
    private String ditch_tag = "";
    private int role_level = 0;
    private boolean has_login = false;
    private String uid = "";

    public GamePlatformSdk(Activity a) {
        _Qdinit(a);
    }

    @Override
    public void _Qdinit(Activity a) {
        // The cast throws ClassCastException unless a is an X3DGameActivity.
        mContext = (X3DGameActivity) a;
        // Resources are looked up by name. If xzg_app_id is missing, the id is 0 and getString
        // throws, and a non-numeric value makes parseInt throw.
        int appIdField = mContext.getResources().getIdentifier("xzg_app_id", "string", mContext.getPackageName());
        app_id = Integer.parseInt(mContext.getString(appIdField));
        int appKeyField = mContext.getResources().getIdentifier("xzg_app_key", "string", mContext.getPackageName());
        app_key = mContext.getString(appKeyField);
        int ditchTagField = mContext.getResources().getIdentifier("xzg_ditch_tag", "string", mContext.getPackageName());
        ditch_tag = mContext.getString(ditchTagField);
        Log.e("ditch_tag", ditch_tag);

        // Init results are only logged, and nothing else here waits for Success.
        OasisSDK.initInterface(mContext, app_id, app_key, new InitListener() {

            @Override
            public void Success(String message) {
                Log.e(TAG, "success: " + message);

            }

            @Override
            public void fail(String message) {
                Log.e(TAG, "fail: " + message);

            }
        });
        // A logout raised by the SDK takes the same path as _Qdlogout: it clears the flag and asks
        // the engine to log in again.
        OasisSDK.setUserListener(new UserApiListenerInfo(){
            public void onLogout(Object obj){
                super.onLogout(obj);
                has_login = false;
                PlatformHelper.relogin();
            }
        });
    }

    @Override
    public void _QdopenLogin() {
        OasisSDK.login(mContext, app_id, app_key, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                // A null result is ignored, so in that case the engine receives no login result.
                if (obj != null) {
                    LoginMessageinfo message = (LoginMessageinfo) obj;
                    String result = message.getResult();
                    String msg = message.getMsg();
                    String token = message.getGametoken();
                    String time = message.getTime();
                    uid = message.getUid();
                    String sessid = message.getSessid();

                    Log.i("kk", "登录结果:" + result + "|msg" + msg
                            + "|time" + time + "|uid" + uid);

                    // The engine receives alternating names and values, such as "appid", "1001",
                    // "uid" and so on, ending with "appkey" and the key.
                    PlatformHelper.loginResult(new String[]{"appid",String.valueOf(app_id),"uid",uid,"token",token,"time",time,"sessid",sessid,  "appkey",app_key});
                }
            }
        });


    }

    @Override
    public void _QdonResume() {
        OasisSDK.onResume(mContext);
    }

    @Override
    public void _QdonPause() {
        OasisSDK.onPause(mContext);
    }

    @Override
    public void _QdonDestory() {
        OasisSDK.onDestroy(mContext);
    }

    @Override
    public void _QdonStart() {
        OasisSDK.onStart(mContext);
    }

    @Override
    public void _QdonStop() {
        OasisSDK.onStop(mContext);
    }

    @Override
    public void _QdonRestart() {

    }

    @Override
    public void _QdonNewIntent(Intent intent) {
        OasisSDK.onNewIntent(intent);
    }

    @Override
    public void _Qdlogout(String info) {
        // Clearing has_login makes the next _QdsetUserInfo report createRole or enterServer again.
        has_login = false;
        PlatformHelper.relogin();
    }

    @Override
    public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {
        OasisSDK.onActivityResult(mContext,requestCode, resultCode, data);
    }

    @Override
    public void _QdshowDialog(String title, String text) {

    }

    @Override
    public void _QdopenUserPanel() {

    }

    @Override
    public void _QdopenYYBLogin(int flag) {

    }


    @Override
    public void _QdopenPay(String pay_info, int itemid, int price, int app_id, int server_id, int role_id, String entrp_spid, String entrp_cp_id, String entrp_prod_id, String subject, float dst_price, String desc, String extra, String contract_id, String channel_ext_info, String insiderExt) {

        PaymentInfo paymentInfo = new PaymentInfo();
        // Uses this.app_id, the value read from resources, not the app_id parameter of this
        // method.
        paymentInfo.setAppid(this.app_id);
        paymentInfo.setAppKey(this.app_key);
        paymentInfo.setAgent(this.ditch_tag);
        paymentInfo.setAmount(price + "");
        paymentInfo.setProductid(pay_info);
        paymentInfo.setBillno(extra);
        // Joins server, role and extra with underscores: server 5, role 1001 and extra "ord9" give
        // "5_1001_ord9".
        paymentInfo.setExtrainfo(server_id + "_" + role_id + "_" + extra);
        paymentInfo.setSubject(subject);
        paymentInfo.setIstest("");
        paymentInfo.setRoleid(role_id + "");
        paymentInfo.setRolename(desc);
        // role_level holds whatever the last _QdsetUserInfo set, or 0 if it has not been called.
        paymentInfo.setRolelevel(role_level + "");
        paymentInfo.setServerid(server_id + "");
        paymentInfo.setUid("");

        // The callback only logs that the payment screen closed. The engine is not told the
        // outcome here.
        OasisSDK.payment(mContext, paymentInfo, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                if (obj != null) {
                    Log.i("kk", "充值界面关闭" + obj.toString());
                }
            }
        });

    }

    @Override
    public void _QdCallSdkFuncFromLua(String funcName, String data, String extraInfo) {

    }

    @Override
    public void _QdsetUserInfo(int nGsid, int nRoleId, int nServerId, String s_info, String s_vip_level, String s_role_name, String s_server_name, int nRoleLevel, String strExtData) {
        // strExtData must contain at least one "_". "a_b" splits into "a" and "b", which are
        // passed as the last two SDK arguments, while text without "_" makes strDatas[1] throw.
        String[] strDatas = strExtData.split("_");
        role_level = nRoleLevel;
        if (!has_login) {
            has_login = true;
            // On the first report after login, level 1 is reported as a newly created role and any
            // other level as entering a server.
            if (nRoleLevel == 1) {
                OasisSDK.setExtData(mContext, "createRole", nServerId + "", s_server_name, nRoleLevel + "", nRoleId + "", s_role_name, "6", "6", "6", strDatas[0], strDatas[1]);
            } else {
                OasisSDK.setExtData(mContext, "enterServer", nServerId + "", s_server_name, nRoleLevel + "", nRoleId + "", s_role_name, "6", "6", "6", strDatas[0], strDatas[1]);
            }

        } else {
            OasisSDK.setExtData(mContext, "levelUp", nServerId + "", s_server_name, nRoleLevel + "", nRoleId + "", s_role_name, "6", "6", "6", strDatas[0], strDatas[1]);
        }
    }

    @Override
    public void _Qdexit() {

    }


    @Override
    public void _QddoSdkQuit(Runnable runnable) {
        OasisSDK.exit(mContext, new ExitListener() {

            @Override
            public void fail(String message) {
            }

            @Override
            public void ExitSuccess(String message) {
                // The activity is finished and then the process ends with System.exit(0). A failed
                // exit leaves the game running.
                mContext.finish();
                System.exit(0);
            }
        });
    }

    @Override
    public boolean _QdisSdkQuit() {
        return true;
    }


}
