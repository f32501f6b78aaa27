// Stand-in for Google Maps (play-services-maps): the real map needs Google Play services on the device, so this plain stand-in has only the members the app calls.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A map without tiles: it keeps the markers it is given and the camera position, and passes map
 * clicks and marker clicks to the listeners set on it. clickMap and clickMarker stand for a user's
 * tap on the map or on a marker.
 */
public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        /**
         * @return true if the listener consumed the click; false lets the map centre on the marker
         */
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private LatLng cameraTarget;
    private float cameraZoom;
    private boolean ready;

    GoogleMap() {
    }

    void setReady() {
        ready = true;
    }

    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    /**
     * The map has nothing to render, so it counts as loaded once ready: the callback runs once, on
     * the main thread, after the caller returns.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ready) {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /**
     * A tap on the map at the given point.
     */
    public void clickMap(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    /**
     * A tap on one of this map's markers. Unless the listener consumes it, the camera moves to the
     * marker.
     */
    public void clickMarker(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            cameraTarget = marker.getPosition();
        }
    }

    /**
     * The markers added so far, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }
}
