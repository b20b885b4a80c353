/*
 * Checks how MainActivity requests run-time permissions, reacts to the answers and opens an APK
 * for install. It uses Recording, a subclass that captures upload codes instead of sending them. A
 * prompt is answered either by a ShadowApplication grant followed by a direct
 * onRequestPermissionsResult call, or by UnityHost.answerPermissions, which sends back the result
 * for the request intent. Started activities are read from the shadow's queue, which started()
 * uses up as it searches.
 */
package com.pribelix.sbqjsbmu;

import static com.pribelix.sbqjsbmu.UnityHost.answerPermissions;
import static com.pribelix.sbqjsbmu.UnityHost.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permissions.PermissionManifest;

/** Run-time permissions and the APK install, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /** MainActivity that records what it would upload, so that the permission checks can be seen. */
    public static class Recording extends MainActivity {
        /**
         * Holds the codes given to UpLoadPlayerInfo, in call order; the override records them
         * instead of uploading.
         */
        final List<Integer> uploaded = new ArrayList<>();

        @Override
        public void UpLoadPlayerInfo(int playerCustomEvent) {
            uploaded.add(playerCustomEvent);
        }
    }

    private final Recording activity = Robolectric.buildActivity(Recording.class).setup().get();
    private final ShadowApplication app = shadowOf(activity.getApplication());

    /**
     * Flattens several permission groups into one array in the given order, for example
     * InitPermission followed by MustNetPermission, so they can be granted in one call.
     */
    private static String[] all(String[]... groups) {
        return Arrays.stream(groups).flatMap(Arrays::stream).toArray(String[]::new);
    }

    private boolean started(String action) {
        // Takes started activities off the queue one at a time until one matches. A second call
        // therefore sees only the activities started after the match.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sdkInitAsksForInitPermissionsAndTheAnswerStartsBatteryAndTheMustChecks() {
        // The SDK init run during setup has already asked for the init group under request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(PermissionManifest.Group.InitPermission, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Init and must-net permissions are granted but storage is not, so the answer leads to
        // uploads 0, 118 and 120. new int[3] holds three PERMISSION_GRANTED values, which are 0.
        app.grantPermissions(all(PermissionManifest.Group.InitPermission, PermissionManifest.Group.MustNetPermission));
        activity.onRequestPermissionsResult(1, PermissionManifest.Group.InitPermission, new int[3]);
        assertEquals(Arrays.asList(0, 118, 120), activity.uploaded);
        // The sticky broadcast reaches the receiver registered by the answer only once the main
        // looper runs, so level 57 is read after idling.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        ShadowLooper.idleMainLooper();
        assertEquals(57, activity.getBatteryLevel());
    }

    @Test
    public void mustChecksReportMissingStorage() {
        // With nothing granted, the checks upload 0 then 119, instead of the 118 and 120 seen when
        // permissions are granted.
        activity.checkMustPermissionState();
        assertEquals(Arrays.asList(0, 119), activity.uploaded);
    }

    @Test
    public void needPermissionsGrantedAreEachLogged() {
        // checkNeedPermissionState starts a request, and answerPermissions grants it and sends
        // back the result. Each granted permission is then logged, and onGranted appears under the
        // tanwan tag.
        activity.checkNeedPermissionState();
        answerPermissions(activity, true);
        assertTrue(logs("permission").contains("permission.name: " + Manifest.permission.READ_PHONE_STATE + ", permission.granted: true"));
        assertTrue(logs("tanwan").contains("onGranted"));
    }

    @Test
    public void needPermissionsDeniedAskAgainOrOpenSettingsWhenDeniedForGood() {
        // READ_PHONE_STATE is marked for a rationale, so its denial counts as one that may be
        // asked again. WRITE_EXTERNAL_STORAGE is not marked, so its denial counts as final and
        // opens the app details settings screen. Its log text runs "permission.name" straight into
        // the name, with no separator.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        activity.checkNeedPermissionState();
        answerPermissions(activity, false);
        assertTrue(logs("permission").contains("Denied permission without ask never again permission.name: " + Manifest.permission.READ_PHONE_STATE));
        assertTrue(logs("permission").contains("ask never again. Need to go to the settings. permission.name" + Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(logs("tanwan").contains("onDenied"));
        assertTrue(started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
    }

    @Test
    public void installPermissionIsAskedForOnlyWhenMissing() {
        // While the grant is missing, the install group is requested. Once it is granted, a second
        // check makes no new request, so the last request stays the very same object.
        activity.checkInstallApkPermissionState();
        assertArrayEquals(PermissionManifest.Group.InstallApkPermission, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        app.grantPermissions(PermissionManifest.Group.InstallApkPermission);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.checkInstallApkPermissionState();
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void installApkOpensAnExistingApkThroughTheFileProvider() throws Exception {
        // The APK is written under getFilesDir, which the provider exposes under the files path.
        // The expected URI is therefore the provider authority followed by /files/update.apk,
        // typed as a package archive.
        app.grantPermissions(PermissionManifest.Group.InstallApkPermission);
        File apk = new File(activity.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        activity.InstallApk(apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.pribelix.sbqjsbmu.provider/files/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A path to a file that does not exist starts nothing.
        activity.InstallApk(new File(activity.getFilesDir(), "missing.apk").getPath());
        assertFalse(started(Intent.ACTION_VIEW));
    }
}
