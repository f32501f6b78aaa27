/*
 * Pairs a device id with a JSON message; Lombok adds getters, equality and toString.
 */
package com.milavan.knight.client.models;

import org.json.JSONObject;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class DeviceMessage {
    private String deviceId;
    private JSONObject message;

    public DeviceMessage(String deviceId, JSONObject message) {
        this.deviceId = deviceId;
        this.message = message;
    }
}
