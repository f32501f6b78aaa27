/*
 * Wraps one LocalClientSocketMessager per instance and keeps the target address and port until
 * start uses them. Callers must call setIp and setPort before start. A second start stops the
 * running session first, so only one socket is active at a time. The remaining methods pass
 * straight through to the socket messager.
 */
package com.milavan.knight.client.connector.local;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.milavan.knight.client.connector.IMessenger;
import com.milavan.knight.client.models.DeviceMessage;
import com.milavan.knight.client.network.LocalClientSocketMessager;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class LocalMessenger implements IMessenger {

    private final LocalClientSocketMessager clientMessager = new LocalClientSocketMessager();
    /**
     * Stays null until setIp is called.
     */
    @Nullable
    private String ip;
    private int port;

    @Inject
    protected LocalMessenger() {

    }

    public void start() {
        Timber.d("Initializing socket messager");
        // Restarting stops the current socket first, so start can be called again with a new
        // address.
        if (clientMessager.isStarted()) {
            stop();
        }
        clientMessager.start(ip, port);
    }

    public void stop() {
        clientMessager.stop();
    }

    public void sendMessage(DeviceMessage message) {
        clientMessager.sendMessage(message);
    }


    public void setSocketConnectionListener(SocketConnectionListener socketConnectionListener) {
        clientMessager.setSocketConnectionListener(socketConnectionListener);
    }

    public void setIp(@NonNull String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void heartbeat() {
        clientMessager.heartbeat();
    }

    public boolean isRunning() {
        return clientMessager.isRunning();
    }
}
