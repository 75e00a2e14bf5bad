/*
 * Checks the permission flow in three places: PermissionsActivity's single storage request, the
 * static lvzPermissionHelper that checks, requests and sorts answers for a host activity, and
 * PermissionAdapter's rows. Permissions are granted or denied through the shadow application.
 * Requests and started activities are then read back from ShadowActivity. Each test calls
 * lvzPermissionHelper.init with its host before any other helper call, and the results are
 * expected on that host.
 */
package com.obsalio.x3dgame.lvzhou;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.obsalio.x3dgame.alpha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Consumes the next started intent and checks that it targets MainActivity.
     * getNextStartedActivity removes what it returns, so each call looks at a later start. A
     * missing start fails with a NullPointerException on the null intent.
     */
    private static void assertStartedMain(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void permissionsActivityAsksStorageAndStartsGameOnAnswer() {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        // The activity is expected to lock itself to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // The permission request also shows up as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Consuming it and then finding the queue empty proves the
        // game was not started before the answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Even a denial is expected to start MainActivity and finish this activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertStartedMain(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helperStartsGameWhenGrantedElseRequestsAndForwards() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The permissions to check come from the permission_array resource, so this test follows
        // whatever that array holds.
        String[] permissions = activity.getResources().getStringArray(R.array.permission_array);
        lvzPermissionHelper.init(activity);
        // With everything granted, checkPermission starts the game at once and requests nothing.
        shadowOf(app).grantPermissions(permissions);
        lvzPermissionHelper.checkPermission(permissions);
        assertStartedMain(activity);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Denying only PHONE must make the helper request just that one, with request code 100.
        shadowOf(app).denyPermissions(PHONE);
        lvzPermissionHelper.checkPermission(permissions);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{PHONE}, request.requestedPermissions);
        // Forwarding a grant for code 100 starts the game but leaves the host open.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertStartedMain(activity);
        assertFalse(activity.isFinishing());

        // The same code with a denial starts MainActivity again and this time finishes the host.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertStartedMain(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsAreClassifiedAskableThenRefused() {
        Activity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        lvzPermissionHelper.init(activity);
        List<String> names = new ArrayList<>();
        List<Integer> statuses = new ArrayList<>();
        // The callback gets refused names and a parallel list of statuses. It only appends, so
        // output from every call accumulates here.
        lvzPermissionHelper.setDialogCallBack((all, status) -> {
            names.addAll(all);
            statuses.addAll(status);
        });
        // PHONE may still show a rationale, so it can be asked again. STORAGE cannot, so it counts
        // as refused for good.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        String[] asked = {STORAGE, Manifest.permission.CAMERA, PHONE};

        // Worked case: STORAGE is denied without a rationale, CAMERA is granted and PHONE is
        // denied with one. The result lists askable PHONE as 0 first and refused STORAGE as 1
        // after, leaves CAMERA out, and starts nothing.
        lvzPermissionHelper.onRequestPermissionsResult(100, asked, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(Arrays.asList(PHONE, STORAGE), names);
        assertEquals(Arrays.asList(0, 1), statuses);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An interrupted request delivers empty arrays: nothing was granted, so the game is not started.
        lvzPermissionHelper.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Another request code is not classified and counts as all granted.
        lvzPermissionHelper.onRequestPermissionsResult(7, asked, new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        // names still has two entries, so code 7 never reached the callback.
        assertStartedMain(activity);
        assertEquals(2, names.size());
    }

    @Test
    public void adapterBindsOneRowPerPermission() {
        // With no window, the RecyclerView is measured and laid out by hand at 480 by 800. Without
        // that, no rows would be bound.
        PermissionAdapter adapter = new PermissionAdapter(app);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // The two lists are parallel by index: STORAGE has status 0 and PHONE has status 1.
        adapter.setData(Arrays.asList(STORAGE, PHONE), Arrays.asList(0, 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());

        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // Row names are numbered from 1 and show a short label in place of the permission string.
        assertEquals("1: 存储", text(first, R.id.item_permission_name));
        assertEquals("2: 电话", text(second, R.id.item_permission_name));
        // Statuses 0 and 1 show different texts, and only status 1 is drawn in
        // x3dgame_color_red_0.
        assertEquals("拒绝", text(first, R.id.item_permission_status));
        assertEquals("不再允许访问", text(second, R.id.item_permission_status));
        int red = app.getColor(com.xzg.x3dgame.R.color.x3dgame_color_red_0);
        assertEquals(red, ((TextView) second.findViewById(R.id.item_permission_status)).getCurrentTextColor());
        assertFalse(red == ((TextView) first.findViewById(R.id.item_permission_status)).getCurrentTextColor());

        // The description must carry exactly one ClickableSpan, over characters 0 to 4.
        Spanned description = (Spanned) ((TextView) first.findViewById(R.id.item_permission_description)).getText();
        ClickableSpan[] links = description.getSpans(0, description.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(0, description.getSpanStart(links[0]));
        assertEquals(4, description.getSpanEnd(links[0]));
    }

    /**
     * Text of the TextView with the given id inside one row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
