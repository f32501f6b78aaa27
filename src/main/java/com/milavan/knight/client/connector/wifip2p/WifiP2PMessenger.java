/*
 * Sends device messages over a local client socket to a configured address, as the WifiP2P
 * implementation of IMessenger. Each instance creates its own LocalClientSocketMessager, and every
 * method forwards to it. The class adds only the remembered ip and port and a restart on start.
 * Set ip and port before calling start, because start reads them at that moment.
 */
package com.milavan.knight.client.connector.wifip2p;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.milavan.knight.client.connector.IMessenger;
import com.milavan.knight.client.models.DeviceMessage;
import com.milavan.knight.client.network.LocalClientSocketMessager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WifiP2PMessenger implements IMessenger {

    private static final String TAG = "WifiP2PMessenger";

    private final LocalClientSocketMessager clientMessager;

    /**
     * Holds null, with port at 0, until the setters run; start passes whatever these fields hold
     * at the time.
     */
    private @Nullable String ip;
    private int port;

    @Inject
    WifiP2PMessenger() {
        clientMessager = new LocalClientSocketMessager();
    }

    public void start() {
        // A second start stops the running socket first, so calling start again after changing ip
        // or port reconnects to the new address.
        if (clientMessager.isStarted()) {
            stopSocketMessager();
        }
        clientMessager.start(ip, port);
    }

    public void stop() {
        stopSocketMessager();
    }

    public void sendMessage(DeviceMessage deviceMessage) {
        clientMessager.sendMessage(deviceMessage);
    }

    public void setSocketConnectionListener(IMessenger.SocketConnectionListener listener) {
        clientMessager.setSocketConnectionListener(listener);
    }

    public void setIp(@NonNull String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    protected void stopSocketMessager() {
        clientMessager.stop();
    }

    public void heartbeat() {
        clientMessager.heartbeat();
    }

    public boolean isRunning() {
        return clientMessager.isRunning();
    }

}
