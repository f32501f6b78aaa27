/*
 * Turns three Wi-Fi system broadcasts into calls on one listener: network state changes report the
 * detailed state, RSSI changes report the raw signal value, and scan-result broadcasts report that
 * results can be read. The listener is set through setOnWifiBroadcastListener and must be set
 * before the receiver gets any of these broadcasts, since onReceive calls it without a null check.
 */
package com.milavan.knight.client.network.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import timber.log.Timber;

public class WifiBroadcastReceiver extends BroadcastReceiver {

    private WifiBroadcastListener wifiBroadcastListener;

    public interface WifiBroadcastListener {
        void onRssiChanged(int rssi);
        void onStateUpdate(NetworkInfo.DetailedState state);
        /**
         * Called whenever the scan results broadcast is received, whether or not the results
         * were updated. Call {@link WifiManager#getScanResults()} here to check for results.
         **/
        void onScanResultsAvailable();
    }

    public void setOnWifiBroadcastListener(WifiBroadcastListener listener) {
        wifiBroadcastListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with no action, or with an action other than the three handled ones, are
        // ignored.
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    wifiBroadcastListener.onStateUpdate(networkInfo.getDetailedState());
                    break;
                case WifiManager.RSSI_CHANGED_ACTION:
                    // A missing RSSI extra yields -1; the log shows the value scaled to a level
                    // from 0 to 99, while the listener gets the raw value.
                    int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -1);
                    Timber.d("WiFi rssi update " + WifiManager.calculateSignalLevel(rssi, 100));
                    wifiBroadcastListener.onRssiChanged(rssi);
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    boolean isSuccess = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                    if (!isSuccess) {
                        Timber.wtf("Failed to obtain scan results");
                    }
                    wifiBroadcastListener.onScanResultsAvailable();
                    break;
            }
        }
    }
}
