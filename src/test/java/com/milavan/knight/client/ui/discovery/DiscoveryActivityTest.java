package com.milavan.knight.client.ui.discovery;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.connector.AbstractManager;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.models.webuser.WebUserRepository_Factory;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.utils.PreferencesUtil_Factory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;

import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The user's way to a camera: the menu's Connect opens discovery, the camera is found, the user
 * picks a mode, the camera's email check fails for a new user, the serial id the user types adds
 * them, and the menu then shows the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.WifiP2pDiscoveryShadow.class)
public class DiscoveryActivityTest {

    /**
     * This address is stored as the web user's email, then checked in the email box and in the
     * camera's user roles.
     */
    private static final String EMAIL = "pilot@knight.example";

    private StandInCamera camera;
    private ActivityController<MenuActivity> menu;

    @Before
    public void setUp() throws Exception {
        camera = new StandInCamera(Files.createTempDirectory("camera").toFile());
        camera.start();
        Host.useThisMachine(null);
        // Signed in to the web account, as after WebRegistrationActivity.
        WebUserRepository webUser = WebUserRepository_Factory.provideInstance(PreferencesUtil_Factory.create(Host::app));
        // A stored web user lets discovery fill in the email box, as enterSerialId checks.
        webUser.setUser(EMAIL, "Bearer", "access", "refresh");
    }

    @After
    public void tearDown() {
        camera.stop();
    }

