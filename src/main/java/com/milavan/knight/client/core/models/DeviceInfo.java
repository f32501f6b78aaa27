/*
 * Moshi-decoded flat record of the connected device, covering its name and variant together with
 * lens, sensor, battery, analog, OLED, pack and GPS antenna details. isKnightPoe compares the
 * decoded variant against the name held by Variant.KNIGHT_POE.
 */
package com.milavan.knight.client.core.models;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class DeviceInfo {
    /**
     * The JSON key is "name" while the Java field is deviceId, so the device name is read through
     * getDeviceId.
     */
    @Json(name = "name")
    private String deviceId;

    /**
     * This field has no initializer, so it is null when the "variant" key is missing, and
     * isKnightPoe needs a decoded variant.
     */
    @Json(name = "variant")
    private String deviceVariant;

    @Json(name = "lens_in_mm")
    private int lensFocalLengthInMm;

    @Json(name = "lens_fov_horizontal")
    private float lensFovHorizontal;

    @Json(name = "lens_fov_vertical")
    private float lensFovVertical;

    @Json(name = "lens_aperture")
    private float lensAperture;

    @Json(name = "sensor_width")
    private int sensorWidth;

    @Json(name = "sensor_height")
    private int sensorHeight;

    @Json(name = "sensor_pitch")
    private int sensorPitch;

    @Json(name = "sensor_max_fps")
    private int sensorMaxFps;

    @Json(name = "sensor_orientation")
    private int sensorOrientation;

    /**
     * Keeps 40 when "sensor_sensitivity" is absent. Other numeric fields fall back to Java's zero
     * instead.
     */
    @Json(name = "sensor_sensitivity")
    private int sensorSensitivity = 40;

    @Json(name = "battery_name")
    private String batteryName;

    @Json(name = "analog_format")
    private String analogFormat;

    @Json(name = "oled_type")
    private String oledType;

    @Json(name = "oled_width")
    private int oledWidth;

    @Json(name = "oled_height")
    private int oledHeight;

    @Json(name = "pack")
    private String pack;

    /**
     * Reads false when "has_gps_antenna" is absent.
     */
    @Json(name = "has_gps_antenna")
    private boolean gpsAntennaAvailable;

    /**
     * Compares the reported variant with the Knight PoE variant name.
     *
     * @return boolean if this Knight is PoE or not
     */
    public boolean isKnightPoe() {
        // The comparison ignores case and uses "knight_poe", so "Knight_PoE" returns true and
        // "knight_oem" returns false.
        return deviceVariant.equalsIgnoreCase(Variant.KNIGHT_POE.getName());
    }
}
