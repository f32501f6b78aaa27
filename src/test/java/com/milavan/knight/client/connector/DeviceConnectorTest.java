/*
 * Builds a DeviceConnector through its Dagger factories with the Wi-Fi Direct, local and hotspot
 * managers, and drives it against a StandInCamera on this machine through discovery, connection,
 * one request and reply, and disconnection. setUp starts the camera, points Host at it, and
 * subscribes to the connection, message and discovery streams before calling start. Those streams
 * fill thread-safe lists and an AtomicReference that the test thread polls with Host.waitFor.
 * tearDown disposes the subscriptions and then stops the camera.
 */
package com.milavan.knight.client.connector;

import android.content.Context;
import android.net.nsd.NsdManager;

import com.milavan.knight.client.connector.hotspot.HotspotConnector_Factory;
import com.milavan.knight.client.connector.hotspot.HotspotManager_Factory;
import com.milavan.knight.client.connector.hotspot.HotspotMessenger_Factory;
import com.milavan.knight.client.connector.local.LocalConnector_Factory;
import com.milavan.knight.client.connector.local.LocalManager_Factory;
import com.milavan.knight.client.connector.local.LocalMessenger_Factory;
import com.milavan.knight.client.connector.wifip2p.WifiP2PConnector_Factory;
import com.milavan.knight.client.connector.wifip2p.WifiP2PManager_Factory;
import com.milavan.knight.client.connector.wifip2p.WifiP2PMessenger_Factory;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.models.webuser.WebUserRepository_Factory;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.RxEventBus;
import com.milavan.knight.client.rx.scheduler.SchedulerProvider;
import com.milavan.knight.client.utils.PreferencesUtil;
import com.milavan.knight.client.utils.PreferencesUtil_Factory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNsdManager;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.CompositeDisposable;
import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DeviceConnector over the three managers, wired as the app's Dagger graph wires them, against
 * the stand-in camera and the phone's NSD, Wi-Fi Direct and Wi-Fi (Host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.WifiP2pDiscoveryShadow.class)
public class DeviceConnectorTest {

