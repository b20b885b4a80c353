package unity;

import android.app.Activity;
import android.location.LocationManager;

import java.lang.ref.WeakReference;

/**
 * GPS定位
 */

public class GPSLocationManager {
    /**
     * The one shared instance, which getInstances returns.
     */
    private static GPSLocationManager gpsLocationManager;
    private static Object objLock = new Object();
    private LocationManager locationManager;
    //定位提供者
    private static int mLocateType;
    /**
     * Held weakly so that the manager does not keep the Activity alive once it is destroyed.
     */
    private WeakReference<Activity> mContext;
    private GPSLocation mGPSLocation;

    private GPSLocationManager(Activity context) {
    }

    public static GPSLocationManager getInstances(Activity context) {
        return gpsLocationManager;
    }

    private void initData(Activity context) {
    }

    public boolean isGpsEnabled() {
        return false;
    }

    public boolean isLocatePermissionAccess() {
        return true;
    }

    public void openGPS() {
    }

    public void requestLocatePermission() {
    }

    public void setLocateType(int locateType) {
    }

    public boolean start(long minTime, long minDistance,
                         GPSLocationListener listener) {
        return true;
    }

    public void stop() {
    }

}
