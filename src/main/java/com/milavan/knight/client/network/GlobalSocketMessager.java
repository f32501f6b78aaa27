/*
 * Adapts a GlobalSocket's events to an IMessenger.SocketConnectionListener and forwards outgoing
 * JSON to the socket. The socket is created with this object as its event listener, and start
 * begins communication for a device id. Each callback forwards to the listener, so
 * setSocketConnectionListener must be called before the socket reports anything; otherwise the
 * callback throws a NullPointerException.
 */
package com.milavan.knight.client.network;

import com.milavan.knight.client.connector.IMessenger;

import io.socket.client.Ack;

import org.json.JSONObject;

import jalrorio.GlobalSocket;

import timber.log.Timber;

/**
 * Wrapper for the global socket connector
 */

public class GlobalSocketMessager implements GlobalSocket.GlobalEventListener {

    private final GlobalSocket globalSocket;
    private IMessenger.SocketConnectionListener listener;
    private boolean isRunning = false;

    public GlobalSocketMessager(String serverAddress) {
        globalSocket = new GlobalSocket(serverAddress, this);
    }

    public void start(String deviceId) {
        globalSocket.startCommunication(deviceId);
        isRunning = true;
    }

    @Override
    /* {@link GlobalEventListener} - connection established */
    public void onGlobalConnect() {
        Timber.d("onGlobalConnect() called");
        // No socket address is available from this event, so null is passed.
        listener.onSocketConnected(null);
    }

    @Override
    public void onGlobalDisconnect() {
        Timber.d("onGlobalDisconnect() called");
        listener.onSocketDisconnected();
    }

    @Override
    public void onGlobalMessage(JSONObject jsonObject, Ack ack) {
        Timber.d("onGlobalMessage() called with: jsonObject = [" + jsonObject.toString() + "]");
        // The JSON is passed on as a string; the ack is not used here.
        listener.onMessageReceived(jsonObject.toString());
    }

    @Override
    public void onConnectError() {
        Timber.d("onConnectError: ");
        listener.onSocketHostUnavailable();
    }

    public void setSocketConnectionListener(IMessenger.SocketConnectionListener socketConnectionListener) {
        this.listener = socketConnectionListener;
    }

    public boolean isRunning() {
        // The flag stays true once start has run, so this also checks the socket, and it reads
        // false while disconnected.
        return isRunning && globalSocket.isConnected();
    }

    public void sendMessage(JSONObject jsonMsg) {
        // A message sent while disconnected is logged and dropped here.
        if (globalSocket.isConnected()) {
            globalSocket.sendMessage(jsonMsg);
        } else {
            Timber.d("failed to send message, socket not connected");
        }
    }
}
