/*
 * Checks the device, app, network, clipboard, toast and brightness queries on MainActivity against
 * values planted through Robolectric shadows just before each call. Every test works on a freshly
 * set-up activity and changes only the system state it needs through shadowOf, so the tests do not
 * affect one another. The nested SettingsWithoutWriteGrant shadow is switched on by a single
 * test's Config annotation. It makes system-settings writes throw, so the brightness code's
 * refused-write path can be exercised.
 */
package com.pribelix.sbqjsbmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import unity.NetWorkUtil;

/** The device, app and network queries that Unity makes on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceQueriesTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity.
     * setup() has already driven it through create, start, post-create, resume and visible before
     * any assertion runs.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void deviceInfoIsRead() {
        // The Build fields hold Robolectric's defaults, so these checks show that each query
        // passes the matching Build value through unchanged.
        assertEquals(Build.VERSION.RELEASE, activity.getSystemVersion());
        assertEquals(Build.MODEL, MainActivity.onGetModelInfo());
        assertEquals(Build.HARDWARE, MainActivity.onGetCpuInfo());
        // The data directory is registered with 100 blocks in total, 20 free and 10 available. The
        // expected size is therefore 10 × ShadowStatFs.BLOCK_SIZE, which shows that the query
        // counts available blocks, not free ones, and multiplies them by the block size.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        assertEquals(String.valueOf(10L * ShadowStatFs.BLOCK_SIZE), MainActivity.onGetAvailableInternalMemorySize());
        // No renderer can be read here, and the query is expected to give an empty string rather
        // than null.
        assertEquals("", MainActivity.onGetGpuRenderInfo());
    }

    @Test
    public void deviceIdIsReadWhereTheSystemAllowsIt() {
        // The id is planted first so that only the permission changes between the two reads. With
        // read-phone-state withheld, the query must give an empty string instead of throwing; once
        // it is granted, the planted id comes back as is.
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setDeviceId("866012345678901");
        telephony.setReadPhoneStatePermission(false);
        assertEquals("", MainActivity.onGetIMEIInfo());
        telephony.setReadPhoneStatePermission(true);
        assertEquals("866012345678901", MainActivity.onGetIMEIInfo());
    }

    @Test
    public void anEmulatorIsToldFromAPhoneAndHasNoNotch() {
        // A default Robolectric build does not count as an emulator. Setting an emulator-style
        // fingerprint turns isSimulator to 1, while the notch size stays 0 in both cases.
        assertEquals(0, activity.isSimulator());
        assertEquals(0, activity.getNotchSize());
        ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:15/AE3A/1:userdebug/dev-keys");
        assertEquals(1, activity.isSimulator());
        assertEquals(0, activity.getNotchSize());
    }

    @Test
    public void restartSchedulesTheLaunchIntentThenEndsTheProcess() {
        // RestartApp must leave a scheduled alarm whose PendingIntent carries an intent for
        // MainActivity, and must kill the current process. ShadowProcess records the kill instead
        // of ending the test JVM.
        activity.RestartApp();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void eachNetworkTypeHasItsCode() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row holds the connectivity type, the mobile subtype (0 for Wi-Fi) and the
        // NetWorkUtil code that getNetWorkType should give. The last row shows that an unknown
        // mobile subtype falls back to the generic mobile code, not to NONE.
        int[][] cases = {
                {ConnectivityManager.TYPE_WIFI, 0, NetWorkUtil.NETWORK_WIFI},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, NetWorkUtil.NETWORK_2G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, NetWorkUtil.NETWORK_3G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, NetWorkUtil.NETWORK_4G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, NetWorkUtil.NETWORK_5G},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN, NetWorkUtil.NETWORK_MOBILE}};
        for (int[] c : cases) {
            // The active network is replaced on every pass, so each row is checked on its own.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    c[0], c[1], true, NetworkInfo.State.CONNECTED));
            assertEquals(c[2], activity.getNetWorkType());
        }
        // With no active network the type is NETWORK_NONE, and the level over 5 buckets is 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetWorkUtil.NETWORK_NONE, activity.getNetWorkType());
        assertEquals(0, activity.getNetLevel(5));
    }

    @Test
    public void wifiLevelNeedsAnAccessPoint() {
        WifiInfo info = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // Without a BSSID the Wi-Fi level is -1. With an access point it must equal the platform's
        // own bucketing of the RSSI, so -50 dBm over 5 levels gives whatever
        // WifiManager.calculateSignalLevel gives.
        shadowOf(info).setBSSID(null);
        assertEquals(-1, activity.getWifiLevel(5));
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setRssi(-50);
        assertEquals(WifiManager.calculateSignalLevel(-50, 5), activity.getWifiLevel(5));
    }

    @Test
    public void appInfoAndSettingsAreRead() {
        // An absent config key gives an empty string, not null or an exception.
        assertEquals("sbqjsbmu", activity.getPackageNameByPackageInfo());
        assertEquals("official", MainActivity.getChannelName(activity));
        assertEquals("", ConfigMgr.getInstance(activity).getValue("NO_SUCH_KEY"));
    }

    @Test
    public void clipboardReadsTextCopiedHereAndInAnotherApp() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip placed directly on the ClipboardManager plays the part of text copied in another
        // app. The second read shows that copyTextToClipboard replaces that clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("other app", "from elsewhere"));
        assertEquals("from elsewhere", activity.getTextFromClipboard());
        activity.copyTextToClipboard("code-42");
        assertEquals("code-42", activity.getTextFromClipboard());
    }

    @Test
    public void toastsShowTheText() {
        // Show puts a fixed prefix before its argument, while ShowToast shows its argument as
        // given. getTextOfLatestToast reads whichever toast was made last.
        activity.Show("hi");
        assertEquals("调试了android中的函数：hi", ShadowToast.getTextOfLatestToast());
        activity.ShowToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brightnessIsSetForTheWindowOrFollowsTheSystem() throws Exception {
        // A set value such as 128 is read back unchanged. -1 hands brightness back to the system,
        // so the next read gives the system setting planted just before it, 200.
        activity.TrySetBrightness(128);
        assertEquals(128, activity.TryGetBrightness());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        activity.TrySetBrightness(-1);
        assertEquals(200, activity.TryGetBrightness());
        // Starting from automatic mode, setScreenManualMode must write manual mode into the system
        // settings.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        activity.setScreenManualMode();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    @Config(shadows = SettingsWithoutWriteGrant.class)
    public void manualModeWithoutTheWriteGrantKeepsTheAutomaticMode() throws Exception {
        // The starting mode goes in as a string before the activity's own write meets the refusal.
        // setScreenManualMode must then swallow the SecurityException rather than propagate it,
        // and automatic mode must remain.
        Settings.System.putString(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                String.valueOf(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC));
        activity.setScreenManualMode();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    /** System settings as an app without the write-settings grant sees them: writes are refused. */
    @Implements(Settings.System.class)
    public static class SettingsWithoutWriteGrant extends ShadowSettings.ShadowSystem {
        /**
         * Only the per-user string write is replaced; the rest of ShadowSystem's storage is kept,
         * so reads still see values stored earlier.
         */
        @Implementation
        protected static boolean putStringForUser(ContentResolver resolver, String name, String value, int userHandle) {
            throw new SecurityException("no WRITE_SETTINGS grant");
        }
    }
}
