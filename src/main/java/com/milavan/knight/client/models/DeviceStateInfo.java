/*
 * Holds the current camera settings and Wi-Fi summary in one process-wide instance. getDeviceState
 * creates it on the first call and returns the same object afterwards. Fields start at fixed
 * defaults: 50 for brightness, contrast and sharpness, and FPS and bitrate taken from Config's
 * value arrays at their default indices.
 */
package com.milavan.knight.client.models;

import com.milavan.knight.client.utils.Config;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class DeviceStateInfo {

    private static DeviceStateInfo deviceStateInstance;
    private int currentBrightness = 50;
    private int currentContrast = 50;
    private int currentSharpness = 50;
    private int currentFps = Config.FPS_VALUES[Config.DEFAULT_FPS_INDEX];
    private int currentBitrate = Config.BITRATE_VALUES[Config.DEFAULT_BITRATE_INDEX];
    private BriefWifiInfo wifiInfo = new BriefWifiInfo();

    public static DeviceStateInfo getDeviceState() {
        if (deviceStateInstance == null) {
            deviceStateInstance = new DeviceStateInfo();
        }
        return deviceStateInstance;
    }

    @Getter
    @EqualsAndHashCode
    @ToString
    public static class LocalStateInfo {
        private int currentZoom = 0;
    }
}
