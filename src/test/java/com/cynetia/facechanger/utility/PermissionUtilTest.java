/*
 * Robolectric tests of PermissionUtil against the test application: the shadow grants or denies
 * the two storage permissions and phone state, and each check must report that state, while the
 * last test pins that the SDK under test counts as one with runtime permissions.
 */
package com.cynetia.facechanger.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checksAnswerTrueWhenGranted() {
        // Each test sets all three permissions itself, so results do not hang on the manifest or
        // on test order.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        assertTrue(PermissionUtil.isReadExternalStoragePermission(app));
        assertTrue(PermissionUtil.isWriteExternalStoragePermission(app));
        assertTrue(PermissionUtil.isReadPhoneStatePermission(app));
    }

    @Test
    public void checksAnswerFalseWhenDenied() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        assertFalse(PermissionUtil.isReadExternalStoragePermission(app));
        assertFalse(PermissionUtil.isWriteExternalStoragePermission(app));
        assertFalse(PermissionUtil.isReadPhoneStatePermission(app));
    }

    @Test
    public void runtimePermissionsApplyOnTheTestedSdk() {
        // Holds only while the SDK Robolectric runs is one isMarshMallow accepts.
        assertTrue(PermissionUtil.isMarshMallow());
    }
}
