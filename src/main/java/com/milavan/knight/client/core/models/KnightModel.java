package com.milavan.knight.client.core.models;

import com.milavan.knight.client.core.capabilities.CapabilityCategory;
import com.milavan.knight.client.utils.JsonUtils;
import com.milavan.knight.client.utils.KnightConstants;
import com.milavan.knight.client.utils.MoshiUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This model stores the data of the connected device.
 */

@Singleton
public class KnightModel {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    DeviceInfo deviceInfo;
    String cameraVersion;
    List<CapabilityCategory> deviceSettings;
    String merlinOsVersion;

    @Inject
    public KnightModel() {
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getCameraVersion() {
        return cameraVersion;
    }

    public String getMerlinOsVersion() {
        return merlinOsVersion;
    }

    public List<CapabilityCategory> getDeviceSettings() {
        return deviceSettings;
    }

    public void setDeviceSettings(JSONArray deviceSettings) {
        // Replaces the whole list. The array goes through its JSON text so Moshi can map it into
        // categories.
        this.deviceSettings = MoshiUtils.toList(deviceSettings.toString(), CapabilityCategory.class);
    }

    /**
     * Sets the camera and Merlin OS versions and parses the device info from the given JSON.
     */
    public void setDeviceInfo(JSONObject deviceInfo) {
        // The versions come from the same object that is then mapped to DeviceInfo, which keeps
        // only its annotated keys.
        this.cameraVersion = JsonUtils.getString(deviceInfo, "app_version_name");
        this.merlinOsVersion = JsonUtils.getString(deviceInfo, "merlin_version_name");
        this.deviceInfo = MoshiUtils.toObject(deviceInfo.toString(), DeviceInfo.class);
    }

    /**
     * Clears everything but merlinOsVersion, which keeps the last value until setDeviceInfo runs
     * again.
     */
    public void deleteDeviceModel() {
        this.deviceInfo = null;
        this.cameraVersion = null;
        this.deviceSettings = null;
    }



    /**
     * Device info must be set. After deleteDeviceModel, or before any setDeviceInfo, this throws
     * NullPointerException, unlike getDeviceId.
     */
    public int getDeviceImage() {
        return KnightConstants.getVariantImageFromName(this.deviceInfo.getDeviceId());
    }

    /**
     * This returns the deviceInfo's device name, or an empty string if no device info is set.
     *
     * @return this device name
     */
    public String getDeviceId() {
        return this.deviceInfo != null ? this.deviceInfo.getDeviceId() : "";
    }

}
