package com.milavan.knight.client.ui.discovery;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.ui.Screens;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: the signed-in web user picks the stand-in camera on the app's discovery screen (LOCAL
 * mode); the screen's presenter verifies the email and reads the device info and settings.
 */
public final class CameraLogin {

    private CameraLogin() { }

    /** Returns the app's connector, connected to the camera. */
    public static DeviceConnector login(String email) {
        return login(email, CameraMode.LOCAL);
    }

    /** The same in LOCAL (found by NSD) or PRIVATE mode (Wi-Fi Direct: the test class runs with Host.WifiP2pDiscoveryShadow). */
    public static DeviceConnector login(String email, CameraMode mode) {
        if (mode == CameraMode.PRIVATE) Host.wifiDirectOn();
        ActivityController<DiscoveryActivity> controller = Robolectric.buildActivity(DiscoveryActivity.class).setup();
        DiscoveryActivity screen = controller.get();
        // What an earlier sign-in to the web account left
        screen.preferencesUtil.save("email", email);
        List<DeviceModel> found = new ArrayList<>();
        Disposable discovery = screen.deviceConnector.createDiscoveryObservable().subscribe(found::addAll);
        if (mode == CameraMode.PRIVATE) Host.wifiDirectPeer(StandInCamera.NAME + "_", "02:4b:4e:00:00:01");
        else assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        assertTrue("camera not found", Screens.waitFor(() -> !found.isEmpty(), 20000));
        discovery.dispose();

        DeviceModel camera = found.get(found.size() - 1);
        camera.setSelectedMode(mode);
        screen.onClick(camera);
        if (mode == CameraMode.PRIVATE) Host.wifiDirectGroup(true);
        assertTrue("login failed", Screens.waitFor(screen::isFinishing, 30000));
        controller.pause().stop().destroy(); // as Android ends a finished screen
        return screen.deviceConnector;
    }
}
