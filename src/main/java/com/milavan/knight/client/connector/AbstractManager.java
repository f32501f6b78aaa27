package com.milavan.knight.client.connector;

import com.milavan.knight.client.models.DeviceMessage;
import com.milavan.knight.client.models.DeviceModel;

/**
 * Drives one connection mode: its connector finds and links the camera, its messenger carries the
 * traffic. The manager posts on its connector's bus, so one bus carries all of the mode's events.
 */
public abstract class AbstractManager {

    private final AbstractConnector connector;

    protected AbstractManager(AbstractConnector connector) {
        this.connector = connector;
    }

    public AbstractConnector.ConnectorBus getRxBus() {
        return connector.getRxBus();
    }

    public abstract void start();

    public abstract void startDiscovery();

    public abstract void stopDiscovery();

    public abstract boolean isDiscovering();

    public abstract void connect(DeviceModel deviceModel);

    public abstract void disconnect(DeviceModel deviceModel);

    public abstract void sendMessage(DeviceMessage message);
}
