/*
 * Wraps a LocalClientSocket connection to an ip and port, forwards its events to an
 * IMessenger.SocketConnectionListener and sends it strings. start creates and starts a new socket
 * only when not already started. stop stops the socket and clears the flag, so the pair can be
 * repeated, each time with a fresh socket. The listener must be set before the socket reports
 * events. heartbeat and sendMessage need start to have run, because the socket field is null until
 * then.
 */
package com.milavan.knight.client.network;

import com.milavan.knight.client.connector.IMessenger;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.models.DeviceMessage;

import java.net.SocketAddress;

import jalrorio.ClientSocketEventListener;
import jalrorio.LocalClientSocket;

import timber.log.Timber;

public class LocalClientSocketMessager implements ClientSocketEventListener {
    private final static String TAG = "LocalClientSocketMessager";

    private LocalClientSocket localClientSocket;
    /**
     * Tracks only start and stop calls; isRunning asks the socket for its real connection state
     * instead.
     */
    private boolean isStarted = false;
    private IMessenger.SocketConnectionListener socketConnectionListener;

    public boolean isStarted() {
        return isStarted;
    }

    public void start(String ip, int port) {
        if (!isStarted) {
            localClientSocket = new LocalClientSocket(ip, port, this);
            localClientSocket.start();
            isStarted = true;
        } else {
            Timber.e("Requesting to start when already started");
        }
    }

    public void stop() {
        if (localClientSocket != null && isStarted) {
            localClientSocket.stop();
            isStarted = false;
        } else {
            // A stop without a matching start is logged, not thrown, and changes nothing.
            Timber.e("Weird, requesting to stopSafely before isStarted");
        }
    }

    public boolean isRunning() {
        return localClientSocket != null && localClientSocket.isConnected();
    }

    public void heartbeat() {
        // Sends a HEARTBEAT request built by RequestMessages, turned into a string.
        localClientSocket.sendMessage(RequestMessages.createRequest(Id.Command.HEARTBEAT).toString());
    }

    @Override
    public void onSocketConnect(SocketAddress address) {
        socketConnectionListener.onSocketConnected(address);
    }

    @Override
    public void onSocketMessage(SocketAddress address, Object message) {
        // The cast assumes the socket delivers messages as String; any other type throws
        // ClassCastException.
        socketConnectionListener.onMessageReceived((String) message);
    }

    @Override
    public void onSocketDisconnect(SocketAddress address, Exception dueTo) {
        socketConnectionListener.onSocketDisconnected();
    }

    @Override
    public void onSocketHostUnavailable(SocketAddress address) {
        socketConnectionListener.onSocketHostUnavailable();
    }

    @Override
    public void onSocketHostBusy(SocketAddress address) {
        socketConnectionListener.onSocketHostBusy();
    }

    public void setSocketConnectionListener(IMessenger.SocketConnectionListener socketConnectionListener) {
        this.socketConnectionListener = socketConnectionListener;
    }

    public void sendMessage(DeviceMessage deviceMessage) {
        // The message's JSON is turned into a string with toString before it is sent.
        localClientSocket.sendMessage(deviceMessage.getMessage().toString());
    }
}
