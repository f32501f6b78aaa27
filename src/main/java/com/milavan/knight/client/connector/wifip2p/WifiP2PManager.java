/*
 * Runs Wi-Fi Direct sessions. The connector forms the P2P group and sends a connected event, and a
 * bus subscription set up in the constructor opens a socket to the PRIVATE address on port 8880,
 * or sends a heartbeat if one is already running. Socket callbacks come back through the inner
 * listener, which sends socket-connected, disconnected, error and message events. A socket drop or
 * an unreachable host also tears down the P2P link. The discovering flag is kept here rather than
 * asked from the connector.
 */
package com.milavan.knight.client.connector.wifip2p;

import com.milavan.knight.client.connector.AbstractManager;
import com.milavan.knight.client.connector.IMessenger;
import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.ConnectionInfo;
import com.milavan.knight.client.models.DeviceMessage;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.utils.PreferencesUtil;

import io.reactivex.Observable;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class WifiP2PManager extends AbstractManager {

    private final CameraMode cameraMode = CameraMode.PRIVATE;
    private WifiP2PConnector connector;
    private WifiP2PMessenger messenger;
    private PreferencesUtil preferencesUtil;
    /**
     * Tracks only this manager's own start and stop calls, not the connector's real discovery
     * state.
     */
    private boolean isDiscovering;
    private DeviceModel deviceModel;

    @Inject
    WifiP2PManager(WifiP2PConnector connector, WifiP2PMessenger messenger, PreferencesUtil preferencesUtil) {
        super(connector);
        this.connector = connector;
        this.messenger = messenger;
        this.preferencesUtil = preferencesUtil;
        registerConnectionSubscription();
        messenger.setSocketConnectionListener(new SocketConnectionListenerImpl());
    }

    private void registerConnectionSubscription() {
        // Each PRIVATE connection in a connected event comes from onDeviceConnect and holds the
        // group owner's host address.
        connector.getRxBus().register(ConnectionEvent.class)
                .filter(ConnectionEvent::isConnectedEvent)
                .flatMap(event -> Observable.fromIterable(event.getDeviceModel().getConnections()))
                .filter(info -> info.getCameraMode() == CameraMode.PRIVATE)
                .doOnNext(info -> {
                    String connectCamIp = info.getIpAddress();
                    // A running socket gets a heartbeat instead of a restart, so a repeated
                    // connected event keeps the current session.
                    if (messenger.isRunning()) {
                        messenger.heartbeat();
                    } else {
                        Timber.d("On socket connect with camera ip = %s", connectCamIp);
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
        this.isDiscovering = true;
        connector.startDiscovery();
    }

    public void stopDiscovery() {
        connector.stopDiscovery();
        this.isDiscovering = false;
    }

    public void connect(DeviceModel deviceModel) {
        // An existing group is reused only when this device is the group owner; otherwise
        // connector.connect forms a group and its connected event reaches the subscription.
        if (connector.isConnected() && connector.isGroupOwner()) {
            Timber.d("Were already connected to some wifi p2p device. Requesting socket connection");
            startMessenger(connector.getIp(), 8880);
        } else {
            connector.connect(deviceModel);
        }
        // The device is stored after the connect request, and the listener below reads it.
        this.deviceModel = deviceModel;
    }

    private void startMessenger(String ip, int port) {
        messenger.setIp(ip);
        messenger.setPort(port);
        messenger.start();
    }


    public void disconnect(DeviceModel model) {
        connector.disconnect(model);
        // The P2P link is dropped before the socket messenger is stopped.
        this.messenger.stop();
    }

    @Override
    public void sendMessage(DeviceMessage message) {
        messenger.sendMessage(message);
    }

    public void stopCommunication() {
        messenger.stopSocketMessager();
    }

    public boolean isDiscovering() {
        return isDiscovering;
    }

    private class SocketConnectionListenerImpl implements IMessenger.SocketConnectionListener {
        @Override
        public void onSocketConnected(SocketAddress socketAddress) {
            Timber.d("onSocketConnected: ");
            // When connect has not stored a device, one is built from the socket's host name and
            // port under the last saved device name.
            if (deviceModel == null) {
                ConnectionInfo connectionInfo = new ConnectionInfo.Builder()
                        .setIpAddress(((InetSocketAddress) socketAddress).getHostName())
                        .setPort(((InetSocketAddress) socketAddress).getPort())
                        .setCameraMode(cameraMode)
                        .build();
                deviceModel = new DeviceModel(preferencesUtil.getLastSavedDeviceName(), connectionInfo);
            }

            deviceModel.setSelectedMode(cameraMode);

            getRxBus().sendSocketConnectedEvent(deviceModel);
        }

        @Override
        public void onSocketDisconnected() {
            Timber.d("onSocketDisconnected: ");
            // A socket drop also ends the P2P link, and the disconnected event is posted on the
            // connector's bus.
            connector.disconnect(deviceModel);
            connector.getRxBus().sendDisconnectedEvent(deviceModel);
        }

        @Override
        public void onSocketHostUnavailable() {
            Timber.d("onSocketHostUnavailable: ");
            // An unreachable host ends the link and stops the socket messager without sending an
            // error event.
            connector.disconnect(deviceModel);
            stopCommunication();
        }

        @Override
        public void onSocketHostBusy() {
            Timber.d("onSocketHostBusy: ");
            // A busy host only produces an error, and the P2P link stays up.
            getRxBus().sendErrorEvent();
        }

        @Override
        public void onMessageReceived(String message) {
            getRxBus().sendMessageEvent(message);
        }
    }
}
