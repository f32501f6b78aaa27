/*
 * Moshi-decoded hardware description in which lens, sensor, battery, OLED and analog details each
 * come from their own nested JSON object. The field keys inside those objects match the flat keys
 * used by DeviceInfo, except the OLED type, which is read from "oled".
 */
package com.milavan.knight.client.core.models;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class HardwareInfo {
    /**
     * Decoded from the nested "lens" object, and null when that object is absent. The other four
     * sections work the same way.
     */
    @Json(name = "lens")
    private Lens lens;

    @Json(name = "sensor")
    private SensorInfo sensor;

    @Json(name = "battery")
    private BatteryInfo batteryInfo;

    @Json(name = "oled")
    private OledInfo oledInfo;

    @Json(name = "analog")
    private AnalogInfo analogInfo;

    @Getter
    @ToString
    public static class Lens {

        @Json(name = "lens_in_mm")
        private int focalLengthInMm;

        @Json(name = "lens_fov_horizontal")
        private float fovHorizontal;

        @Json(name = "lens_fov_vertical")
        private float fovVertical;

        @Json(name = "lens_aperture")
        private float aperture;
    }

    @Getter
    @ToString
    public static class SensorInfo {

        @Json(name = "sensor_width")
        private int width;

        @Json(name = "sensor_height")
        private int height;

        @Json(name = "sensor_pitch")
        private int pitch;

        @Json(name = "sensor_max_fps")
        private int maxFps;

        /**
         * The explicit 0 equals Java's default, so a missing orientation reads as 0 either way.
         */
        @Json(name = "sensor_orientation")
        private int orientation = 0;

        /**
         * A missing "sensor_sensitivity" inside the "sensor" object leaves 40, matching the
         * default in DeviceInfo.
         */
        @Json(name = "sensor_sensitivity")
        private int sensitivity = 40;
    }

    @Getter
    @ToString
    public static class BatteryInfo {

        @Json(name = "battery_name")
        private String name;
    }

    @Getter
    @ToString
    public static class OledInfo {

        /**
         * The key here is "oled", whereas DeviceInfo reads the OLED type from "oled_type".
         */
        @Json(name = "oled")
        private String type;

        @Json(name = "oled_width")
        private int width;

        @Json(name = "oled_height")
        private int height;
    }

    @Getter
    @ToString
    public static class AnalogInfo {

        @Json(name = "analog_format")
        private String format;
    }

}
