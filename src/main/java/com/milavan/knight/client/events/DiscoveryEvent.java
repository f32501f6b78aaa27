/*
 * Event carrying the devices found during discovery along with a camera mode. Both fields are
 * public and mutable, and the list is stored by reference.
 */
package com.milavan.knight.client.events;

import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.DeviceModel;

import java.util.List;

public class DiscoveryEvent extends Event {
    // Discovery related events
    public List<DeviceModel> deviceModels;
    public CameraMode cameraMode;

    public DiscoveryEvent(List<DeviceModel> deviceModels, CameraMode cameraMode){
        this.deviceModels = deviceModels;
        this.cameraMode = cameraMode;
    }
}
