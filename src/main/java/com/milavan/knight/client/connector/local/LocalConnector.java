/*
 * Tracks a device reached over an existing wifi network and runs network service discovery through
 * an NsdHelper, reporting state on the connector's bus. start gives the helper the bus only when a
 * wifi signal reading exists. startDiscovery and stopDiscovery call the helper, then post
 * ConnectionEvent 3 or 4. connect does no network work: it stores the device, marks it connected
 * and sends a connected event, which LocalManager turns into a socket session.
 */
package com.milavan.knight.client.connector.local;

import android.content.Context;

import com.milavan.knight.client.connector.AbstractConnector;
import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.network.WifiUtils;
import com.milavan.knight.client.network.nsd.NsdHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class LocalConnector extends AbstractConnector {


    private final NsdHelper nsdHelper;
    private DeviceModel deviceModel;//hold ref to device that we're attempting connection
    private boolean isConnected;

    @Inject
    LocalConnector(Context context) {
        super(context);
        this.nsdHelper = new NsdHelper(context);
    }

    public void start() {
        int rssi = WifiUtils.getWiFiRssi(context);
        // A reading of -1 is treated as not being on wifi, so the helper is not given the bus.
        if (rssi != -1) {
            nsdHelper.setRxEventBus(getRxBus());
        } else {
            Timber.w("Unable to start local discovery(onvif/multicast) as we are not connected to wifi");
        }
    }

    public void startDiscovery() {
        nsdHelper.discoverServices();
        getRxBus().post(new ConnectionEvent(3));
    }

    public void stopDiscovery() {
        Timber.d("requesting to stop discovery");
        nsdHelper.stopDiscovery();
        getRxBus().post(new ConnectionEvent(4));
    }

    public void connect(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
        isConnected = true;
        getRxBus().sendConnectedEvent(deviceModel);
    }

    public void disconnect(DeviceModel model) {
        // The argument is ignored, and state is cleared only while a device is held, so repeated
        // calls change nothing.
        if (this.deviceModel != null) {
            this.deviceModel = null;
            isConnected = false;
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isDiscovering() {
        return nsdHelper.isDiscovering();
    }
}
