/*
 * Stand-in for Google Play services' LocationServices, a device service not served here. The fused
 * location API hands on to Android's own LocationManager (GPS provider), and the settings check
 * answers SUCCESS while that provider is enabled and RESOLUTION_REQUIRED otherwise.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class LocationServices {

    public static final Object API = new Object();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final LocationSettingsApi SettingsApi = new LocationSettingsApi();

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static class FusedLocationProviderApi {

        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener) throws SecurityException {
            removeLocationUpdates(client, listener);
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            listeners.put(listener, platformListener);
            // Only the GPS provider is asked, at the request's interval with no distance limit,
            // with updates on the main looper; the real fused provider also uses network and other
            // sources.
            locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    request.getInterval(), 0, platformListener, Looper.getMainLooper());
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener platformListener = listeners.remove(listener);
            if (platformListener != null) {
                locationManager(client).removeUpdates(platformListener);
            }
        }

        public Location getLastLocation(GoogleApiClient client) throws SecurityException {
            // Only GPS's last fix, so this is null when that provider has none, even where the
            // fused provider would have one.
            return locationManager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    public static class LocationSettingsApi {

        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                          LocationSettingsRequest request) {
            boolean enabled = locationManager(client).isProviderEnabled(LocationManager.GPS_PROVIDER);
            int code = enabled ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
            return new PendingResult<>(new LocationSettingsResult(new Status(code)));
        }
    }
}
