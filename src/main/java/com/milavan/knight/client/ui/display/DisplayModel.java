/*
 * Holds the streaming protocol and URL taken from the launch intent, and sends device commands.
 * sendMessage turns the numeric id into an Id.Command, builds a request from it and the value, and
 * hands that request to the DeviceConnector given at construction.
 */
package com.milavan.knight.client.ui.display;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;

class DisplayModel implements DisplayContract.Model {
    private final DeviceConnector deviceConnector;
    private String streamingProtocol;
    private String streamingUrl;

    DisplayModel(DeviceConnector deviceConnector) {
        this.deviceConnector = deviceConnector;
    }

    @Override
    public String getStreamingProtocol() {
        return streamingProtocol;
    }

    @Override
    public void setStreamingProtocol(String streamingProtocol) {
        this.streamingProtocol = streamingProtocol;
    }

    @Override
    public String getStreamingUrl() {
        return streamingUrl;
    }

    @Override
    public void setStreamingUrl(String streamingUrl) {
        this.streamingUrl = streamingUrl;
    }

    @Override
    public void sendMessage(int messageId, Object value) {
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.get(messageId), value));
    }
}
