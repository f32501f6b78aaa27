/*
 * Controls the device's Wi-Fi through WifiManager: connecting to a given network, scanning, and
 * reporting the current SSID and IP. It also owns a WifiBroadcastReceiver whose events go to the
 * constructor's listener; setup and destroy register and remove it on the application context,
 * with isWifiBroadcastRegistered guarding both.
 */
package com.milavan.knight.client.network.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.milavan.knight.client.models.BriefWifiInfo;

import java.util.List;

import timber.log.Timber;

public class WifiConnector {
    /**
     * Snapshot of a connection; starts empty and is replaced only when connectToWifi finds the
     * requested network already connected.
     */
    private BriefWifiInfo briefWifiInfo = new BriefWifiInfo();

    private IntentFilter wifiIntentFilter;

    private Context context;
    private WifiBroadcastReceiver wifiBroadcastReceiver;
    private WifiManager wifiManager;

    private boolean isWifiBroadcastRegistered;


    public WifiConnector(Context context, WifiBroadcastReceiver.WifiBroadcastListener listener) {
        this.context = context;
        wifiIntentFilter = new IntentFilter();
        wifiIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        wifiIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        wifiBroadcastReceiver = new WifiBroadcastReceiver();
        wifiBroadcastReceiver.setOnWifiBroadcastListener(listener);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Strips surrounding double quotes only when both ends have one; a value quoted at one end
     * only is returned unchanged.
     */
    public static String unquoted(String value) {
        if (value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public boolean enableWifi() {
        return wifiManager.setWifiEnabled(true);
    }

    private String quoted(String value) {
        return "\"" + value + "\"";
    }

    public void connectToWifi(int securityType, String ssid, String password) {
        // WifiManager reports the SSID in double quotes, so it is compared below against the
        // quoted requested SSID; each getActiveConnection call reads the connection info anew.
        String workingSsid = getActiveConnection().getSSID();
        DetailedState currentState = WifiInfo.getDetailedStateOf(getActiveConnection().getSupplicantState());

        if (currentState == DetailedState.CONNECTED && workingSsid.equals(quoted(ssid))) {
            Timber.d("Already connected");
            wifiStateChanged(getActiveConnection(), DetailedState.CONNECTED);
        } else {
            // Gives the added network a higher priority than every configured one
            int highestPriority = 0;
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (WifiConfiguration config : configuredNetworks) {
                    if (config.priority > highestPriority) {
                        highestPriority = config.priority;
                    }
                }
            }
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = quoted(ssid);
            // With saved priorities 3 and 7 the new network gets 8; with no saved networks, or a
            // null list, it gets 1.
            wifiConfig.priority = highestPriority + 1;
            wifiConfig.status = WifiConfiguration.Status.ENABLED;

            // Security type 1 configures a WPA/WPA2 pre-shared key with TKIP and CCMP; every other
            // value configures an open network, matching getScanResultSecurity where 1 means PSK.
            if (securityType == 1) {
                wifiConfig.preSharedKey = quoted(password);
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            } else {
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            }
            Timber.d("Attempting new wifi connection, setting priority number to, connecting %s", wifiConfig.priority);

            int netId = wifiManager.addNetwork(wifiConfig);
            // addNetwork returns -1 on failure; the id of a saved configuration with the same
            // quoted SSID is then used, and netId stays -1 if none exists.
            if (netId == -1) {
                netId = getExistingNetworkId(wifiConfig.SSID);
            }
            Timber.d("Network id = %s", netId);
            // Disconnecting first and enabling with disableOthers set to true leaves the new
            // network as the only enabled candidate before reconnect.
            wifiManager.disconnect();
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
        }
    }

    public boolean startScan() {
        enableWifi();
        return wifiManager.startScan();
    }

    @SuppressLint("DefaultLocale")
    public String getActiveConnectionIp() {
        int ip = getActiveConnection().getIpAddress();
        // The address holds its first octet in the lowest byte, so bytes are read low to high:
        // 0x0101A8C0 gives 192.168.1.1.
        return String.format("%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
    }

    private WifiInfo getActiveConnection() {
        return wifiManager.getConnectionInfo();
    }

    public boolean isConnectedToWifi() {
        return wifiManager.getConnectionInfo().getNetworkId() != -1;
    }

    private int getExistingNetworkId(String SSID) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration existingConfig : configuredNetworks) {
                if (existingConfig.SSID.equals(SSID)) {
                    return existingConfig.networkId;
                }
            }
        }
        return -1;
    }

