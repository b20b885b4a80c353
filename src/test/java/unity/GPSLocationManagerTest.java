/*
 * Checks starting and stopping location updates, provider choice, the permission checks and the
 * GPS settings shortcut, all through MainActivity's calls. Fixes are fed in with
 * ShadowLocationManager, reach the game only after the main looper runs, and are read back from
 * the UnityPlayer log. GPSLocationManager keeps a static instance that would otherwise carry one
 * test's activity into the next, so the constructor clears it first.
 */
package unity;

import static com.pribelix.sbqjsbmu.UnityHost.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.pribelix.sbqjsbmu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** GPS, through MainActivity's calls. */
@RunWith(RobolectricTestRunner.class)
public class GPSLocationManagerTest {

    private final MainActivity activity;
    private final ShadowLocationManager locations;

    public GPSLocationManagerTest() {
        // The shared manager outlives one test's activity.
        ReflectionHelpers.setStaticField(GPSLocationManager.class, "gpsLocationManager", null);
        // The activity is built only after the reset, so its calls create the shared manager anew
        // around this activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Only longitude and latitude are set, the two values the message to the game carries.
     */
    private static Location fix(String provider, double longitude, double latitude) {
        Location location = new Location(provider);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    @Test
    public void fixesReachUnityUntilStopped() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.setGpsLocateType(GPSLocateType.GPS);
        assertTrue(activity.startGpsLocate(1000, 0));
        // 116.4 and 39.9 come out in OnLocationChanged as longitude, then latitude. After
        // stopGpsLocate, the fix at 1.5, 2.5 must not reach the game.
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 116.4, 39.9));
        ShadowLooper.idleMainLooper();
        assertTrue(logs("UnityPlayer").contains("GameManager.OnLocationChanged({[\"longitude\"] = 116.4, [\"latitude\"] = 39.9})"));
        activity.stopGpsLocate();
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 1.5, 2.5));
        ShadowLooper.idleMainLooper();
        assertFalse(logs("UnityPlayer").contains("1.5"));
    }

    @Test
    public void withoutPermissionNothingIsAskedOfTheProvider() {
        // Without a location grant, starting returns false and registers no listener with any
        // provider. A coarse grant alone is enough for isLocatePermissionAccess.
        assertFalse(activity.isLocatePermissionAccess());
        assertFalse(activity.startGpsLocate(1000, 0));
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(activity.isLocatePermissionAccess());
    }

    @Test
    public void eachLocateTypeAsksItsProvider() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The array is indexed by locate type, so GPS through PASSIVE run from 0 to 3 in this
        // order.
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.FUSED_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (int type = GPSLocateType.GPS; type <= GPSLocateType.PASSIVE; type++) {
            activity.setGpsLocateType(type);
            // Each start moves the single listener to the new type's provider. After the loop only
            // one listener remains, so a restart drops the earlier registration.
            assertTrue(activity.startGpsLocate(0, 0));
            assertEquals(1, locations.getLocationUpdateListeners(providers[type]).size());
        }
        assertEquals(1, locations.getLocationUpdateListeners().size());
    }

    @Test
    public void gpsProviderOnAndOffPermissionRequestAndSettings() {
        // isGpsEnabled follows the GPS provider's enabled flag.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(activity.isGpsEnabled());
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(activity.isGpsEnabled());
        // Fine and coarse location are requested together, in that order. openGPS opens the
        // location source settings screen.
        activity.requestLocatePermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.openGPS();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
