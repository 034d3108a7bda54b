/*
 * Stand-in for the Google Maps SDK's Marker, a map renderer not served here. A drag moves it
 * through setPosition.
 */
package com.google.android.gms.maps.model;

public class Marker {

    private LatLng position;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * Does nothing, since no info window is drawn here.
     */
    public void showInfoWindow() {
    }
}
