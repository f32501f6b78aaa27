package com.milavan.knight.client.connector;

import com.milavan.knight.client.models.DeviceMessage;

import java.net.SocketAddress;

/**
 * Carries messages between the app and one camera over a socket.
 */
public interface IMessenger {

    void start();

    void stop();

    void sendMessage(DeviceMessage message);

    void setSocketConnectionListener(SocketConnectionListener socketConnectionListener);

    /**
     * Socket callbacks, called on the socket's own thread.
     */
    interface SocketConnectionListener {
        void onSocketConnected(SocketAddress socketAddress);

        void onSocketDisconnected();

        void onSocketHostUnavailable();

        void onSocketHostBusy();

        void onMessageReceived(String message);
    }
}
