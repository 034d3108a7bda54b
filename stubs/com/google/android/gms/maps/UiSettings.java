/*
 * Stand-in for the Google Maps SDK's UiSettings, a map renderer not served here: with nothing
 * drawn, its switches change nothing.
 */
package com.google.android.gms.maps;

public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
