/*
 * Drives the GPS waypoint screens, the waypoint list and the map against a StandInCamera that each
 * test starts fresh and logs into as admin. Every action is checked twice: once on the screen
 * (switch state, table rows, map markers, dialogs) and once on the camera (GPS state, waypoints(),
 * navigationTargetName()). The waits are polled because the screens reach the camera
 * asynchronously. Two private helpers take the GoogleMap from a MapActivity's fragment and pick a
 * row's Map or Navigate button by position.
 */
package com.milavan.knight.client.ui.waypoints;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TableLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.milavan.knight.client.R;
import com.milavan.knight.client.tasks.KnightJobCreator;
import com.milavan.knight.client.ui.Screens;
import com.milavan.knight.client.ui.discovery.CameraLogin;
import com.milavan.knight.client.ui.display.DisplayActivity;
import com.milavan.knight.client.utils.BasePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GPS waypoint screens and the map against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class WaypointsTest {

    private StandInCamera camera;

    @Before
    public void startCamera() throws Exception {
        // Providers come up before the camera and the login. Each test gets a camera in its own
        // new temporary directory, so waypoints renamed, deleted or added in one test never reach
        // another.
        Host.startProviders();
        camera = new StandInCamera(Files.createTempDirectory("camera").toFile());
        camera.start();
        CameraLogin.login(StandInCamera.ADMIN_EMAIL);
    }

    @After
    public void stopCamera() {
        // Stopping the camera after each test lets the next @Before start a new one.
        camera.stop();
    }

    @Test
    public void theGpsSwitchFollowsTheCamera() {
        // an earlier GPS screen, left with the switch on
        ActivityController<GpsWaypointsActivity> earlier = Robolectric.buildActivity(GpsWaypointsActivity.class).setup();
        Switch earlierSwitch = earlier.get().findViewById(R.id.toogleGpsSwitch);
        // The camera's GPS starts on, so the first screen's switch must turn checked before it is
        // paused into the background.
        assertTrue(Screens.waitFor(earlierSwitch::isChecked, 5000));
        // Pausing leaves this screen alive but not in front, so the camera's reply to the toggle
        // below can only reach it on resume.
        earlier.pause();

        GpsWaypointsActivity gps = Robolectric.buildActivity(GpsWaypointsActivity.class).setup().get();
        Switch gpsSwitch = gps.findViewById(R.id.toogleGpsSwitch);
        assertTrue(Screens.waitFor(gpsSwitch::isChecked, 5000));
        assertTrue(Screens.shows(gps, "GPS is currently available"));

        Screens.click(gpsSwitch);
        // Both sides must flip together: the second screen's switch and the camera's own GPS
        // state.
        assertTrue(Screens.waitFor(() -> !gpsSwitch.isChecked() && !camera.isGpsOn(), 5000));
        assertTrue(Screens.shows(gps, "GPS is currently unavailable"));

        // back on the earlier screen, the camera's reply turns its switch off
        earlier.resume();
        // The earlier screen saw nothing while paused, so its switch turning off proves that it
        // rereads the camera's state when resumed.
        assertTrue(Screens.waitFor(() -> !earlierSwitch.isChecked(), 5000));
        assertTrue(Screens.shows(earlier.get(), "GPS is currently unavailable"));
    }

    @Test
    public void viewRenameAndDeleteWaypoints() {
        GpsWaypointsActivity gps = Robolectric.buildActivity(GpsWaypointsActivity.class).setup().get();
        Screens.click(gps.findViewById(R.id.viewWaypointBtn));
        ViewWaypointsActivity view = Host.<ViewWaypointsActivity>follow(gps).get();
        TableLayout table = view.findViewById(R.id.table);
        // The camera holds two waypoints, "Base camp" and "Ridge", so two rows means the list has
        // loaded.
        assertTrue(Screens.waitFor(() -> table.getChildCount() == 2, 5000));
        assertTrue(Screens.shows(view, "Base camp"));
        assertTrue(Screens.shows(view, "Ridge"));
        // With rows present the empty-list message stays hidden; it only comes back once both rows
        // are deleted below.
        assertEquals(View.GONE, view.findViewById(R.id.noDataTextView).getVisibility());

        // A long click on a row opens its menu of Update and Delete; row 0 is the camera's
        // waypoint 0, as the rename check shows.
        table.getChildAt(0).performLongClick();
        Screens.tap(view, "Update");
        Screens.typeInDialog("Summit");
        Screens.tap(view, "Save");
        assertTrue(Screens.shows(view, "Summit"));
        // The new name must reach the camera's stored waypoint, not only the table.
        assertEquals("Summit", camera.waypoints().optJSONObject(0).optString("name"));

        // Deleting the top row twice: after the pass with left = 1 one row remains, after left = 0
        // none.
        for (int left = 1; left >= 0; left--) {
            table.getChildAt(0).performLongClick();
            Screens.tap(view, "Delete");
            Screens.tap(view, "Yes");
            // left changes on every pass, so the lambda needs this effectively final copy.
            int rows = left;
            assertTrue(Screens.waitFor(() -> table.getChildCount() == rows && camera.waypoints().length() == rows, 5000));
        }
        assertTrue(Screens.shows(view, "No data"));
    }

    @Test
    public void mapAndNavigateButtonsOfAWaypoint() {
        ViewWaypointsActivity view = Robolectric.buildActivity(ViewWaypointsActivity.class).setup().get();
        TableLayout table = view.findViewById(R.id.table);
        assertTrue(Screens.waitFor(() -> table.getChildCount() == 2, 5000));

        // Row 1, button 0 is Ridge's Map button, so the map must show only Ridge's marker.
        Screens.click(button(table, 1, 0));
        MapActivity map = Host.<MapActivity>follow(view).get();
        GoogleMap googleMap = map(map);
        assertTrue(Screens.waitFor(() -> googleMap.getMarkers().size() == 1, 5000));
        assertEquals("Ridge", googleMap.getMarkers().get(0).getTitle());

        // Navigate on Ridge first sets the camera's navigation target, then starts
        // DisplayActivity.
        Screens.click(button(table, 1, 1));
        assertTrue(Screens.waitFor(() -> "Ridge".equals(camera.navigationTargetName()), 5000));
        Intent[] display = new Intent[1];
        // The one-element array lets the polled lambda keep the intent it found, which is checked
        // once the wait ends.
        assertTrue(Screens.waitFor(() -> (display[0] = shadowOf(view).getNextStartedActivity()) != null, 5000));
        assertEquals(DisplayActivity.class.getName(), display[0].getComponent().getClassName());
    }

    @Test
    public void importTheCamerasKml() throws Exception {
        // A job manager with KnightJobCreator must exist before the import, since the import runs
        // as a job.
        Host.newJobManager(new KnightJobCreator());
        // the user left the list once (the map, a navigate) and came back
        ViewWaypointsActivity view = Robolectric.buildActivity(ViewWaypointsActivity.class).setup()
                .pause().stop().restart().start().resume().get();
        ((Toolbar) view.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.importBtn, 0);

        assertTrue(Screens.waitFor(() -> {
            // Pending jobs are run on every poll, so the import advances only while the test waits
            // for its snackbar text, for up to 20 s.
            Host.runJobs();
            return Screens.showsNow(view, "Waypoints imported");
        }, 20000));
        // The imported KML lands at BasePath's file for the camera's name and must hold both
        // waypoint names.
        String kml = new String(Files.readAllBytes(BasePath.getKMLFile(StandInCamera.NAME).toPath()), StandardCharsets.UTF_8);
        assertTrue(kml.contains("<name>Base camp</name>") && kml.contains("<name>Ridge</name>"));
        assertTrue(Screens.dialogShown(view.getString(R.string.importing_kml)));
    }

    @Test
    public void theMapShowsCreatesNavigatesAndExports() {
        // Location permissions are granted before setup so that the map registers for location
        // updates; the last check depends on that.
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity map = controller.get();
        GoogleMap googleMap = map(map);
        // Both camera waypoints appear as markers before anything is added.
        assertTrue(Screens.waitFor(() -> googleMap.getMarkers().size() == 2, 5000));

        // A click on the map opens the naming dialog for a new waypoint at that point.
        googleMap.clickMap(new LatLng(46.25, 6.2));
        Screens.typeInDialog("Lake");
        Screens.tap(map, "Save");
        // Three markers and three camera waypoints: the new one is added on both sides.
        assertTrue(Screens.waitFor(() -> googleMap.getMarkers().size() == 3 && camera.waypoints().length() == 3, 5000));
        assertEquals("Lake", googleMap.getMarkers().get(2).getTitle());

        // Marker 1 is Ridge, and clicking it makes Ridge the camera's navigation target.
        googleMap.clickMarker(googleMap.getMarkers().get(1));
        assertTrue(Screens.waitFor(() -> "Ridge".equals(camera.navigationTargetName()), 5000));

        ((Toolbar) map.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.exportBtn, 0);
        // Export starts a chooser that wraps an ACTION_SEND_MULTIPLE share carrying the file URIs.
        Intent chooser = shadowOf(map).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertTrue(files.get(0).getPath().endsWith("gps_waypoints.kml"));

        // closed before any location fix: the location requests go with the screen
        LocationManager lm = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        // The map activity itself is registered as the location listener.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(map));
        // Destroying the screen before any fix arrives must leave no listener registered with the
        // LocationManager.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /**
     * getMapAsync hands the map over through a callback, so it is kept in a one-element array. The
     * wait's result is ignored, so a map not ready within 5000 ms comes back as null and fails at
     * the first use.
     */
    private static GoogleMap map(MapActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        Screens.waitFor(() -> map[0] != null, 5000);
        return map[0];
    }

    /** A row's Map (0) or Navigate (1) button; both take the waypoint's id, so they are found by place. */
    private static View button(TableLayout table, int row, int which) {
        // btnLayout holds the row's buttons in order, so index 0 is Map and 1 is Navigate.
        return ((ViewGroup) table.getChildAt(row).findViewById(R.id.btnLayout)).getChildAt(which);
    }
}
