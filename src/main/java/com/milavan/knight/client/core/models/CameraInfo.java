/*
 * Moshi-decoded general information about the connected camera: device id, variant and serial
 * number.
 */
package com.milavan.knight.client.core.models;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.ToString;

/**
 * Represents general information about the running camera
 */
@Getter
@ToString
public class CameraInfo {
    @Json(name = "device_id")
    private String deviceId;

    /**
     * Defaults to an empty string rather than null when the "device_variant" key is absent and the
     * no-argument constructor is used.
     */
    @Json(name = "device_variant")
    private String deviceVariant = "";

    @Json(name = "serial_number")
    private String serialNumber;
}
