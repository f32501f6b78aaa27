/*
 * Manages Wi-Fi Direct links to cameras through a WifiP2pPeerConnector, reporting discovery,
 * connection and errors on the bus. Discovery can start only after onWiFiStateToggle reports wifi
 * as enabled. Before that, startDiscovery starts the connection notifier, and a later toggle to
 * enabled calls startDiscovery again. A discovery request made while connected is put off until
 * onDeviceDisconnect. Found peers are published as DeviceModel lists with PRIVATE connection info.
 * A successful connection builds a new DeviceModel from the group owner address and the last saved
 * device name.
 */
package com.milavan.knight.client.connector.wifip2p;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.widget.Toast;

import com.milavan.knight.client.connector.AbstractConnector;
import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.events.DiscoveryEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.ConnectionInfo;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.network.WiFiDirectConnectionNotifier;
import com.milavan.knight.client.network.WifiUtils;
import com.milavan.knight.client.utils.PreferencesUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import wifidirectlib.WifiP2pPeerConnector;

@Singleton
public class WifiP2PConnector extends AbstractConnector implements WiFiDirectConnectionNotifier.WiFiDirectConnectionListener, WifiP2pPeerConnector.WiFiDirectConnectorListener {
    private static final String TAG = "WifiP2PConnector";

    private final PreferencesUtil preferencesUtil;
    private WifiP2pPeerConnector wifiDirectConnector;
    private WiFiDirectConnectionNotifier wifiDirectConnectionNotifier;

    private DeviceModel deviceModel = null;

    /**
     * Set only by startDiscovery and cleared in both startDiscovery and onDeviceDisconnect.
     */
    private boolean shouldAttemptDiscoveryAfterDisconnect = false; //set when discovery is requested while still connected to wifi p2p;
    // discovery is then started once we've disconnected
    private boolean canStartDeviceDiscovery = false;

    @Inject
    WifiP2PConnector(Context context, PreferencesUtil preferencesUtil) {
        super(context);
        this.preferencesUtil = preferencesUtil;
        this.wifiDirectConnector = new WifiP2pPeerConnector(context, this);
        wifiDirectConnector.setDiscoveringWhenDisconnected(false);
        wifiDirectConnector.setGroupOwnerIntent(0);
        wifiDirectConnector.setConnectTimeout(20);
        this.wifiDirectConnectionNotifier = new WiFiDirectConnectionNotifier(context, this);
    }

    public void start() {
        // The peer connector is started even when turning wifi on fails; the toast is the only
        // feedback.
        if (!WifiUtils.isWiFiEnabled(context)) {
            if (WifiUtils.enableWiFi(context)) {
                Toast.makeText(context, "Wifi enabled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Unable to turn on wifi", Toast.LENGTH_SHORT).show();
            }
        }
        wifiDirectConnector.start();
    }

    public void startDiscovery() {
        // Until onWiFiStateToggle(true) sets the flag, the notifier is started instead of
        // discovery.
        if (canStartDeviceDiscovery) {
            // When already connected, discovery is only flagged. onDeviceDisconnect later starts
            // it without posting ConnectionEvent 3.
            if (wifiDirectConnector.isConnected()) {
                Timber.d("We're already connected to wifi direct");
                shouldAttemptDiscoveryAfterDisconnect = true;
            } else {
                Timber.d("We're not connected to anyone, attempting to discovery cameras");
                shouldAttemptDiscoveryAfterDisconnect = false;
                wifiDirectConnector.startDiscovery();
                getRxBus().post(new ConnectionEvent(3));
            }
        } else {
            wifiDirectConnectionNotifier.start();
        }
    }

    public void stopDiscovery() {
        // Both the peer discovery and the wifi state notifier are stopped.
        wifiDirectConnector.stopDiscovery();
        wifiDirectConnectionNotifier.stop();
    }

    public void connect(DeviceModel deviceModel) {
        Timber.d("Attempting connection");
        this.deviceModel = deviceModel;
        // The PRIVATE entry built in onDevicesFound holds the peer's Wi-Fi P2P device address in
        // its address field.
        wifiDirectConnector.connectToDevice(deviceModel.getConnection(CameraMode.PRIVATE));
    }

    public void disconnect(DeviceModel model) {
        // The device argument is ignored.
        wifiDirectConnector.disconnect();
    }

    public boolean isConnected() {
        return wifiDirectConnector.isConnected();
    }

    @Override
    public void onDiscoveryToggle(boolean isDiscoveryEnabled) {
        // ConnectionEvent 4 is posted only when discovery switches off while the connector is
        // neither connecting nor connected.
        if (!wifiDirectConnector.isAttemptingConnection() && !wifiDirectConnector.isConnected() && !isDiscoveryEnabled) {
            getRxBus().post(new ConnectionEvent(4));
        }
    }

