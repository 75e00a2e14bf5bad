// Stand-in for the game engine's platform sdk type (com.xzg.x3dgame, a host program that is not
// rebuilt): the calls the engine and its game script make on the sdk given to PlatformHelper.init.
package com.xzg.x3dgame.lib;

import android.app.Activity;
import android.content.Intent;

public abstract class IQdSDKAbstract {
    public abstract void _Qdinit(Activity a);

    public abstract void _QdopenLogin();

    public abstract void _QdonResume();

    public abstract void _QdonPause();

    public abstract void _QdonDestory();

    public abstract void _QdonStart();

    public abstract void _QdonStop();

    public abstract void _QdonRestart();

    public abstract void _QdonNewIntent(Intent intent);

    public abstract void _Qdlogout(String info);

    public abstract void _QdonActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void _QdshowDialog(String title, String text);

    public abstract void _QdopenUserPanel();

    public abstract void _QdopenYYBLogin(int flag);

    public abstract void _QdopenPay(String pay_info, int itemid, int price, int app_id, int server_id, int role_id, String entrp_spid, String entrp_cp_id, String entrp_prod_id, String subject, float dst_price, String desc, String extra, String contract_id, String channel_ext_info, String insiderExt);

    public abstract void _QdCallSdkFuncFromLua(String funcName, String data, String extraInfo);

    public abstract void _QdsetUserInfo(int nGsid, int nRoleId, int nServerId, String s_info, String s_vip_level, String s_role_name, String s_server_name, int nRoleLevel, String strExtData);

    public abstract void _Qdexit();

    public abstract void _QddoSdkQuit(Runnable runnable);

    public abstract boolean _QdisSdkQuit();
}
