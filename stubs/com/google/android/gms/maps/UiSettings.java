/*
 * Stand-in for the Google Maps SDK's UiSettings, a map renderer not served here: it keeps the
 * switches it is given.
 */
package com.google.android.gms.maps;

public class UiSettings {

    private boolean compassEnabled = true;
    private boolean myLocationButtonEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
