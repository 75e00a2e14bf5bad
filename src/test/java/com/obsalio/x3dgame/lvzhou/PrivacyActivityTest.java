/*
 * Exercises the launcher screen PrivacyActivity: the first-run consent dialog with its two
 * scrollable texts, the choice kept in the privacy SharedPreferences, and the delayed start of
 * MainActivity or exit. Time moves only by idling the main looper for given milliseconds, so the
 * 500, 2000 and 3000 ms delays can be pinned to the millisecond. Each test relies on starting with
 * no stored choice.
 */
package com.obsalio.x3dgame.lvzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsalio.x3dgame.alpha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PrivacyActivity launch() {
        // Uses the package manager's launcher intent, so the start matches a launch from the home
        // screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(PrivacyActivity.class, launcher).setup().get();
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The activity is expected to use this same file name.
        return app.getSharedPreferences("privacy", 0);
    }

    private static void runFor(long ms) {
        // Runs the main-looper tasks due within ms and advances the clock by that much.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private Dialog shownDialog() {
        // The dialog is not there at launch, so 500 ms pass before looking for it.
        runFor(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Besides the target, this also requires the activity to be finishing.
     */
    private void assertStartedMain(PrivacyActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherIsPrivacyActivityInGameApplication() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PrivacyActivity.class.getName(), launcher.getComponent().getClassName());
        // Launching must also create the application as a GameApplication.
        assertTrue(launch().getApplication() instanceof GameApplication);
    }

    @Test
    public void firstRunDialogSwitchesTabsAndKeepsScrollOffsets() {
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        Dialog dialog = shownDialog();
        // Not cancelable, so back or an outside touch cannot dismiss it without a choice.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView privacyTab = dialog.findViewById(R.id.privacy_yinsi);
        TextView userTab = dialog.findViewById(R.id.privacy_user);
        TextView privacyText = dialog.findViewById(R.id.privacy_content);
        ScrollView privacyScroll = dialog.findViewById(R.id.privacy_scrollview);
        ScrollView userScroll = dialog.findViewById(R.id.user_scrollview);
        // Compared with AssetUtils' own reading and then checked to be non-empty. A missing asset
        // reads as an empty string on both sides, and that must not pass.
        assertEquals(AssetUtils.getStringFromAsset(app, "user_pricy.txt"), privacyText.getText().toString());
        assertTrue(privacyText.getText().length() > 0);

        // Each scroll is written to privacy_y at once, with no looper turn needed.
        privacyScroll.scrollTo(0, 120);
        assertEquals(120, prefs().getInt("privacy_y", 0));
        // Switching tabs shows the user agreement, colours the chosen tab orange and the other
        // grey, and hides the privacy scroll. runFor(0) runs the work the click posted.
        userTab.performClick();
        runFor(0);
        assertEquals(AssetUtils.getStringFromAsset(app, "user_agreement.txt"),
                ((TextView) dialog.findViewById(R.id.user_content)).getText().toString());
        int orange = app.getColor(com.xzg.x3dgame.R.color.x3dgame_color_orange);
        int grey = app.getColor(com.xzg.x3dgame.R.color.x3dgame_color_grey_0);
        assertEquals(orange, userTab.getCurrentTextColor());
        assertEquals(grey, privacyTab.getCurrentTextColor());
        assertTrue(userScroll.isShown());
        assertFalse(privacyScroll.isShown());

        // The user tab keeps its own offset under user_y.
        userScroll.scrollTo(0, 80);
        assertEquals(80, prefs().getInt("user_y", 0));
        privacyTab.performClick();
        runFor(0);
        assertEquals(orange, privacyTab.getCurrentTextColor());
        assertEquals(grey, userTab.getCurrentTextColor());
        assertTrue(privacyScroll.isShown());
        // Switching back restores each stored offset: 120 for privacy, and 80 for user below.
        assertEquals(120, privacyScroll.getScrollY());
        userTab.performClick();
        runFor(0);
        assertEquals(80, userScroll.getScrollY());
    }

    @Test
    public void agreeStoresConsentShowsNoticeAndLaterLaunchSkipsDialog() {
        PrivacyActivity activity = launch();
        Dialog dialog = shownDialog();
        // Agreeing stores status true, closes the dialog and shows the gongao drawable in
        // at_splash.
        dialog.findViewById(R.id.privacy_agree).performClick();
        assertTrue(prefs().getBoolean("status", false));
        assertFalse(dialog.isShowing());
        ImageView notice = activity.findViewById(R.id.at_splash);
        assertEquals(R.drawable.gongao, shadowOf(notice.getDrawable()).getCreatedFromResId());
        // MainActivity starts exactly 2000 ms after agreeing: nothing at 1999 ms, the start at
        // 2000.
        runFor(1999);
        assertNull(shadowOf(activity).getNextStartedActivity());
        runFor(1);
        assertStartedMain(activity);

        // A launch with consent stored shows no dialog, so the shown count stays at the first
        // launch's one. The game still starts 2000 ms later.
        PrivacyActivity later = launch();
        runFor(2000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertStartedMain(later);
    }

    @Test
    public void refuseStoresNothingAndExitsThreeSecondsLater() {
        launch();
        Dialog dialog = shownDialog();
        // Refusing shows a toast, closes the dialog and stores no status, so the next launch would
        // ask again.
        dialog.findViewById(R.id.privacy_refuse).performClick();
        assertEquals("3秒后游戏将自动退出", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(prefs().contains("status"));
        // The exit comes exactly 3000 ms after the click: not at 2999 ms, then at the next
        // millisecond.
        assertFalse(NoExit.exits(() -> runFor(2999)));
        assertTrue(NoExit.exits(() -> runFor(1)));
    }
}
