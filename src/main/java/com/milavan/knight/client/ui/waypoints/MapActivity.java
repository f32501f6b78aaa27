/*
 * Shows waypoints on a Google map, or one waypoint passed in the intent, and lets the user create
 * a waypoint by tapping the map and send a navigation command by tapping a marker. onCreate shows
 * a loading dialog, starts a five-second fallback timer and requests the map; onMapReady then
 * draws the single waypoint or, in list mode, sends WAYPOINT_LIST and registers the map listeners.
 * Replies arrive through a bus subscription held from onResume to onPause: the list reply draws
 * markers and then starts location updates, which centre the camera on the first fix. A create
 * reply adds the new waypoint, and the menu offers a KML export.
 */
package com.milavan.knight.client.ui.waypoints;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.milavan.knight.client.R;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.core.models.waypoint.Waypoint;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.uicomponents.Dialogs;
import com.milavan.knight.client.utils.FileUtils;
import com.milavan.knight.client.utils.MoshiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import timber.log.Timber;

public class MapActivity extends BaseActivity implements LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    @Inject
    RxBus rxBus;

    @Inject
    DeviceConnector deviceConnector;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The intent's extras. They are null when the intent has none, and then the activity runs in
     * list mode with the default title.
     */
    private Bundle bundle;
    private GoogleMap googleMap;
    private LocationManager locationManager;
    private Context context;
    private Dialogs dialogs;
    private String title;
    /**
     * Null until a WAYPOINT_LIST reply arrives; successful WAYPOINT_CREATE replies append to it.
     */
    private List<Waypoint> waypoints;
    /**
     * Zoom used for marker and location camera moves: 12 by default, set to 15 when a single
     * waypoint is shown.
     */
    private float zoom = 12.0f;
    /**
     * Both flags are only ever set to true, in setUpLocationRequest.
     */
    private boolean hasFineLocationPermission;
    private boolean hasCoarseLocationPermission;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /*
    *   Set once the map has finished loading; waypoints can only
    *   be created after that.
    */
    private Boolean isMapLoaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        // setUp runs first because the action bar needs title and the timer needs dialogs.
        setUp();
        setUpActionBar();
        setUpTimer();
        setUpMapView();
    }

    private void setUp(){
        context = this;
        dialogs = new Dialogs(this);
        bundle = getIntent().getExtras();
        // Bundle.getString returns null when the extras have no title, so the default title is
        // used only when there are no extras at all.
        title = (bundle != null) ? bundle.getString("title") : getString(R.string.gps_waypoints_title);

        dialogs.showMapLoadingDialog();
    }

    private void setUpActionBar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    private void setUpMapView(){
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // getMapAsync calls onMapReady on the main thread once the map is ready.
        mapFragment.getMapAsync(this);
    }

    /*
    *   Dismisses the loading dialog after five seconds, in case the map
    *   never reports that it has loaded.
    */
    private void setUpTimer(){
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dialogs.dismissLoadingDialog();
                // Cancelling inside the task ends the timer after its one run.
                t.cancel();
            }
        }, 5000);
    }

    private void setUpLocationRequest() {
        // Permissions are only checked here, never requested; with neither granted, the camera
        // stays where the markers left it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            hasFineLocationPermission = true;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            hasCoarseLocationPermission = true;
        }

        // locationManager is fetched only if one location permission is held. Otherwise it stays
        // null and no updates are requested.
        if (hasCoarseLocationPermission || hasFineLocationPermission) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        if(locationManager != null && isLocationEnabled()) {
            // Both providers use a 100 ms minimum time and a 1 m minimum distance. The first fix
            // from either one is used.
            // The GPS provider needs the fine permission; the network provider takes either.
            if (hasFineLocationPermission) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,100, 1, this);
            }
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,100, 1, this);
        }
    }

    public final boolean isLocationEnabled() {
        // LOCATION_PROVIDERS_ALLOWED holds the enabled provider names separated by commas; for
        // example "gps,network" and "network" both count as enabled.
        String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return locationProviders.contains("gps") || locationProviders.contains("network");
    }

    private void createMarkers(){
        // Each marker moves the camera, so by the end of the loop the camera is heading for the
        // list's last waypoint.
        for (Waypoint waypoint : waypoints){
            createMarker(waypoint);
        }
    }

    public void createMarker(Waypoint waypoint){
        LatLng location = new LatLng(waypoint.getLatitude(), waypoint.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(location);
        // The title is the waypoint name, which onMarkerClick later sends as the navigation
        // target.
        markerOptions.title(waypoint.getName());

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
        googleMap.addMarker(markerOptions);
    }

    @Override
    public void onLocationChanged(Location location) {
        LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, zoom));
        // locationManager is set whenever this runs, because updates are only requested after it
        // has been fetched.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onMapLoaded() {
        // This callback is registered only in list mode, so in single-waypoint mode the dialog is
        // closed by the timer and isMapLoaded stays false.
        dialogs.dismissLoadingDialog();
        isMapLoaded = true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Single-waypoint mode needs this extra set to true. The waypoint comes from the intent
        // and the zoom is closer. No listeners are set and no list is requested, so the mode has
        // no tap-to-create, no navigation command and no location tracking.
        if (bundle != null && bundle.getBoolean("showSingleWaypointOnMap", false)) {
            Waypoint waypoint = getIntent().getParcelableExtra("waypoint");
            zoom = 15.0f;
            createMarker(waypoint);
        } else {
            // The list reply comes back through the bus subscription, which draws the markers and
            // starts location updates.
            deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WAYPOINT_LIST));
            googleMap.setOnMapLoadedCallback(this);
            googleMap.setOnMapClickListener(this);
            googleMap.setOnMarkerClickListener(this);
        }
    }

    @Override
    public void onMapClick(final LatLng latLng) {
        dialogs.showDialogWithTextfield(getString(R.string.dialog_waypoint_create_title),
                "",
                result -> {
                    // Until onMapLoaded has run, any tap only shows the no-internet toast and
                    // sends nothing.
                    if(isMapLoaded) {
                        // Trimming makes a name made only of spaces count as empty; "  Camp " is
                        // sent as "Camp".
                        String inputText = result.getString("inputText").trim();
                        if(!inputText.isEmpty()) {
                            deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WAYPOINT_CREATE,
                                    latLng.latitude,
                                    latLng.longitude,
                                    inputText,
                                    1));
                        } else {
                            Toast.makeText(MapActivity.this, R.string.empty_name_field_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MapActivity.this, R.string.no_internet_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker title is the waypoint name set in createMarker, and it is sent with the
        // marker's coordinates.
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.NAVIGATE_TO_WAYPOINT,
                marker.getTitle(),
                marker.getPosition().latitude,
                marker.getPosition().longitude));
        // Returning false also lets the map run its default marker behaviour, such as showing the
        // title.
        return false;
    }

    private Disposable subscribeMessageEvents() {
        return rxBus.register(MessageEvent.class)
                .observeOn(schedulerProvider.androidThread())
                .subscribe(messageEvent -> {
                            switch (messageEvent.getCommand()) {
                                case WAYPOINT_LIST:
                                    // Each list reply replaces the held list and adds a marker for
                                    // every waypoint in it, on top of any markers already drawn.
                                    waypoints = MoshiUtils.toList(messageEvent.getBody().getJSONArray("data").toString(), Waypoint.class);
                                    createMarkers();
                                    // Location updates start only after the markers are drawn, so
                                    // the first fix recentres the camera on the user after the
                                    // markers have moved it.
                                    setUpLocationRequest();
                                    break;
                                case WAYPOINT_CREATE:
                                    // The message starts as the failure text and switches to the
                                    // success text only when the reply reports success.
                                    String toastMessage = getString(R.string.dialog_waypoint_create_failed_message);
                                    Boolean success = messageEvent.getBody().getBoolean("success");
                                    if(success) {
                                        toastMessage = getString(R.string.dialog_waypoint_create_success_message);
                                        Waypoint createdWaypoint = MoshiUtils.toObject(messageEvent.getBody().getJSONObject("data").toString(), Waypoint.class);
                                        // The new waypoint joins the held list and gets its own
                                        // marker, which also moves the camera to it.
                                        waypoints.add(createdWaypoint);
                                        createMarker(createdWaypoint);
                                    }
                                    Toast.makeText(MapActivity.this, toastMessage, Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        },
                        Timber::e);
    }

    @Override
    protected void onResume() {
        // The subscription lives from onResume to onPause, so replies that arrive while paused are
        // not handled.
        compositeDisposable.add(subscribeMessageEvents());
        super.onResume();
    }

    @Override
    protected void onPause() {
        compositeDisposable.clear();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Updates still waiting for a first fix are removed with the screen.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Single-waypoint mode has no export entry; list mode inflates the export menu and returns
        // true so that it is shown.
        if(bundle != null && bundle.getBoolean("showSingleWaypointOnMap", false)) {
            return super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.waypoint_export_menu, menu);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.exportBtn) {
            setShareIntent();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void setShareIntent(){
        // The connected device's name is handed to the KML share helper.
        FileUtils.shareKml(context, deviceConnector.getDevice().getName());
    }
}
