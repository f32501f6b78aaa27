// Stand-in for Google Maps (play-services-maps): the real map needs Google Play services on the device, so this plain stand-in has only the members the app calls.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A framework fragment holding one GoogleMap. It draws no tiles: its view is an empty frame, and
 * the map keeps its markers, camera and listeners in memory.
 */
public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Hands the fragment's map to the callback on the main thread, after the caller returns, as the
     * real map does once it is ready. Every call gets the same map.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            map.setReady();
            callback.onMapReady(map);
        });
    }
}
