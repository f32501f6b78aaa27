/*
 * Runs local-mode sessions. The connector marks a device connected, and a bus subscription set up
 * in the constructor answers each connected event by opening a socket on port 8880 through the
 * messenger, or by sending a heartbeat if one is already running. Messenger callbacks come back
 * through the inner listener, which turns them into socket-connected, disconnected, error and
 * message events on the bus. The listener uses the device stored by connect, so connect must have
 * run before a socket connects.
 */
package com.milavan.knight.client.connector.local;

import com.milavan.knight.client.connector.AbstractManager;
import com.milavan.knight.client.connector.IMessenger;
import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.DeviceMessage;
import com.milavan.knight.client.models.DeviceModel;

import io.reactivex.Observable;

import java.net.SocketAddress;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class LocalManager extends AbstractManager {

    private final CameraMode cameraMode = CameraMode.LOCAL;
    private LocalConnector connector;
    private LocalMessenger messenger;
    private DeviceModel deviceModel;

    @Inject
    LocalManager(LocalConnector connector, LocalMessenger messenger) {
        super(connector);
        this.connector = connector;
        this.messenger = messenger;
        // The listener is attached before any start call, so callbacks from the first socket
        // already reach this manager.
        messenger.setSocketConnectionListener(new SocketConnectionListenerImpl());
        registerConnectionSubscription();
    }

    private void registerConnectionSubscription() {

        // For every connected event, each LOCAL connection of the event's device is handled on its
        // own. A device with two LOCAL entries is processed twice, and the second pass only sends
        // a heartbeat.
        connector.getRxBus().register(ConnectionEvent.class)
                .filter(ConnectionEvent::isConnectedEvent)
                .flatMap(event -> Observable.fromIterable(event.getDeviceModel().getConnections()))
                .filter(info -> info.getCameraMode() == CameraMode.LOCAL)
                .doOnNext(info -> {
                    String connectCamIp = info.getIpAddress();
                    // A running socket gets a heartbeat instead of a restart, so a repeated
                    // connected event keeps the current session.
                    if (messenger.isRunning()) {
                        messenger.heartbeat();
                    } else {
                        Timber.d("On socket connect with camera ip = %s", connectCamIp);
                        // With no address there is nothing to connect to, so an error event is
                        // sent instead.
                        if (connectCamIp == null) {
                            Timber.wtf("Fatal error - we're not able to make the camera group owner.");
                            getRxBus().sendErrorEvent();
                        } else {
                            startMessenger(connectCamIp, 8880);
                        }
                    }
                }).subscribe();
    }

    public void start() {
        connector.start();
    }

    public void startDiscovery() {
        connector.startDiscovery();
    }

    public void stopDiscovery() {
        connector.stopDiscovery();
    }

    public void connect(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
        // When the connector already counts as connected, the socket is opened directly. Otherwise
        // connector.connect sends a connected event, and the subscription above opens the socket.
        if (connector.isConnected()) {
            Timber.d("Were already connected to some LOCAL device(wifi). Requesting socket connection");
            startMessenger(deviceModel.getConnection(CameraMode.LOCAL).getIpAddress(), 8880);
        } else {
            connector.connect(deviceModel);
        }
    }

    /**
     * The address and port must be set before start, because start passes the stored values to the
     * socket messager.
     */
    private void startMessenger(String ip, int port) {
        messenger.setIp(ip);
        messenger.setPort(port);
        messenger.start();
    }


    public void disconnect(DeviceModel model) {
        // The socket is stopped before the connector forgets the device.
        stopCommunication();
        connector.disconnect(model);
    }

    @Override
    public void sendMessage(DeviceMessage message) {
        messenger.sendMessage(message);
    }

    public void stopCommunication() {
        messenger.stop();
    }

    public boolean isDiscovering() {
        return connector.isDiscovering();
    }

    private class SocketConnectionListenerImpl implements IMessenger.SocketConnectionListener {
        @Override
        public void onSocketConnected(SocketAddress socketAddress) {
            Timber.d("onSocketConnected: ");
            // The device is marked as using LOCAL mode before the connection is announced.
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
            // Clearing the connector's state makes the next connect go through connector.connect
            // instead of straight to the socket.
            connector.disconnect(deviceModel);
            getRxBus().sendErrorEvent();
        }

        @Override
        public void onSocketHostBusy() {
            Timber.d("onSocketHostBusy: ");
            // A busy host only produces an error, and the connector stays marked connected.
            getRxBus().sendErrorEvent();
        }

        @Override
        public void onMessageReceived(String message) {
            getRxBus().sendMessageEvent(message);
        }
    }
}
