package com.milavan.knight.client.connector;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.milavan.knight.client.connector.hotspot.HotspotManager;
import com.milavan.knight.client.connector.local.LocalManager;
import com.milavan.knight.client.connector.wifip2p.WifiP2PManager;
import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.events.DiscoveryEvent;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.ConnectionInfo;
import com.milavan.knight.client.models.DeviceMessage;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * The one entry point to the camera: it starts and stops discovery on every mode's manager, merges
 * what they find by device name, connects through the manager of the device's selected mode, sends
 * messages to the connected device and re-posts the camera's messages on the app's RxBus.
 */
@Singleton
public class DeviceConnector {

    private final WifiP2PManager wifiP2PManager;
    private final LocalManager localManager;
    private final HotspotManager hotspotManager;
    private final BaseSchedulerProvider schedulerProvider;
    private final RxBus rxBus;
    private final WebUserRepository webUserRepository;

    private final Relay<ConnectionEvent> connectionRelay = PublishRelay.<ConnectionEvent>create().toSerialized();
    private final Relay<List<DeviceModel>> discoveryRelay = PublishRelay.<List<DeviceModel>>create().toSerialized();
    /**
     * Found devices by name, each with at most one connection per mode.
     */
    private final Map<String, DeviceModel> discoveredDevices = new LinkedHashMap<>();

    /**
     * Stands in for the device while none is connected: no name, mode IDLE.
     */
    private final DeviceModel noDevice = new DeviceModel("", new ConnectionInfo.Builder().setCameraMode(CameraMode.IDLE).build());

    private volatile DeviceModel deviceModel;
    private volatile DeviceModel connectingDevice;
    private volatile boolean isDisconnecting;
    private boolean useSuperAdminCredentials;

    @Inject
    DeviceConnector(WifiP2PManager wifiP2PManager, LocalManager localManager, HotspotManager hotspotManager,
                    BaseSchedulerProvider schedulerProvider, RxBus rxBus, WebUserRepository webUserRepository) {
        this.wifiP2PManager = wifiP2PManager;
        this.localManager = localManager;
        this.hotspotManager = hotspotManager;
        this.schedulerProvider = schedulerProvider;
        this.rxBus = rxBus;
        this.webUserRepository = webUserRepository;
        noDevice.setSelectedMode(CameraMode.IDLE);

        registerManager(wifiP2PManager, CameraMode.PRIVATE);
        registerManager(localManager, CameraMode.LOCAL);
        registerManager(hotspotManager, CameraMode.HOTSPOT);
    }

    /**
     * A mode's bus carries its connector's events and its manager's socket events. Only the
     * socket's connected event counts, and only for the device given to connectToDevice. A
     * disconnected event counts only from the mode of the connected device.
     */
    private void registerManager(AbstractManager manager, CameraMode mode) {
        manager.getRxBus().register(MessageEvent.class)
                .subscribe(rxBus::post, Timber::e);

        manager.getRxBus().register(DiscoveryEvent.class)
                .map(this::mergeDiscoveredDevices)
                .subscribe(discoveryRelay, Timber::e);

        manager.getRxBus().register(ConnectionEvent.class)
                .filter(event -> {
                    if (event.isConnectedEvent()) {
                        if (!event.isSocketEvent() || event.getDeviceModel() != connectingDevice) {
                            return false;
                        }
                        deviceModel = event.getDeviceModel();
                        return true;
                    } else if (event.isDisconnectedEvent()) {
                        DeviceModel current = deviceModel;
                        if (current == null || current.getSelectedMode() != mode) {
                            return false;
                        }
                        deviceModel = null;
                        return true;
                    }
                    return true;
                })
                .subscribe(connectionRelay, Timber::e);
    }

