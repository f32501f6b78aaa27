package com.milavan.knight.client.connector.hotspot;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.milavan.knight.client.connector.AbstractConnector;
import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.events.DiscoveryEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.ConnectionInfo;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.network.wifi.WifiConnector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * HOTSPOT mode: the phone joins the camera's own Wi-Fi network, where the camera is the gateway at
 * the HOTSPOT address of DeviceModel.getIp(). As in LocalConnector, "connected" is only a flag.
 */
@Singleton
public class HotspotConnector extends AbstractConnector {

    private DeviceModel deviceModel;
    private boolean isConnected;
    private boolean isDiscovering;

    @Inject
    HotspotConnector(Context context) {
        super(context);
    }

    /**
     * A camera is found when the current Wi-Fi's gateway is the camera's hotspot address; it is
     * named after the network. Otherwise an empty list is posted.
     */
    public void startDiscovery() {
        isDiscovering = true;
        getRxBus().post(new ConnectionEvent(3));

        List<DeviceModel> deviceModels = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (wifiInfo != null && dhcpInfo != null && wifiInfo.getSSID() != null) {
            ConnectionInfo connectionInfo = new ConnectionInfo.Builder().setPort(8880).setCameraMode(CameraMode.HOTSPOT).build();
            DeviceModel hotspotDevice = new DeviceModel(WifiConnector.unquoted(wifiInfo.getSSID()), connectionInfo);
            hotspotDevice.setSelectedMode(CameraMode.HOTSPOT);
            connectionInfo.setIpAddress(hotspotDevice.getIp());
            String gateway = String.format("%d.%d.%d.%d",
                    (dhcpInfo.gateway & 0xff),
                    (dhcpInfo.gateway >> 8 & 0xff),
                    (dhcpInfo.gateway >> 16 & 0xff),
                    (dhcpInfo.gateway >> 24 & 0xff));
            if (gateway.equals(connectionInfo.getIpAddress())) {
                deviceModels.add(hotspotDevice);
            } else {
                Timber.d("Wi-Fi gateway %s is not a camera hotspot", gateway);
            }
        }
        getRxBus().post(new DiscoveryEvent(deviceModels, CameraMode.HOTSPOT));
    }

    public void stopDiscovery() {
        isDiscovering = false;
        getRxBus().post(new ConnectionEvent(4));
    }

    /**
     * Marks the device connected and posts the connected event that HotspotManager answers by
     * opening the socket.
     */
    public void connect(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
        isConnected = true;
        getRxBus().sendConnectedEvent(deviceModel);
    }

    public void disconnect(DeviceModel model) {
        this.deviceModel = null;
        isConnected = false;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isDiscovering() {
        return isDiscovering;
    }
}
