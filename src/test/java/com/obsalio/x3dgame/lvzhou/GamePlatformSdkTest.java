/*
 * Drives the game's platform layer under Robolectric, the way the engine would: each test sets up
 * MainActivity, calls the _Qd methods of the object PlatformHelper hands out, and checks the
 * results in lines captured by ShadowLog. OasisSDK holds the calls that reach the sign-in SDK.
 * PlatformHelper holds what goes back to the engine. kk, ditch_tag and GamePlatformSdk's own name
 * hold other messages. Comparisons go by message text only, oldest first, so each expected
 * sequence must match exactly.
 */
package com.obsalio.x3dgame.lvzhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.oasissdk.common.OasisSDK;
import com.xzg.x3dgame.lib.IQdSDKAbstract;
import com.xzg.x3dgame.lib.PlatformHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlatformSdkTest {
    /**
     * Built in a field initializer, so JUnit's new instance per test gives each test a new
     * activity. setup() runs create, start, postCreate, resume and visible, which is why onCreate
     * through onResume are already logged when a test body starts.
     */
    private final ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Declared after game, so it is fetched only once the activity has been set up.
     */
    private final IQdSDKAbstract sdk = PlatformHelper.getSdk();

    /**
     * Keeps only the message text of each line logged under tag, in logging order, so whole
     * sequences can be compared with List.of.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /**
     * Gives the newest message under tag. When nothing was logged under it, get(-1) throws
     * IndexOutOfBoundsException, so the test fails with that error instead of an assertion.
     */
    private static String last(String tag) {
        List<String> messages = logs(tag);
        return messages.get(messages.size() - 1);
    }

    /**
     * Sends the same role every time and varies only the level. The expected reports show guild_9
     * arriving as the two fields guild and 9.
     */
    private void roleInfo(int level) {
        sdk._QdsetUserInfo(1, 1001, 3, "", "0", "hero", "s3", level, "guild_9");
    }

    @Test
    public void gameScreenInitsSdkFromStringsAndForwardsLifecycle() {
        assertTrue(sdk instanceof GamePlatformSdk);
        assertEquals("lvzhou", last("ditch_tag"));
        // The init result is logged under the class's canonical name, with a success: prefix
        // before the SDK's message.
        assertEquals("success: init 10001", last(GamePlatformSdk.class.getCanonicalName()));
        // These callbacks are chained, so each must reach OasisSDK in this order. The list below
        // is exact, so a missing, extra or reordered call fails.
        game.newIntent(new Intent("open")).pause().stop().destroy();
        assertEquals(List.of("onCreate", "initInterface 10001 lvzhou_app_key", "onStart", "onResume",
                "onNewIntent open", "onPause", "onStop", "onDestroy"), logs("OasisSDK"));
    }

    @Test
    public void loginHandsThePairsToTheEngine() {
        sdk._QdopenLogin();
        // The engine gets one comma-separated string after the loginResult prefix. Split with
        // limit -1 keeps trailing empty fields, so an empty last value still counts toward the
        // twelve entries.
        String[] pairs = last("PlatformHelper").substring("loginResult ".length()).split(",", -1);
        assertEquals(12, pairs.length);
        String[] keys = {"appid", "uid", "token", "time", "sessid", "appkey"};
        // Even indexes hold the keys in the order above and odd indexes hold their values, none of
        // them empty. For example, pairs[1] is 10001 and pairs[11] is lvzhou_app_key.
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], pairs[2 * i]);
            assertFalse(pairs[2 * i + 1].isEmpty());
        }
        assertEquals("10001", pairs[1]);
        assertEquals("lvzhou_app_key", pairs[11]);
    }

    @Test
    public void firstRoleInfoCreatesRoleThenLevelsUp() {
        roleInfo(1);
        // A first report at level 1 goes out as createRole. The next one, at a higher level, goes
        // out as levelUp.
        assertEquals("setExtData createRole,3,s3,1,1001,hero,6,6,6,guild,9", last("OasisSDK"));
        roleInfo(2);
        assertEquals("setExtData levelUp,3,s3,2,1001,hero,6,6,6,guild,9", last("OasisSDK"));
    }

    @Test
    public void payFillsTheOrderAndIsAnsweredUnpaid() {
        roleInfo(7);
        // Worked order: price 600 becomes amount, gold60 becomes productid and order42 becomes
        // billno. extrainfo is server, role id and billno joined by underscores, 3_1001_order42.
        // rolelevel 7 comes from the roleInfo call above, and istest and uid are expected empty.
        sdk._QdopenPay("gold60", 1, 600, 999, 3, 1001, "", "", "", "60 gold", 6f, "hero", "order42", "", "", "");
        String order = "appid=10001&appkey=lvzhou_app_key&agent=lvzhou&amount=600&productid=gold60"
                + "&billno=order42&extrainfo=3_1001_order42&subject=60 gold&istest=&roleid=1001"
                + "&rolename=hero&rolelevel=7&serverid=3&uid=";
        assertEquals("payment " + order, last("OasisSDK"));
        // The answer is logged under kk as a fixed prefix followed by the listener's message, so
        // the whole unpaid order text is checked again.
        assertEquals("充值界面关闭unpaid " + order, last("kk"));
    }

    @Test
    public void logoutFromGameOrSdkAsksReloginAndResetsRoleReport() {
        // A first report at level 5 is expected as enterServer, not createRole. So the kind
        // depends on both the level and whether a report came before.
        roleInfo(5);
        assertTrue(last("OasisSDK").startsWith("setExtData enterServer,"));
        // A logout asked by the game must make the helper log relogin once, after its init line.
        sdk._Qdlogout("");
        assertEquals(List.of("init MainActivity", "relogin"), logs("PlatformHelper"));
        roleInfo(5);
        assertTrue(last("OasisSDK").startsWith("setExtData enterServer,"));
        // A logout made inside the SDK reaches the game through its user listener and must also
        // ask for relogin, giving a second relogin line.
        OasisSDK.logout();
        assertEquals(List.of("init MainActivity", "relogin", "relogin"), logs("PlatformHelper"));
        // Level 1 now yields createRole, so the SDK-side logout also reset the role-report state.
        roleInfo(1);
        assertTrue(last("OasisSDK").startsWith("setExtData createRole,"));
    }

    @Test
    public void quitAsksTheSdkAndEndsTheProcessWhenConfirmed() {
        // The SDK is expected to own the quit prompt.
        assertTrue(sdk._QdisSdkQuit());
        sdk._QddoSdkQuit(null);
        // Cancelling the first prompt must leave the activity running. idle() runs any work posted
        // by the click before the check.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.get().isFinishing());

        sdk._QddoSdkQuit(null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the second prompt must reach System.exit. NoExit turns that call into a
        // caught exception so the test JVM survives, and the activity must also be finishing.
        assertTrue(NoExit.exits(() -> {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertTrue(game.get().isFinishing());
    }
}
