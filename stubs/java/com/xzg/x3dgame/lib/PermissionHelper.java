// Stand-in for the game engine's permission helper (com.xzg.x3dgame, a host program that is not
// rebuilt): it asks Android for the permissions not granted yet and calls back when the answer
// comes, or at once when all are granted.
package com.xzg.x3dgame.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    private static final int REQUEST_CODE = 1001;
    private static final List<String> necessaryList = new ArrayList<>();
    private static PermissionCallback sCallback;

    public interface PermissionCallback {
        void callback();
    }

    public static View createPermissionLayout(Activity activity) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText("正在检查游戏所需权限");
        return view;
    }

    public static void addPermissionNecessaryList(String[] permissions) {
        necessaryList.addAll(Arrays.asList(permissions));
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        List<String> wanted = new ArrayList<>(Arrays.asList(permissions));
        wanted.addAll(necessaryList);
        for (String permission : wanted) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.callback();
        } else {
            sCallback = callback;
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && sCallback != null) {
            PermissionCallback callback = sCallback;
            sCallback = null;
            callback.callback();
        }
    }

    /** Coming back from the system settings has nothing pending here. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
