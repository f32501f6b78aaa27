// Stand-in for the wifidirectlib library (WifiP2pPeerConnector): no package registry serves it, so only the members the app calls are here, working through Android's WifiP2pManager.
package wifidirectlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import com.milavan.knight.client.models.ConnectionInfo;

import timber.log.Timber;

/**
 * Finds Wi-Fi Direct peers and joins one, reporting to a listener. Peers, discovery state and the
 * group come from the system's Wi-Fi Direct broadcasts; a group counts as connected once it is
 * formed.
 */
public class WifiP2pPeerConnector {

    public interface WiFiDirectConnectorListener {
        void onDiscoveryToggle(boolean isDiscoveryEnabled);

        void onDevicesFound(WifiP2pDeviceList devices);

        void onDeviceConnect(WifiP2pInfo wifiP2pInfo);

        void onDeviceConnectFailure();

        void onDeviceDisconnect();

        void onDeviceError(WiFiDirectError wiFiDirectError);
    }

    public enum WiFiDirectError {
        DISCOVERY_FAILURE, DISCONNECT_FAILURE
    }

    private final Context context;
    private final WiFiDirectConnectorListener listener;
    private final WifiP2pManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WifiP2pManager.Channel channel;
    private boolean isReceiverRegistered;

    private boolean discoveringWhenDisconnected = true;
    private int groupOwnerIntent = -1;
    private int connectTimeout;

    private boolean isDiscovering;
    private boolean isConnected;
    private boolean isAttemptingConnection;
    private WifiP2pInfo connectionInfo;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                WifiP2pDeviceList devices = intent.getParcelableExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST);
                if (devices != null) {
                    listener.onDevicesFound(devices);
                } else {
                    manager.requestPeers(channel, listener::onDevicesFound);
                }
            } else if (WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED);
                isDiscovering = state == WifiP2pManager.WIFI_P2P_DISCOVERY_STARTED;
                listener.onDiscoveryToggle(isDiscovering);
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                WifiP2pInfo info = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                if (info != null) {
                    onConnectionInfo(info);
                } else {
                    manager.requestConnectionInfo(channel, WifiP2pPeerConnector.this::onConnectionInfo);
                }
            }
        }
    };

    public WifiP2pPeerConnector(Context context, WiFiDirectConnectorListener listener) {
        this.context = context;
        this.listener = listener;
        this.manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
    }

    public void setDiscoveringWhenDisconnected(boolean discoveringWhenDisconnected) {
        this.discoveringWhenDisconnected = discoveringWhenDisconnected;
    }

    /**
     * 0 (lowest) to 15 (highest) wish to become group owner; -1 leaves it to the system.
     */
    public void setGroupOwnerIntent(int groupOwnerIntent) {
        this.groupOwnerIntent = groupOwnerIntent;
    }

    /**
     * Seconds a connection attempt may take before it is reported as failed; 0 waits forever.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Opens the Wi-Fi Direct channel and listens to its broadcasts. Further calls do nothing.
     */
    public void start() {
        if (channel == null) {
            channel = manager.initialize(context, Looper.getMainLooper(), null);
        }
        if (!isReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
            context.registerReceiver(receiver, intentFilter);
            isReceiverRegistered = true;
        }
    }

    public void startDiscovery() {
        isDiscovering = true;
        manager.discoverPeers(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                Timber.d("Peer discovery started");
            }

            @Override
            public void onFailure(int reason) {
                Timber.e("Peer discovery failed: %d", reason);
                isDiscovering = false;
                listener.onDeviceError(WiFiDirectError.DISCOVERY_FAILURE);
            }
        });
    }

    /**
     * Only a running discovery is stopped.
     */
    public void stopDiscovery() {
        if (!isDiscovering) {
            return;
        }
        isDiscovering = false;
        manager.stopPeerDiscovery(channel, null);
        listener.onDiscoveryToggle(false);
    }

    /**
     * The connection's IP field holds the peer's MAC address. The attempt fails when the system
     * refuses it, or when no group has formed within the connect timeout.
     */
    public void connectToDevice(ConnectionInfo connectionInfo) {
        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = connectionInfo.getIpAddress();
        config.wps.setup = WpsInfo.PBC;
        config.groupOwnerIntent = groupOwnerIntent;
        isAttemptingConnection = true;
        manager.connect(channel, config, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                Timber.d("Connection to %s requested", config.deviceAddress);
                if (connectTimeout > 0) {
                    handler.postDelayed(() -> {
                        if (isAttemptingConnection && !isConnected) {
                            isAttemptingConnection = false;
                            listener.onDeviceConnectFailure();
                        }
                    }, connectTimeout * 1000L);
                }
            }

            @Override
            public void onFailure(int reason) {
                Timber.e("Connection to %s failed: %d", config.deviceAddress, reason);
                isAttemptingConnection = false;
                listener.onDeviceConnectFailure();
            }
        });
    }

    /**
     * Removes the group; the connection broadcast then reports the disconnect.
     */
    public void disconnect() {
        isAttemptingConnection = false;
        manager.removeGroup(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                Timber.d("Group removed");
            }

            @Override
            public void onFailure(int reason) {
                Timber.e("Group removal failed: %d", reason);
                listener.onDeviceError(WiFiDirectError.DISCONNECT_FAILURE);
            }
        });
    }

    private void onConnectionInfo(WifiP2pInfo info) {
        if (info.groupFormed) {
            connectionInfo = info;
            isAttemptingConnection = false;
            if (!isConnected) {
                isConnected = true;
                listener.onDeviceConnect(info);
            }
        } else if (isConnected) {
            isConnected = false;
            connectionInfo = null;
            listener.onDeviceDisconnect();
            if (discoveringWhenDisconnected) {
                startDiscovery();
            }
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isAttemptingConnection() {
        return isAttemptingConnection;
    }

    public boolean isDiscovering() {
        return isDiscovering;
    }

    /**
     * The formed group's info; null while not connected.
     */
    public WifiP2pInfo getConnectionInfo() {
        return connectionInfo;
    }
}