    /**
     * Maps capabilities to 2 for EAP, 1 for PSK, else 0; scanning from the array's end gives EAP
     * precedence over PSK, so "[WPA2-PSK-CCMP][ESS]" yields 1, and WEP and open networks both
     * yield 0.
     */
    public int getScanResultSecurity(ScanResult scanResult) {
        String cap = scanResult.capabilities;
        String[] securityModes = { "WEP", "PSK", "EAP" };
        for (int i = securityModes.length - 1; i >= 0; i--) {
            if (cap.contains(securityModes[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Registers the {@link WifiBroadcastReceiver}.
     */
    @Deprecated
    public void setup() {
        registerReceiver(context);
    }

    /**
     * Unregisters the {@link WifiBroadcastReceiver}.
     */
    @Deprecated
    public void destroy() {
        unregisterReceiver();
    }

    /**
     * Registers the {@link WifiBroadcastReceiver}.
     */
    private void registerReceiver(Context context) {
        // The flag keeps a second setup from registering the receiver twice.
        if (isWifiBroadcastRegistered == false) {
            context.getApplicationContext().registerReceiver(wifiBroadcastReceiver, wifiIntentFilter);
            isWifiBroadcastRegistered = true;
        }
    }

    /**
     * unregisters the {@link WifiBroadcastReceiver}.
     */
    private void unregisterReceiver()
    {
        // The flag stays true if unregistering throws IllegalArgumentException, which happens when
        // the system has no record of the receiver.
        if (context != null && wifiBroadcastReceiver != null && isWifiBroadcastRegistered) {
            try {
                context.getApplicationContext().unregisterReceiver(wifiBroadcastReceiver);
                isWifiBroadcastRegistered = false;
            } catch (IllegalArgumentException e) {
                Timber.d("Unable to unregister receiver");
            }
        }
    }

    public void disconnect() {
        wifiManager.disconnect();
    }

    private void wifiStateChanged(WifiInfo connectionInfo, DetailedState networkState) {
        briefWifiInfo = convertWifiInfo(connectionInfo, networkState);
    }

    private BriefWifiInfo convertWifiInfo(WifiInfo connectionInfo, DetailedState networkState) {
        BriefWifiInfo convertedConnectionInfo = new BriefWifiInfo();
        convertedConnectionInfo.setNetId(connectionInfo.getNetworkId());
        convertedConnectionInfo.setState(networkState);
        convertedConnectionInfo.setSsid(getSSID(connectionInfo));
        // Signal strength is stored as a level from 0 to 99, not the raw value, and the security
        // type is recorded as 1 whatever the network uses.
        convertedConnectionInfo.setRssi(WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 100));
        convertedConnectionInfo.setSecurityType(1);
        return convertedConnectionInfo;
    }

    private String getSSID(WifiInfo connectionInfo) {
        try {
            // Removes the first and last characters without checking they are quotes; an SSID of
            // length 0 or 1 makes substring throw and is returned unchanged.
            return connectionInfo.getSSID().substring(1, connectionInfo.getSSID().length() - 1);
        } catch (IndexOutOfBoundsException e) {
            // SSID too short to strip the quotes, return it as is
            return connectionInfo.getSSID();
        }
    }

    public String getSsid() {
        // Returns an empty string unless the supplicant has finished associating.
        if (wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
            return unquoted(wifiManager.getConnectionInfo().getSSID());
        }
        return "";
    }

    public BriefWifiInfo getBriefWifiInfo() {
        return briefWifiInfo;
    }
}
