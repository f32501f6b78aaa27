// Stand-in for Google Maps (play-services-maps): the real map needs Google Play services on the device, so this plain stand-in has only the members the app calls.
package com.google.android.gms.maps.model;

/**
 * What GoogleMap.addMarker makes a marker from.
 */
public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