    /** The menu's Connect entry opens the discovery screen. */
    private DiscoveryActivity openDiscovery() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup();
        // The click's argument is the menu position that the method comment names as the Connect
        // entry.
        menu.get().onClick(5);
        menu.pause();
        // Host.follow builds the activity that the menu started, so the discovery screen gets the
        // menu's intent.
        return (DiscoveryActivity) Host.follow(menu.get()).get();
    }

    private void tapMode(DiscoveryActivity discovery, int modeButton) {
        RecyclerView list = discovery.listSelector;
        // The first row must show the given mode button before it is tapped, because a row that is
        // present but without the button is not yet ready.
        assertTrue("camera listed", Host.waitFor(() -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(modeButton).getVisibility() == View.VISIBLE, 30000));
        list.getChildAt(0).findViewById(modeButton).performClick();
    }

    private void enterSerialId(DiscoveryActivity discovery, String serialId) {
        assertTrue("serial id box", Host.waitFor(() -> discovery.rlBottomBarSerialId.getVisibility() == View.VISIBLE, 30000));
        // The email box must already hold the web user's email, so only the serial id is typed.
        assertEquals(EMAIL, discovery.etEmail.getText().toString());
        discovery.etSerialId.setText(serialId);
        discovery.btnRegister.performClick();
    }

    /** After the login the discovery screen closes and the menu shows the camera's name. */
    private void assertMenuShowsCamera(DiscoveryActivity discovery, CameraMode mode) {
        // A successful login finishes the discovery screen; the menu is then resumed to refresh
        // its title.
        assertTrue("logged in", Host.waitFor(discovery::isFinishing, 30000));
        menu.resume();
        TextView title = menu.get().findViewById(R.id.tvTitle);
        assertTrue("menu shows device", Host.waitFor(() -> StandInCamera.NAME.equals(title.getText().toString()), 30000));
        assertEquals(mode, discovery.deviceConnector.getDevice().getSelectedMode());
        // The camera must now list the email as admin, which shows the serial id added the user.
        assertEquals(StandInCamera.ROLE_ADMIN, camera.userRole(EMAIL));
    }

    @Test
    public void localModeFoundByNsd() {
        DiscoveryActivity discovery = openDiscovery();
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        tapMode(discovery, R.id.btnLocal);
        enterSerialId(discovery, StandInCamera.SERIAL_ID);
        assertMenuShowsCamera(discovery, CameraMode.LOCAL);
    }

    /** The socket opens while the main thread is still inside the connect: the login completes all the same. */
    @Test
    public void loginWhileTheMainThreadIsBusyAsTheSocketOpens() throws ReflectiveOperationException {
        DiscoveryActivity discovery = openDiscovery();
        // localManager is private, so reflection is used to reach the bus on which the connection
        // events are posted.
        Field localManager = DeviceConnector.class.getDeclaredField("localManager");
        localManager.setAccessible(true);
        ((AbstractManager) localManager.get(discovery.deviceConnector)).getRxBus().register(ConnectionEvent.class)
                .filter(event -> event.isConnectedEvent() && Looper.myLooper() == Looper.getMainLooper())
                .subscribe(event -> Thread.sleep(150));
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        tapMode(discovery, R.id.btnLocal);
        enterSerialId(discovery, StandInCamera.SERIAL_ID);
        assertMenuShowsCamera(discovery, CameraMode.LOCAL);
    }

    /** The menu finds the camera while the discovery screen is created but not yet shown: once shown, it lists it. */
    @Test
    public void cameraFoundBeforeTheScreenShows() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup();
        // The screen is only created here, so a camera announced now arrives before the screen is
        // started or shown.
        ActivityController<DiscoveryActivity> screen = Robolectric.buildActivity(DiscoveryActivity.class).create();
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        // Letting 200 ms run gives the early announcement time to be handled before the screen is
        // shown.
        Host.idleFor(200);
        screen.start().postCreate(null).resume().visible();
        // A second announcement is made after the screen is shown, and the row must appear within
        // 30 s.
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        assertTrue("camera listed", Host.waitFor(() -> screen.get().listSelector.getChildCount() > 0, 30000));
    }

    /** After a failed connection, a row that comes to show another camera asks for that camera's mode. */
    @Test
    public void aRowShowingAnotherCameraAsksForItsMode() {
        Host.wifiDirectOn();
        DiscoveryActivity discovery = openDiscovery();
        Host.wifiDirectPeer("KNS-Other-02_", "02:4b:4e:00:00:02");
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        // The camera is stopped before the mode is tapped, so the connection fails.
        camera.stop();
        RecyclerView list = discovery.listSelector;
        // Two rows are expected: the Wi-Fi Direct peer and the camera announced over NSD.
        assertTrue(Host.waitFor(() -> list.getChildCount() == 2, 30000));
        list.getChildAt(1).findViewById(R.id.btnLocal).performClick();
        assertTrue("connection failed", Host.waitFor(() -> discovery.rlBottomBarRetry.getVisibility() == View.VISIBLE, 30000));
        // The other camera leaves; a third, found by Wi-Fi Direct and NSD, takes the second row.
        Host.wifiDirectPeer("KNS-Third-03_", "02:4b:4e:00:00:03");
        // The third camera appears both as a Wi-Fi Direct peer and through NSD, and must end up in
        // row 1 under its own title.
        assertTrue(Host.announceCamera("KNS-Third-03", StandInCamera.PORT));
        assertTrue(Host.waitFor(() -> list.getChildCount() == 2 && "KNS-Third-03".equals(
                ((TextView) list.getChildAt(1).findViewById(R.id.vh_discovery_tv_title)).getText().toString()), 30000));
        // Tapping the card rather than a mode button must ask for a mode instead of reusing the
        // failed row's earlier choice.
        list.getChildAt(1).findViewById(R.id.card_discovery).performClick();
        assertTrue("asks for the mode", Host.waitFor(() ->
                discovery.getString(R.string.please_select_mode).equals(ShadowToast.getTextOfLatestToast()), 1000));
    }

    @Test
    public void privateModeOverWifiDirect() {
        Host.wifiDirectOn();
        DiscoveryActivity discovery = openDiscovery();
        // The peer is named as the camera's name followed by "_", which is enough for the row to
        // be listed.
        Host.wifiDirectPeer(StandInCamera.NAME + "_", "02:4b:4e:00:00:01");
        tapMode(discovery, R.id.btnPrivate);
        // The Wi-Fi Direct group forms only after PRIVATE is tapped, as the phone would join it.
        Host.wifiDirectGroup(true);
        enterSerialId(discovery, StandInCamera.SERIAL_ID);
        assertMenuShowsCamera(discovery, CameraMode.PRIVATE);
    }

    @Test
    public void hotspotModeOnceThePhoneJoinedIt() {
        Host.joinWifi(StandInCamera.NAME);
        DiscoveryActivity discovery = openDiscovery();
        // With the phone already on the camera's network, no mode is tapped; the serial id box is
        // expected straight away.
        enterSerialId(discovery, StandInCamera.SERIAL_ID);
        assertMenuShowsCamera(discovery, CameraMode.HOTSPOT);
    }

    @Test
    public void wrongSerialIdIsRejected() {
        DiscoveryActivity discovery = openDiscovery();
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        tapMode(discovery, R.id.btnLocal);
        enterSerialId(discovery, "KNS0000000");
        // A rejected id must bring the box back with its text cleared.
        assertTrue("box again, emptied", Host.waitFor(() -> discovery.etSerialId.getText().length() == 0
                && discovery.rlBottomBarSerialId.getVisibility() == View.VISIBLE, 30000));
        // The test expects -1 as the role for an email that the wrong id never added.
        assertEquals(-1, camera.userRole(EMAIL));
    }
}
