/*
 * Checks under Robolectric that the view with id button on each of four screens places a phone
 * call to the number in the phone string. The first test grants CALL_PHONE up front and expects an
 * ACTION_CALL intent whose data is tel: followed by that number. The second test leaves the
 * permission ungranted and drives the permission flow by hand. A click must request CALL_PHONE
 * with request code 10 and start no call. A denied or empty result must still start none, and only
 * a granted result starts the call.
 */
package com.zalmedor.m20.zalmedor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zalmedor.m20.zalmedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallButtonTest {

    /**
     * Two entries, paired below with two result codes, make the result arrays longer than one
     * element.
     */
    private static final String[] CALL = {Manifest.permission.CALL_PHONE, Manifest.permission.CALL_PHONE};

    @Test
    public void everyScreenCallsTheSalon() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        String tel = "tel:" + RuntimeEnvironment.getApplication().getString(R.string.phone);
        for (Class<? extends Activity> screen : new Class[]{MenActivity.class, WomenActivity.class, TatooActivity.class, OffersActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(R.id.button).performClick();
            Intent call = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(tel, call.getData().toString());
        }
    }

    @Test
    public void withoutPermissionItAsksAndCallsOnlyWhenGranted() {
        Activity activity = Robolectric.buildActivity(MenActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.button).performClick();
        assertEquals(10, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertNoCall(shadow);

        activity.onRequestPermissionsResult(10, CALL, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNoCall(shadow);
        // An empty result, as Android delivers when the request is cancelled, must not start a
        // call either.
        activity.onRequestPermissionsResult(10, new String[0], new int[0]);
        assertNoCall(shadow);

        activity.onRequestPermissionsResult(10, CALL, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadow.getNextStartedActivity().getAction());
    }

    private static void assertNoCall(ShadowActivity shadow) {
        // Every queued started intent is drained, so other intents pass the check but a call
        // started by any earlier step fails it.
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
    }
}
