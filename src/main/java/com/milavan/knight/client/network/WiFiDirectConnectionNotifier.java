/*
 * Tells a listener when Wi-Fi is turned off or Wi-Fi P2P becomes enabled, using a broadcast
 * receiver on the given Context. start registers the inner receiver for Wi-Fi state and P2P state
 * broadcasts. stop unregisters it only while the outer isReceiverRegistered flag is set. onReceive
 * calls onWiFiStateToggle(false) only for the Wi-Fi disabled state and onWiFiStateToggle(true)
 * only for P2P enabled; other states are ignored.
 */
package com.milavan.knight.client.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;

public class WiFiDirectConnectionNotifier
{

    private final WiFiBroadcastReceiver wifiBroadcastReceiver;
    /**
     * Shared with the inner receiver. It lets stop run twice, or before start, without
     * unregisterReceiver throwing IllegalArgumentException.
     */
    private boolean isReceiverRegistered = false;

    public WiFiDirectConnectionNotifier(Context ctx, WiFiDirectConnectionListener wiFiDirectConnectionListener)
    {
        wifiBroadcastReceiver = new WiFiBroadcastReceiver(ctx, wiFiDirectConnectionListener);
    }

    public void start()
    {
        wifiBroadcastReceiver.register();
    }

    public void stop()
    {
        wifiBroadcastReceiver.unregister();
    }

    private class WiFiBroadcastReceiver extends BroadcastReceiver
    {
        private final Context context;
        private final WiFiDirectConnectionListener listener;
        private final IntentFilter intentFilter;

        private WiFiBroadcastReceiver(Context ctx, WiFiDirectConnectionListener listener)
        {
            this.context = ctx;
            this.listener = listener;

            intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        }

        private void register()
        {
            this.context.registerReceiver(this, intentFilter);
            isReceiverRegistered = true;
        }

        private void unregister()
        {
            if (isReceiverRegistered)
            {
                this.context.unregisterReceiver(this);
                isReceiverRegistered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // The null check is needed only here; the P2P branch calls equals on the constant, so
            // a null action falls through safely.
            if (action != null && action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
            {
                // A missing extra defaults to WIFI_STATE_UNKNOWN, which matches no branch.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (state == WifiManager.WIFI_STATE_DISABLED)
                {
                    // DISABLED Wi-Fi
                    listener.onWiFiStateToggle(false);
                }
            }
            //check on P2P state changed
            else if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action))
            {
                // A missing extra gives -1, which is not WIFI_P2P_STATE_ENABLED, so nothing is
                // reported.
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
                if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED)
                {
                    // ENABLED Wi-Fi P2P
                    listener.onWiFiStateToggle(true);
                }
            }
        }
    }

    public interface WiFiDirectConnectionListener
    {
        void onWiFiStateToggle(boolean isEnabled);
    }
}
