/*
 * Wraps the system LocationManager in one process-wide instance that holds its Activity only
 * weakly. Callers pick a provider code with setLocateType, then call start, which checks
 * permission, cancels any earlier subscription and registers a new GPSLocation around their
 * listener. stop removes that subscription. Permission requests and the settings screen are
 * skipped once the Activity has been collected.
 */
package unity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

/**
 * GPS定位
 */

public class GPSLocationManager {
    private static GPSLocationManager gpsLocationManager;
    private static Object objLock = new Object();
    private LocationManager locationManager;
    //定位提供者
    private static int mLocateType;
    private WeakReference<Activity> mContext;
    private GPSLocation mGPSLocation;

    private GPSLocationManager(Activity context) {
        initData(context);
    }

    /**
     * Only the first call's Activity is used; later calls ignore their argument and return the
     * same instance.
     */
    public static GPSLocationManager getInstances(Activity context) {
        synchronized (objLock) {
            if (gpsLocationManager == null) {
                gpsLocationManager = new GPSLocationManager(context);
            }
        }
        return gpsLocationManager;
    }

    private void initData(Activity context) {
        mContext = new WeakReference<>(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isLocatePermissionAccess() {
        Activity activity = mContext.get();
        // True when either fine or coarse location is granted, and false once the Activity is
        // gone.
        return activity != null
                && (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public void openGPS() {
        Activity activity = mContext.get();
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    public void requestLocatePermission() {
        Activity activity = mContext.get();
        if (activity != null) {
            // Request code 2 is what the Activity's onRequestPermissionsResult receives for this
            // request.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        }
    }

    /**
     * The code is stored statically and read only when start next runs, so a running subscription
     * keeps its provider; if never set it stays 0, which is GPS.
     */
    public void setLocateType(int locateType) {
        mLocateType = locateType;
    }

    public boolean start(long minTime, long minDistance,
                         GPSLocationListener listener) {
        if (!isLocatePermissionAccess()) {
            return false;
        }
        // Removing the previous GPSLocation first keeps at most one registered listener per
        // manager.
        stop();
        mGPSLocation = new GPSLocation(listener);
        // Callbacks arrive on the main thread; minTime is in milliseconds and minDistance in
        // metres.
        locationManager.requestLocationUpdates(provider(), minTime, minDistance, mGPSLocation, Looper.getMainLooper());
        return true;
    }

    /**
     * For example, code 2 yields the fused provider, while any value outside 1 to 3, negatives
     * included, falls back to GPS.
     */
    private static String provider() {
        switch (mLocateType) {
            case GPSLocateType.NET_WORK:
                return LocationManager.NETWORK_PROVIDER;
            case GPSLocateType.FUSED:
                return LocationManager.FUSED_PROVIDER;
            case GPSLocateType.PASSIVE:
                return LocationManager.PASSIVE_PROVIDER;
            default:
                return LocationManager.GPS_PROVIDER;
        }
    }

    public void stop() {
        if (mGPSLocation != null) {
            locationManager.removeUpdates(mGPSLocation);
            // Clearing the field makes a second stop call do nothing.
            mGPSLocation = null;
        }
    }

}
