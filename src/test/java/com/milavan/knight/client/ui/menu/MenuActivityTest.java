package com.milavan.knight.client.ui.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.knight.client.StandInCameraRule;
import com.milavan.knight.client.R;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.preferences.PreferencesActivity;
import com.milavan.knight.client.tasks.KnightJobCreator;
import com.milavan.knight.client.ui.discovery.DiscoveryActivity;
import com.milavan.knight.client.ui.discovery.CameraLogin;
import com.milavan.knight.client.ui.display.DisplayActivity;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceActivity;
import com.milavan.knight.client.ui.profile.UserMgmtActivity;
import com.milavan.knight.client.ui.update.UpgradeActivity;
import com.milavan.knight.client.ui.waypoints.GpsWaypointsActivity;
import com.milavan.knight.client.ui.webregistration.WebRegistrationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubs.camera.StandInCamera;
import stubs.host.Host;
import stubs.web.StandInWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Rule
    public final StandInCameraRule camera = new StandInCameraRule();



    @Test
    public void withoutWebUserGoesToRegistrationWithOneAndNoCameraIsIdleAndSearches() {
        // With no web user stored, the menu sends the phone to registration first.
        MenuActivity first = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals(WebRegistrationActivity.class.getName(), nextScreen(first));

        // The user is stored through the first menu's repository; the second menu built afterwards
        // starts with that user.
        first.webUserRepository.setUser("me@example.com", "Bearer", "a", "r");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The condition is never true, so this always waits the full 300 ms, letting the menu
        // settle.
        Host.until(() -> false, 300);
        assertTrue(row(menu, "Connect").isEnabled());
        // Without a connected camera the Settings row is disabled, while Connect stays enabled and
        // the connector is already discovering.
        assertFalse(row(menu, "Settings").isEnabled());
        assertTrue(menu.deviceConnector.isDiscovering());
        row(menu, "Connect").performClick();
        assertEquals(DiscoveryActivity.class.getName(), nextScreen(menu));
    }

    @Test
    public void connectedShowsTheDeviceAndEachItemDoesItsCase() throws IOException {
        // The server is started on port 0 and its base URL is read back, so the app is pointed at
        // wherever it actually listens.
        StandInWebServer web = new StandInWebServer(0);
        web.start();
        // A 1.1.0 firmware of 1024 zero bytes gives the menu's update check something newer to
        // find.
        web.addFirmware("knight_sight", "1.1.0", new byte[1024]);
        Host.useThisMachine(web.getBaseUrl());
        Host.newJobManager(new KnightJobCreator());
        // The finally block stops the server even when an assertion in the walk-through fails.
        try {
            connectAndVisitEachItem();
        } finally {
            web.stop();
        }
    }

    private void connectAndVisitEachItem() {
        CameraLogin.login(StandInCamera.ADMIN_EMAIL);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TextView title = menu.findViewById(R.id.tvTitle);
        // The assertion message is the title text at failure time, so a timeout shows what the
        // title read instead.
        assertTrue(title.getText() + "", Host.until(() -> StandInCamera.NAME.contentEquals(title.getText()), 10000));
        // Once connected, the Connect row is disabled.
        assertFalse(row(menu, "Connect").isEnabled());

        // Each pair is a row title and the activity that row must start; the title is also the
        // assertion message, so a failure names the row.
        String[][] routes = {{"Settings", PreferencesActivity.class.getName()}, {"Gallery", GalleryDeviceActivity.class.getName()},
                {"Users", UserMgmtActivity.class.getName()}, {"GPS Waypoints", GpsWaypointsActivity.class.getName()}};
        for (String[] route : routes) {
            row(menu, route[0]).performClick();
            assertEquals(route[0], route[1], nextScreen(menu));
        }
        row(menu, "Connectivity").performClick(); // LOCAL mode: the dialog instead of the Wi-Fi list
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        row(menu, "Camera").performClick();
        // peekScreen leaves the started activity in place, so polling does not consume it;
        // nextScreen then removes it so the upgrade screen is the next one read.
        assertTrue(Host.until(() -> DisplayActivity.class.getName().equals(peekScreen(menu)), 10000));
        nextScreen(menu);

        // the update check that the menu scheduled once it knew the camera finds newer firmware
        assertEquals(1, Host.runJobs());
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog().isShowing(), 10000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(UpgradeActivity.class.getName(), nextScreen(menu));

        row(menu, "Disconnect").performClick();
        // Disconnect succeeds once the camera reports no connected clients.
        assertTrue(Host.until(() -> camera.get().connectedClients() == 0, 5000));
    }

    @Test
    public void aLostConnectionShowsTheDialog() {
        CameraLogin.login(StandInCamera.ADMIN_EMAIL);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // A non-empty title means the menu has connected; only then is the camera stopped, so the
        // loss happens mid-session.
        Host.until(() -> menu.findViewById(R.id.tvTitle) != null
                && ((TextView) menu.findViewById(R.id.tvTitle)).getText().length() > 0, 10000);
        camera.get().stop();
        // Passes only when the latest dialog is showing and its title equals the lost connection
        // string.
        assertTrue(Host.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && menu.getString(R.string.dialog_lost_connection_title).contentEquals(
                    ((TextView) dialog.findViewById(R.id.md_title)).getText());
        }, 10000));
    }

    @Test
    public void aCameraModeRequestWithoutReplyTimesOut() {
        DeviceConnector connector = CameraLogin.login(StandInCamera.ADMIN_EMAIL);
        // Holding the camera object's monitor keeps its handler from replying while the menu is
        // built and sends its request; releasing it at the block's end lets the camera run again.
        synchronized (camera.get()) { // the camera is busy: it reads the request but answers none while its handler is held
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            // Up to 30 seconds for the app's own request timeout to show its toast.
            assertTrue(Host.until(() -> "Request timed out".equals(ShadowToast.getTextOfLatestToast()), 30000));
            // After the timeout the connector drops the device model and the menu re-enables
            // Connect.
            assertTrue("disconnected", Host.until(() -> !connector.isDeviceModelAvailable(), 5000));
            assertTrue(row(menu, "Connect").isEnabled());
        }
    }

    /**
     * Only rows the RecyclerView has created as children are searched, so the target must be
     * within the laid-out area; no match throws an AssertionError naming the title.
     */
    private static View row(MenuActivity menu, String title) {
        RecyclerView list = menu.findViewById(R.id.menu_recycler);
        View root = menu.getWindow().getDecorView(); // the phone lays the window out on its screen
        // Measuring and laying out the window at exactly 720 by 1280 makes the RecyclerView create
        // its rows, which Robolectric would not otherwise lay out.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.menu_item_title);
            if (title.contentEquals(label.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Returns the class name of the next started activity without removing it, or null when none
     * has been started.
     */
    private static String peekScreen(MenuActivity menu) {
        return shadowOf(menu).peekNextStartedActivity() == null ? null
                : shadowOf(menu).peekNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Waits a fixed 100 ms, then removes and returns the next started activity's class name; this
     * throws if nothing was started.
     */
    private static String nextScreen(MenuActivity menu) {
        Host.until(() -> false, 100);
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }
}
