/*
 * Finds the launcher activity from the manifest at run time, so it follows any change of launcher,
 * and builds it with the launcher intent. Then it walks the view tree depth first. Only views that
 * are shown are printed, and a hidden group hides its whole subtree. The activity's window is
 * printed first, then the latest dialog if it is still showing.
 */
package com.obsalio.x3dgame.lvzhou;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command, not a test (its name keeps it out of the plain test run): launches
 * the manifest's launcher activity as Android would, lets 600 ms pass and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails with ClassNotFoundException or ClassCastException if the manifest names a class
        // that is missing or is not an Activity.
        Class<? extends Activity> launched = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launched, launcher).setup().get();
        // 600 ms covers the 500 ms that PrivacyActivityTest waits for the consent dialog to
        // appear.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        System.out.println("== " + launched.getSimpleName() + " in " + app.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible or not attached, so one
        // check covers the whole path.
        if (!view.isShown()) return;
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