    /**
     * Each event replaces its mode's connections: a device no longer in the event loses that
     * connection, and a device left with none is dropped.
     */
    private synchronized List<DeviceModel> mergeDiscoveredDevices(DiscoveryEvent event) {
        for (DeviceModel known : discoveredDevices.values()) {
            known.removeConnection(event.cameraMode);
        }
        for (DeviceModel found : new ArrayList<>(event.deviceModels)) {
            ConnectionInfo connection = found.getConnection(event.cameraMode);
            if (connection == null) {
                continue;
            }
            DeviceModel known = discoveredDevices.get(found.getName());
            if (known == null) {
                discoveredDevices.put(found.getName(), new DeviceModel(found.getName(), connection));
            } else {
                known.addConnection(connection);
            }
        }
        Iterator<DeviceModel> iterator = discoveredDevices.values().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isReachable()) {
                iterator.remove();
            }
        }
        return new ArrayList<>(discoveredDevices.values());
    }

    private List<AbstractManager> getManagers() {
        List<AbstractManager> managers = new ArrayList<>();
        managers.add(wifiP2PManager);
        managers.add(localManager);
        managers.add(hotspotManager);
        return managers;
    }

    private AbstractManager getManager(CameraMode mode) {
        switch (mode) {
            case PRIVATE:
                return wifiP2PManager;
            case LOCAL:
                return localManager;
            case HOTSPOT:
                return hotspotManager;
            default:
                return null;
        }
    }

    public void start() {
        for (AbstractManager manager : getManagers()) {
            manager.start();
        }
    }

    public void startCameraDiscovery() {
        for (AbstractManager manager : getManagers()) {
            manager.startDiscovery();
        }
    }

    public void stopDiscovery() {
        for (AbstractManager manager : getManagers()) {
            manager.stopDiscovery();
        }
    }

    public void restartDiscovery() {
        stopDiscovery();
        startCameraDiscovery();
    }

    public boolean isDiscovering() {
        for (AbstractManager manager : getManagers()) {
            if (manager.isDiscovering()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Connects through the manager of the device's selected mode: PRIVATE by Wi-Fi Direct, LOCAL
     * on the current network, HOTSPOT on the camera's own Wi-Fi.
     */
    public void connectToDevice(DeviceModel deviceModel) {
        AbstractManager manager = getManager(deviceModel.getSelectedMode());
        if (manager == null) {
            Timber.e("Cannot connect in mode %s", deviceModel.getSelectedMode());
            return;
        }
        isDisconnecting = false;
        connectingDevice = deviceModel;
        manager.connect(deviceModel);
    }

    public void disconnect() {
        DeviceModel current = deviceModel;
        if (current != null) {
            disconnectDevice(current);
        }
    }

    /**
     * Stays marked as disconnecting until the next connectToDevice, so the disconnected event can
     * be told apart from a lost connection.
     */
    public void disconnectDevice(DeviceModel deviceModel) {
        AbstractManager manager = getManager(deviceModel.getSelectedMode());
        if (manager == null) {
            Timber.e("Cannot disconnect in mode %s", deviceModel.getSelectedMode());
            return;
        }
        isDisconnecting = true;
        manager.disconnect(deviceModel);
    }

    public boolean isDisconnecting() {
        return isDisconnecting;
    }

    public boolean isDeviceModelAvailable() {
        return deviceModel != null;
    }

    /**
     * The connected device, or a nameless IDLE device while none is connected.
     */
    public DeviceModel getDevice() {
        DeviceModel current = deviceModel;
        return current != null ? current : noDevice;
    }

    /**
     * Sent to the connected device through its mode's manager; dropped while none is connected.
     */
    public void sendMessage(JSONObject message) {
        DeviceModel current = deviceModel;
        if (current == null) {
            Timber.w("No device connected, dropping message %s", message);
            return;
        }
        getManager(current.getSelectedMode()).sendMessage(new DeviceMessage(current.getName(), message));
    }

    /**
     * Records which credentials the current connection uses.
     */
    public void setUseSuperAdminCredentials(boolean useSuperAdminCredentials) {
        this.useSuperAdminCredentials = useSuperAdminCredentials;
    }

    /**
     * Connection events of every mode: connected and disconnected for the device, errors, and
     * discovery started (3) and stopped (4). Emitted on the thread that posted them.
     */
    public Observable<ConnectionEvent> createConnectionObservable() {
        return connectionRelay.hide();
    }

    /**
     * The merged list of found devices after each discovery result, on the main thread. While it
     * is observed (the discovery screen), a camera whose hotspot the phone has joined is connected
     * in HOTSPOT mode: hotspot devices are joined in the system Wi-Fi settings, not by a tap.
     */
    public Observable<List<DeviceModel>> createDiscoveryObservable() {
        return discoveryRelay.observeOn(schedulerProvider.androidThread()).doOnNext(this::connectJoinedHotspot);
    }

    private void connectJoinedHotspot(List<DeviceModel> devices) {
        if (deviceModel != null || hotspotManager.isConnected()) {
            return;
        }
        for (DeviceModel device : devices) {
            if (device.isReachable(CameraMode.HOTSPOT)) {
                device.setSelectedMode(CameraMode.HOTSPOT);
                connectToDevice(device);
                return;
            }
        }
    }
}
