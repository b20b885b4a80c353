/*
 * Callbacks handed to GPSLocationManager.start to receive provider status changes, new locations
 * and GPS status codes.
 */
package unity;

import android.location.Location;
import android.os.Bundle;

public interface GPSLocationListener {

	void UpdateStatus(String provider, int status, Bundle extras);

	void UpdateLocation(Location location);

	void UpdateGPSProviderStatus(int gpsStatus);

}
