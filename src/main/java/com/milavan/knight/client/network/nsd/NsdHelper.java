/*
 * Finds camera services of type _knight._tcp on the local network and turns them into DeviceModel
 * entries posted on an RxBus. discoverServices restarts discovery with a fresh listener and
 * NsdResolver; found services whose names contain, but differ from, this device's service name are
 * queued for resolution, and each resolved one comes back through onServiceFound here. Reachable
 * addresses other than the phone's own become LOCAL connections, merged by name into modelList,
 * and the whole list is posted after each addition. setRxEventBus must be called before discovery,
 * since the callbacks post to the bus.
 */
package com.milavan.knight.client.network.nsd;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.events.DiscoveryEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.ConnectionInfo;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.network.WifiUtils;
import com.milavan.knight.client.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class NsdHelper implements NsdResolver.NsdResolutionListener {

    private Context context;
    private NsdManager nsdManager;
    private NsdManager.DiscoveryListener discoveryListener;
    /**
     * Default name used to tell this device's own service apart; NsdRegistrationListener replaces
     * it with the name actually registered.
     */
    String serviceName = "KnightNsdService";
    boolean isRegistered;
    private boolean isDiscovering;
    private RxBus rxBus;
    private NsdResolver nsdResolver;
    /**
     * Neither discoverServices nor stopDiscovery clears this list, so devices from earlier runs
     * stay in every posted DiscoveryEvent.
     */
    private List<DeviceModel> modelList = new ArrayList<>();

    public NsdHelper(Context context) {
        this.context = context;
        nsdManager = (NsdManager)context.getSystemService(Context.NSD_SERVICE);
    }

    private void initializeDiscoveryListener() {
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override public void onDiscoveryStarted(String regType) {
                Timber.d("Service discovery started");
                // Code 3 marks discovery started and 4 stopped; isDiscovering follows these
                // callbacks, not the discoverServices and stopDiscovery calls.
                rxBus.post(new ConnectionEvent(3));
                isDiscovering = true;
            }

            @Override public void onServiceFound(NsdServiceInfo service) {
                // Guards against callbacks arriving after stopDiscovery has dropped the resolver.
                if (nsdResolver == null) {
                    Timber.e("NSD should not be searching for services if the resolver is not ready");
                    return;
                }
                Timber.d("Service discovery success: %s", service);
                String serviceType = service.getServiceType();
                // The type is accepted both with and without the trailing dot.
                if (serviceType.equals("_knight._tcp") || serviceType.equals("_knight._tcp.")) {
                    if (service.getServiceName().equals(serviceName)) {
                        Timber.d("Same machine: %s", serviceName);
                    } else if (service.getServiceName().contains(serviceName)) {
                        Timber.d("different machines. ("
                                + service.getServiceName()
                                + "-"
                                + serviceName
                                + ")");
                        if (nsdResolver != null) nsdResolver.resolveService(service);
                    }
                } else {
                    Timber.d("Unknown Service Type: %s", service.getServiceType());
                }
            }

            @Override public void onServiceLost(NsdServiceInfo service) {
                // When the network service is no longer available.
                // TODO: This camera should disappear.
                Timber.e("service lost %s but for now we've put in a hack where cameras don't disappear even if they is gone.", service);
            }

            @Override public void onDiscoveryStopped(String serviceType) {
                isDiscovering = false;
                rxBus.post(new ConnectionEvent(4));
                Timber.d("Discovery stopped: %s", serviceType);
            }

            @Override public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Timber.e("Discovery failed: Error code:%s", errorCode);
                // NsdManager has dropped this listener, so stopDiscovery must not stop it.
                if (discoveryListener == this) discoveryListener = null;
            }

            @Override public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Timber.e("Discovery failed: Error code:%s", errorCode);
            }
        };
    }

    /**
     * Discovering clients in same network.
     */
    public void discoverServices() {

        // Stopping first leaves only one active listener, and a fresh listener is built because
        // NsdManager rejects one already in use.
        stopDiscovery();

        // A new resolver starts with an empty queue, so services queued in an earlier run are not
        // resolved.
        nsdResolver = new NsdResolver(nsdManager, this);

        initializeDiscoveryListener();

        nsdManager.discoverServices("_knight._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    /**
     * Stop NSDS discovery.
     */
    public void stopDiscovery() {
        if (discoveryListener != null) {
            // nsdResolver is set together with discoveryListener in discoverServices, so it is
            // non-null here.
            nsdResolver.destroy();
            nsdResolver = null;
            nsdManager.stopServiceDiscovery(discoveryListener);
            discoveryListener = null;
        }
    }

    public boolean isDiscovering() {
        return isDiscovering;
    }

    /**
     * Sets the bus that NSD events are posted to.
     *
     * @param rxBus Instance of EventBus.
     */
    public void setRxEventBus(RxBus rxBus) {
        this.rxBus = rxBus;
    }

    @Override public void onServiceFound(NsdServiceInfo serviceInfo) {
        String serviceName = serviceInfo.getServiceName();
        String deviceIpAddress = serviceInfo.getHost().getHostAddress();
        int deviceTcpPort = serviceInfo.getPort();
        if (this.serviceName.equals(serviceName)) {
            Timber.d("Same IP");
        } else {
            boolean containsInList = false;
            ConnectionInfo connectionInfo;
            // The display name is the text between the first and second colon, so "x:Cam1" gives
            // "Cam1"; a name with no colon throws ArrayIndexOutOfBoundsException.
            String name = serviceName.split(":")[1];
            boolean isDeviceReachable = WifiUtils.isOnline(deviceIpAddress);
            // The phone's own address is excluded so it is not listed as a camera.
            boolean isIpFound = deviceIpAddress.equals(WifiUtils.getIpAddress(context));

            if (isDeviceReachable && !isIpFound) {
                connectionInfo = new ConnectionInfo.Builder().setIpAddress(deviceIpAddress)
                        .setPort(deviceTcpPort)
                        .setCameraMode(CameraMode.LOCAL)
                        .build();
                // Services sharing a name merge into one DeviceModel; the last one resolved gives
                // its LOCAL connection.
                for (DeviceModel myModel : modelList) {
                    if (myModel.getName().equals(name)) {
                        containsInList = true;
                        myModel.addConnection(connectionInfo);
                        break;
                    }
                }
                if (!containsInList) {
                    DeviceModel deviceModel = new DeviceModel(name, connectionInfo);
                    modelList.add(deviceModel);
                }
                // Each post carries the full accumulated list rather than only the new device.
                rxBus.post(new DiscoveryEvent(modelList, CameraMode.LOCAL));
                Timber.d("onServiceResolved: " + name + " is pingable");
            } else {

                Timber.d("onServiceResolved: "
                        + name
                        + " unable to resolve. pingable="
                        + isDeviceReachable
                        + ", isSelfIp="
                        + isIpFound);
                // Called while the resolver still counts as busy, so the service joins the back of
                // its queue and is tried again after those already waiting.
                if (nsdResolver != null) nsdResolver.resolveService(serviceInfo);
            }
        }
    }
}
