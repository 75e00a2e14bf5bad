/*
 * Permission screen shown before the game. It switches to landscape and fullscreen, shows a layout
 * built by PermissionHelper, and asks for write access to external storage. PermissionHelper runs
 * the permission flow, so this activity forwards its permission and activity results to it. When
 * the helper calls back, the game's MainActivity starts and this screen finishes.
 */
package com.obsalio.x3dgame.lvzhou;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.xzg.x3dgame.lib.PermissionHelper;

//绿洲MM  申请权限
public class PermissionsActivity extends Activity {
    private static String TAG = PermissionsActivity.class.getSimpleName();
    private String permissionCheckList[] = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //检测必须权限
    private String permissionNecessaryList[] = new String[]{
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(PermissionHelper.createPermissionLayout(this));
        PermissionHelper.addPermissionNecessaryList(permissionNecessaryList);
        PermissionHelper.requestPermissions(this, permissionCheckList, new PermissionHelper.PermissionCallback() {
            @Override
            public void callback() {
                closePermissionsActivity();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void closePermissionsActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes this screen from the back stack, so pressing Back in the game does not
        // return to it.
        finish();
    }
}
