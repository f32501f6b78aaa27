// Stand-in for Google Maps (play-services-maps): the real map needs Google Play services on the device, so this plain stand-in has only the members the app calls.
package com.google.android.gms.maps;

/**
 * Told once the map of a MapFragment is ready to use.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
