/*
 * Static helper that checks runtime permissions against one stored activity, requests the missing
 * ones and sorts the answers. Call init first, then checkPermission, and the activity must forward
 * onRequestPermissionsResult here. When nothing is missing, or the requested permissions all come
 * back granted, it starts MainActivity. Otherwise it builds parallel name and status lists and
 * passes them to the registered dialogCallBack. Every field is static, so state reflects the
 * latest call.
 */
package com.obsalio.x3dgame.lvzhou;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class lvzPermissionHelper {
    private static Activity mActivity;
    /**
     * Request code passed to requestPermissions; results with any other code skip the
     * per-permission sorting.
     */
    private final static int permissionCode = 100;
    private static String[] permissionArray;
    //尚未授予、需要请求的权限
    private static List<String> no_permissionList = new ArrayList<>();
    /**
     * Denied permissions for which the system no longer offers a rationale; kept apart from
     * no_permissionList.
     */
    private static List<String> deny_access_permissionList = new ArrayList<>();
    /**
     * Parallel to all_permission_list: entry i is the status of name i, 0 meaning it may be
     * requested again and 1 meaning denied.
     */
    private static List<Integer> all_permission_status = new ArrayList<>();
    private static List<String> all_permission_list = new ArrayList<>();
    private static boolean allGrant = false;
    /**
     * Status of the permission being sorted: 0 granted, -1 denied but a rationale may be shown, -2
     * denied with shouldShowRequestPermissionRationale false.
     */
    private static int permission_status = 0;
    private static String TAG = "PermissionHelper";

    //权限未全部授予时的回调
    private static dialogCallBack dialogCallBack = null;

    //定义接口
    public interface dialogCallBack {
        void showPermissionDialog(List<String> allPermissionList, List<Integer> allPermissionStatus);
    }

    /*
    * @des 初始化
     * */
    public static void init(Activity context) {
        // Must be called before checkPermission, which calls checkSelfPermission on this activity.
        lvzPermissionHelper.mActivity = context;
    }

    /*
     * @des 检查需要的权限，未授予则发起申请
     * */
    public static void checkPermission(String[] permissions) {
        //初始化list先清空
        no_permissionList.clear();
        permissionArray = permissions;
        //判断sdk是否大于等于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissionArray) {
                if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    no_permissionList.add(permission);
                }
            }
        }
        // Below API 23 nothing is checked, so the list stays empty and the game starts at once.
        if (no_permissionList.size() == 0) {
            Log.e("PermissionResult", "checkPermission: ");
            closePermission();
        } else {
            Log.e("PermissionResult", "initPermission: ");
            initPermission();
        }
    }

    public static void initPermission() {
        // Narrows permissionArray to only the missing permissions before requesting them.
        permissionArray = no_permissionList.toArray(new String[no_permissionList.size()]);
        //判断sdk是否大于等于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("PermissionResult", "initPermission: 申请");
            //去requestpermission里申请
            mActivity.requestPermissions(permissionArray, permissionCode);
        }
    }

    /*
    * 跳转到主页面
    * */
    public static void closePermission() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        // Started from the stored activity, which this method does not finish.
        mActivity.startActivity(intent);
    }

    /*
    * @des 权限申请结果处理
     * */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // True by default, except for the empty arrays of an interrupted request, which grant nothing.
            allGrant = permissions.length > 0;
            //初始化权限list
            no_permissionList.clear();
            deny_access_permissionList.clear();

            Log.e("PermissionResult", "onRequestPermissionsResult code: " + requestCode);
            Log.e("PermissionResult", "onRequestPermissionsResult length : " + permissions.length);
            Log.e("PermissionResult", "返回值0 为权限申请成功 -1 为失败");
            for (int i = 0; i < permissions.length; i++) {
                Log.e("PermissionResult", "onRequestPermission: " + i + ":" + permissions[i] + ":结果:" + grantResults[i]);
            }

            // Example: A granted, B denied with a rationale, C denied without one. A changes
            // nothing, B goes to no_permissionList and C to deny_access_permissionList, giving
            // names [B, C] with statuses [0, 1].
            if (requestCode == permissionCode) {
                for (int i = 0; i < permissions.length; i++) {
                    // Reset for each permission so one denial does not mark the next granted
                    // permission.
                    permission_status = 0;
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allGrant = false;
                        permission_status = -1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && !mActivity.shouldShowRequestPermissionRationale(permissions[i])) {
                            permission_status = -2;
                        }
                    }
                    if (permission_status == -1) {
                        if (!allGrant) {
                            if (!no_permissionList.contains(permissions[i])) {
                                no_permissionList.add(permissions[i]);
                            }
                        }
                    } else if (permission_status == -2) {
                        if (!allGrant) {
                            if (!deny_access_permissionList.contains(permissions[i])) {
                                deny_access_permissionList.add(permissions[i]);
                                // Drops from the requestable list any name now in the denied list,
                                // so a permission sits in only one of the two.
                                for (int j = 0; j < no_permissionList.size(); j++){
                                    if(deny_access_permissionList.contains(no_permissionList.get(j))){
                                        no_permissionList.remove(no_permissionList.get(j));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Log.e("PermissionResult", "allGrant:" + allGrant);
            // A different request code with non-empty results leaves allGrant true, so
            // MainActivity is started here too.
            if (allGrant) {
                //全部赋予权限 ，退出授权页面
                closePermission();
            } else {
                all_permission_list.clear();
                all_permission_status.clear();
                // Each branch puts requestable entries before denied ones; if both lists are
                // empty, the callback still runs with empty lists.
                if (no_permissionList.size()>0&&deny_access_permissionList.size()>0){
                    for (int i = 0; i < no_permissionList.size(); i++) {
                        //普通权限列表
                        all_permission_list.add(no_permissionList.get(i));
                        all_permission_status.add(0);//0代表可以申请权限
                    }
                    for (int j = 0; j < deny_access_permissionList.size(); j++){
                        //拒绝权限列表
                        all_permission_list.add(deny_access_permissionList.get(j));
                        all_permission_status.add(1);//1代表拒绝访问
                    }
                }else if (no_permissionList.size()>0&&deny_access_permissionList.size()==0){
                    for (int i = 0; i < no_permissionList.size(); i++) {
                        //普通权限列表
                        all_permission_list.add(no_permissionList.get(i));
                        all_permission_status.add(0);//0代表可以申请权限
                    }
                }else if (no_permissionList.size()==0&&deny_access_permissionList.size()>0){
                    for (int j = 0; j < deny_access_permissionList.size(); j++){
                        //拒绝权限列表
                        all_permission_list.add(deny_access_permissionList.get(j));
                        all_permission_status.add(1);//1代表拒绝访问
                    }
                }
                // With no callback registered, a partial grant ends here without starting
                // MainActivity.
                if (dialogCallBack != null) {
                    dialogCallBack.showPermissionDialog(all_permission_list, all_permission_status);
                }
            }
        } catch (Exception e) {
            // An exception anywhere above is only logged, and the steps after it, including
            // starting MainActivity or calling the callback, are skipped.
            Log.e("PermissionResult", e.getMessage());
            e.printStackTrace();
        }
    }

    //设置dialog显示的对象
    public static void setDialogCallBack(dialogCallBack dialogCallBack) {
        // Static, so the object registered last receives every later result.
        lvzPermissionHelper.dialogCallBack = dialogCallBack;
    }
}
