package com.milavan.knight.client.connector;

import android.content.Context;

import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.rx.RxEventBus;

/**
 * Base of the connectors that find cameras and form the link for one mode. Each connector has its
 * own bus, made with the connector, which its manager shares.
 */
public abstract class AbstractConnector {

    protected final Context context;
    private final ConnectorBus rxBus = new ConnectorBus();

    protected AbstractConnector(Context context) {
        this.context = context;
    }

    public ConnectorBus getRxBus() {
        return rxBus;
    }

    /**
     * An RxBus with shortcuts for the connection and message events of one mode.
     */
    public static class ConnectorBus extends RxEventBus {

        public void sendConnectedEvent(DeviceModel deviceModel) {
            post(new ConnectionEvent(0, deviceModel));
        }

        /**
         * Posted by a manager once its socket to the camera is open.
         */
        public void sendSocketConnectedEvent(DeviceModel deviceModel) {
            post(new ConnectionEvent(0, deviceModel, true));
        }

        public void sendDisconnectedEvent(DeviceModel deviceModel) {
            post(new ConnectionEvent(1, deviceModel));
        }

        public void sendErrorEvent() {
            post(new ConnectionEvent(2));
        }

        /**
         * The camera's raw message is parsed into a Response here.
         */
        public void sendMessageEvent(String message) {
            post(new MessageEvent(message));
        }
    }
}
