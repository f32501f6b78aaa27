/*
 * Immutable event describing a change in connection or discovery state. An integer code selects
 * the kind, and the is methods test for it. The optional device model and the socket flag add
 * detail. Lombok generates the getters, equals, hashCode and toString.
 */
package com.milavan.knight.client.events;

import com.milavan.knight.client.models.DeviceModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ConnectionEvent extends Event {
    // Connection related event
    private final int event;
    private final DeviceModel deviceModel;
    // Set on the connected event that a manager posts once its socket is open
    private final boolean socketEvent;

    /**
     * The device model is left null and the socket flag false, for events that are not tied to a
     * particular device.
     */
    public ConnectionEvent(int event){
        this(event, null);
    }

    public ConnectionEvent(int event, DeviceModel deviceModel){
        this(event, deviceModel, false);
    }

    public ConnectionEvent(int event, DeviceModel deviceModel, boolean socketEvent){
        this.event = event;
        this.deviceModel = deviceModel;
        this.socketEvent = socketEvent;
    }

    /**
     * The codes are 0 connected, 1 disconnected, 2 failed while connecting, 3 discovery on and 4
     * discovery off. Any other value matches none of the checks.
     */
    public boolean isConnectedEvent(){
        return event == 0;
    }

    public boolean isDisconnectedEvent(){
        return event == 1;
    }

    public boolean isFailedWhileConnection(){
        return event == 2;
    }

    public boolean isDiscoveringEnabled(){
        return event == 3;
    }

    public boolean isDiscoveringDisabled(){
        return event == 4;
    }
}
