package com.milavan.knight.client.connector.hotspot;

import com.milavan.knight.client.connector.AbstractManager;
import com.milavan.knight.client.connector.IMessenger;
import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.DeviceMessage;
import com.milavan.knight.client.models.DeviceModel;

import java.net.SocketAddress;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Drives HOTSPOT-mode cameras. The phone is on the camera's Wi-Fi, and the messenger talks to the
 * camera at its hotspot address (DeviceModel.getIp()) on port 8880.
 */
@Singleton
public class HotspotManager extends AbstractManager {

    private final CameraMode cameraMode = CameraMode.HOTSPOT;
    private HotspotConnector connector;
    private HotspotMessenger messenger;
    private DeviceModel deviceModel;

    @Inject
    HotspotManager(HotspotConnector connector, HotspotMessenger messenger) {
        super(connector);
        this.connector = connector;
        this.messenger = messenger;
        messenger.setSocketConnectionListener(new SocketConnectionListenerImpl());
        registerConnectionSubscription();
    }

    /**
     * A connected event for a device in HOTSPOT mode opens the socket, or only sends a heartbeat
     * when the messenger is already running.
     */
    private void registerConnectionSubscription() {
        connector.getRxBus().register(ConnectionEvent.class)
                .filter(ConnectionEvent::isConnectedEvent)
                .filter(event -> event.getDeviceModel().getSelectedMode() == CameraMode.HOTSPOT)
                .doOnNext(event -> {
                    if (messenger.isRunning()) {
                        messenger.heartbeat();
                    } else {
                        String connectCamIp = event.getDeviceModel().getIp();
                        Timber.d("On socket connect with camera ip = %s", connectCamIp);
                        startMessenger(connectCamIp, 8880);
                    }
                }).subscribe();
    }

    @Override
    public void start() {
        Timber.d("Hotspot mode needs no setup; the Wi-Fi is read on discovery");
    }

    @Override
    public void startDiscovery() {
        connector.startDiscovery();
    }

    @Override
    public void stopDiscovery() {
        connector.stopDiscovery();
    }

    @Override
    public boolean isDiscovering() {
        return connector.isDiscovering();
    }

    @Override
    public void connect(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
        if (connector.isConnected()) {
            startMessenger(deviceModel.getIp(), 8880);
        } else {
            connector.connect(deviceModel);
        }
    }

    public boolean isConnected() {
        return connector.isConnected();
    }

    private void startMessenger(String ip, int port) {
        messenger.setIp(ip);
        messenger.setPort(port);
        messenger.start();
    }

    /**
     * The socket is stopped before the connector state is cleared.
     */
    @Override
    public void disconnect(DeviceModel model) {
        messenger.stop();
        connector.disconnect(model);
    }

    @Override
    public void sendMessage(DeviceMessage message) {
        messenger.sendMessage(message);
    }

    private class SocketConnectionListenerImpl implements IMessenger.SocketConnectionListener {
        @Override
        public void onSocketConnected(SocketAddress socketAddress) {
            Timber.d("onSocketConnected: ");
            deviceModel.setSelectedMode(cameraMode);
            getRxBus().sendSocketConnectedEvent(deviceModel);
        }

        @Override
        public void onSocketDisconnected() {
            Timber.d("onSocketDisconnected: ");
            getRxBus().sendDisconnectedEvent(deviceModel);
        }

        @Override
        public void onSocketHostUnavailable() {
            Timber.d("onSocketHostUnavailable: ");
            connector.disconnect(deviceModel);
            getRxBus().sendErrorEvent();
        }

        @Override
        public void onSocketHostBusy() {
            Timber.d("onSocketHostBusy: ");
            getRxBus().sendErrorEvent();
        }

        @Override
        public void onMessageReceived(String message) {
            getRxBus().sendMessageEvent(message);
        }
    }
}
