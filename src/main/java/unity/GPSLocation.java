/*
 * Adapts Android's LocationListener to GPSLocationListener. Fixes pass straight through, and a
 * status change arrives both raw and translated to a GPSProviderStatus. Enabling or disabling the
 * provider maps to GPS_ENABLED or GPS_DISABLED, with the provider name dropped.
 */
package unity;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

/**
 * Hands the provider's fixes and status changes to a GPSLocationListener.
 */
public class GPSLocation implements LocationListener {

    private final GPSLocationListener listener;

    public GPSLocation(GPSLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Forwarded as received, with no filtering or accuracy check.
        listener.UpdateLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // The raw call comes first, so the listener gets the provider name and extras even for a
        // status the switch below does not map. Such a status gets no translated call at all.
        listener.UpdateStatus(provider, status, extras);
        switch (status) {
            case LocationProvider.AVAILABLE:
                listener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_AVAILABLE);
                break;
            case LocationProvider.OUT_OF_SERVICE:
                listener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_OUT_OF_SERVICE);
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                listener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_TEMPORARILY_UNAVAILABLE);
                break;
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        listener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_ENABLED);
    }

    @Override
    public void onProviderDisabled(String provider) {
        listener.UpdateGPSProviderStatus(GPSProviderStatus.GPS_DISABLED);
    }
}