    @Override
    public void onDevicesFound(WifiP2pDeviceList devices) {
        // Found devices are published only while discovering and idle, so results that arrive
        // during a connection attempt are dropped.
        if (!wifiDirectConnector.isAttemptingConnection() && !wifiDirectConnector.isConnected() && wifiDirectConnector.isDiscovering()) {
            //we have not connected and are still in discovery mode
            //so post all of the discovered devices to whoever is interested
            List<DeviceModel> deviceModels = new ArrayList<>();
            for (WifiP2pDevice device : devices.getDeviceList()) {
                String deviceName = device.deviceName;
                // One trailing underscore is removed from the name, for example "Cam_" becomes
                // "Cam".
                if (deviceName.endsWith("_")) {
                    deviceName = deviceName.substring(0, deviceName.length() - 1);
                }
                // The port is -1 and the address field holds the peer's device address, not an IP
                // address.
                ConnectionInfo connectionInfo = new ConnectionInfo.Builder().setIpAddress(device.deviceAddress).setPort(-1).setCameraMode(CameraMode.PRIVATE).build();
                deviceModels.add(new DeviceModel(deviceName, connectionInfo));
            }
            getRxBus().post(new DiscoveryEvent(deviceModels, CameraMode.PRIVATE));
        }
    }

    @Override
    public void onDeviceConnect(WifiP2pInfo wifiP2pInfo) {
        InetAddress groupOwnerAddress = wifiP2pInfo.groupOwnerAddress;
        // Without a group owner address, no connected event is sent. Otherwise the stored device
        // is replaced by one named from preferences.
        if (groupOwnerAddress != null) {
            ConnectionInfo connectionInfo = new ConnectionInfo.Builder().setIpAddress(groupOwnerAddress.getHostAddress()).setPort(-1).setCameraMode(CameraMode.PRIVATE).build();
            deviceModel = new DeviceModel(preferencesUtil.getLastSavedDeviceName(), connectionInfo);
            getRxBus().sendConnectedEvent(deviceModel);
        }
    }

    @Override
    public void onDeviceConnectFailure() {
        //as a failsafe, turn wifi off and on again
        if (WifiUtils.isWiFiEnabled(context)) {
            WifiUtils.disableWiFi(context);
            WifiUtils.enableWiFi(context);
        }
        getRxBus().sendErrorEvent();
    }


    @Override
    public void onDeviceDisconnect() {
        // The disconnected event is not sent when the disconnect comes from a deferred discovery
        // request.
        if (shouldAttemptDiscoveryAfterDisconnect) {
            Timber.d("shouldAttemptDiscoveryAfterDisconnect is true, starting discovery");
            shouldAttemptDiscoveryAfterDisconnect = false; //reset flag
            wifiDirectConnector.startDiscovery();
        } else {
            Timber.d("Broadcasting we've disconnected");
            getRxBus().sendDisconnectedEvent(deviceModel);
        }
    }

    @Override
    public void onDeviceError(WifiP2pPeerConnector.WiFiDirectError wiFiDirectError) {
        Timber.wtf("onThisDeviceError() called with: wiFiDirectError = [" + wiFiDirectError.name() + "]  : " + (wiFiDirectError == WifiP2pPeerConnector.WiFiDirectError.DISCONNECT_FAILURE));
        // DISCONNECT_FAILURE is only logged; every other error sends an error event.
        if (wiFiDirectError == WifiP2pPeerConnector.WiFiDirectError.DISCONNECT_FAILURE) {
            //ignore
        } else {
            getRxBus().sendErrorEvent();
        }
    }

    public boolean isGroupOwner() {
        // WifiP2PManager.connect reads this only after isConnected returns true.
        return wifiDirectConnector.getConnectionInfo().isGroupOwner;
    }

    public String getIp() {
        // WifiP2PManager.connect calls this only after isConnected and isGroupOwner both return
        // true.
        return wifiDirectConnector.getConnectionInfo().groupOwnerAddress.getHostAddress();
    }

    /**
     * Called whenever our wifi connection toggles. (Wifi off/on)
     *
     * @param isEnabled true if wifi is connected
     */
    @Override
    public void onWiFiStateToggle(boolean isEnabled) {
        Timber.d("onWiFiStateToggle() called with: isEnabled = [" + isEnabled + "]");

        // A false value blocks later startDiscovery calls until wifi is reported enabled again.
        canStartDeviceDiscovery = isEnabled;

        if (canStartDeviceDiscovery) {
            startDiscovery();
        }
    }
}
