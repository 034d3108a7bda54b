/*
 * Stand-in for the Google Maps SDK's Marker, a map renderer not served here. A drag moves it
 * through setPosition.
 */
package com.google.android.gms.maps.model;

public class Marker {

    private LatLng position;
    private final String title;
    private final String snippet;
    private final boolean draggable;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