    private StandInCamera camera;
    private DeviceConnector connector;
    private final RxBus appBus = new RxEventBus();
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Subscribers add here while polling lambdas on the test thread stream over the list and clear
     * it; CopyOnWriteArrayList lets those overlap without a ConcurrentModificationException.
     */
    private final List<ConnectionEvent> connectionEvents = new CopyOnWriteArrayList<>();
    private final List<MessageEvent> messages = new CopyOnWriteArrayList<>();
    /**
     * Each discovery emission replaces the whole list, so only the latest one is checked.
     */
    private final AtomicReference<List<DeviceModel>> found = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        camera = new StandInCamera(Files.createTempDirectory("camera").toFile());
        camera.start();
        // Points the app's fixed camera addresses at this machine, as StandInCameraRule does.
        Host.useThisMachine(null);
        Context context = Host.app();
        // One PreferencesUtil feeds the Wi-Fi Direct manager, its connector and the web-user
        // repository, so all of them read the same stored values.
        PreferencesUtil prefs = PreferencesUtil_Factory.provideInstance(() -> context);
        // Arguments follow DeviceConnector_Factory's order: the Wi-Fi Direct, local and hotspot
        // managers, each with its own connector and messenger, then the scheduler provider, the
        // app bus and the web-user repository.
        connector = DeviceConnector_Factory.provideInstance(
                WifiP2PManager_Factory.create(WifiP2PConnector_Factory.create(() -> context, () -> prefs),
                        WifiP2PMessenger_Factory.create(), () -> prefs),
                LocalManager_Factory.create(LocalConnector_Factory.create(() -> context), LocalMessenger_Factory.create()),
                HotspotManager_Factory.create(HotspotConnector_Factory.create(() -> context), HotspotMessenger_Factory.create()),
                SchedulerProvider::new, () -> appBus, WebUserRepository_Factory.create(() -> prefs));
        // All three streams are subscribed before start, so events that starting produces are
        // recorded too.
        subscriptions.add(connector.createConnectionObservable().subscribe(connectionEvents::add));
        subscriptions.add(appBus.register(MessageEvent.class).subscribe(messages::add));
        subscriptions.add(connector.createDiscoveryObservable().subscribe(found::set));
        connector.start();
    }

    @After
    public void tearDown() {
        subscriptions.dispose();
        camera.stop();
    }

    /**
     * Waits up to 10 s for the first discovered device to be reachable in the given mode; only
     * index 0 is checked, so this relies on discovery merging a camera's modes into one device.
     */
    private DeviceModel waitForCamera(CameraMode mode) {
        assertTrue(mode + " found", Host.waitFor(() -> found.get() != null && !found.get().isEmpty()
                && found.get().get(0).isReachable(mode), 10000));
        return found.get().get(0);
    }

    private void waitForEvent(String what, java.util.function.Predicate<ConnectionEvent> test) {
        assertTrue(what, Host.waitFor(() -> connectionEvents.stream().anyMatch(test), 10000));
        // Clearing after a match keeps a later wait from being met by an older event, such as
        // LOCAL's connected event satisfying the PRIVATE wait.
        connectionEvents.clear();
    }

    /** Connected, one request answered from the camera's state through the app's bus, disconnected. */
    private void exchangeAndDisconnect(CameraMode mode) {
        waitForEvent(mode + " connected", ConnectionEvent::isConnectedEvent);
        assertEquals(mode, connector.getDevice().getSelectedMode());
        assertEquals(StandInCamera.NAME, connector.getDevice().getName());
        // The camera's own mode is set to the mode under test, so the CAMERA_MODE reply must carry
        // that mode's id; any mode other than PRIVATE or LOCAL maps to MODE_HOTSPOT.
        camera.setCameraMode(mode == CameraMode.PRIVATE ? StandInCamera.MODE_PRIVATE
                : mode == CameraMode.LOCAL ? StandInCamera.MODE_LOCAL : StandInCamera.MODE_HOTSPOT);
        messages.clear();
        connector.sendMessage(RequestMessages.createRequest(Id.Command.CAMERA_MODE));
        // The reply reaches the test as a MessageEvent on the app bus; optInt yields 0 when
        // camera_mode is absent.
        assertTrue(mode + " reply", Host.waitFor(() -> messages.stream().anyMatch(m -> m.getCommand() == Id.Command.CAMERA_MODE
                && m.getBody().optInt("camera_mode") == mode.getId()), 10000));
        connector.disconnect();
        // In Wi-Fi Direct mode the phone's group is dropped as well before the disconnected event
        // is awaited.
        if (mode == CameraMode.PRIVATE) Host.wifiDirectGroup(false);
        waitForEvent(mode + " disconnected", ConnectionEvent::isDisconnectedEvent);
        assertTrue(connector.isDisconnecting());
        assertTrue(!connector.isDeviceModelAvailable());
    }

    @Test
    public void eachModeConnectsExchangesAndDisconnects() {
        connector.startCameraDiscovery();
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        DeviceModel local = waitForCamera(CameraMode.LOCAL);
        local.setSelectedMode(CameraMode.LOCAL);
        connector.connectToDevice(local);
        exchangeAndDisconnect(CameraMode.LOCAL);

        Host.wifiDirectOn();
        // Wi-Fi Direct was off during the first discovery, so discovery is restarted to take in
        // peers.
        connector.restartDiscovery();
        // For a PRIVATE connection this hardware address is what getIpAddress later returns.
        Host.wifiDirectPeer(StandInCamera.NAME, "02:4b:4e:00:00:01");
        DeviceModel direct = waitForCamera(CameraMode.PRIVATE);
        direct.setSelectedMode(CameraMode.PRIVATE);
        connector.connectToDevice(direct);
        Host.wifiDirectGroup(true);
        exchangeAndDisconnect(CameraMode.PRIVATE);

        // On the camera's hotspot, discovery connects by itself.
        Host.joinWifi(StandInCamera.NAME);
        connector.restartDiscovery();
        exchangeAndDisconnect(CameraMode.HOTSPOT);
    }

    @Test
    public void discoveryMergesModesByName() {
        Host.wifiDirectOn();
        connector.startCameraDiscovery();
        assertTrue(Host.announceCamera(StandInCamera.NAME, "127.0.0.2", StandInCamera.PORT));
        waitForCamera(CameraMode.LOCAL);
        // Found again at a new address: the new one replaces it.
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        // Wi-Fi Direct names may end in '_'.
        Host.wifiDirectPeer(StandInCamera.NAME + "_", "02:4b:4e:00:00:01");
        // Same name, new address: the later peer replaces the earlier one, so PRIVATE ends up at
        // the :02 address.
        Host.wifiDirectPeer(StandInCamera.NAME + "_", "02:4b:4e:00:00:02");
        DeviceModel camera = waitForCamera(CameraMode.PRIVATE);
        // One device with two connections: the LOCAL and PRIVATE finds merge by name despite the
        // trailing '_'.
        assertEquals(1, found.get().size());
        assertEquals(2, camera.getConnections().size());
        assertEquals("02:4b:4e:00:00:02", camera.getConnection(CameraMode.PRIVATE).getIpAddress());
        assertEquals("127.0.0.1", camera.getConnection(CameraMode.LOCAL).getIpAddress());
    }

    /** The phone fails to start NSD discovery (and drops its listener): the next discovery runs. */
    @Test
    public void discoveryRunsAgainAfterItFailedToStart() {
        connector.startCameraDiscovery();
        NsdManager nsd = (NsdManager) Host.app().getSystemService(Context.NSD_SERVICE);
        NsdManager.DiscoveryListener listener = shadowOf(nsd).getDiscoveryListeners(Host.NSD_TYPE).get(0);
        ShadowNsdManager.reset();
        // Clearing the shadow's listeners and then reporting the failure matches a phone that
        // drops the listener; restartDiscovery must register a new one for the later announcement
        // to be found.
        listener.onStartDiscoveryFailed(Host.NSD_TYPE, NsdManager.FAILURE_INTERNAL_ERROR);
        connector.restartDiscovery();
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        waitForCamera(CameraMode.LOCAL);
    }
}
