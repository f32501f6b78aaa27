/*
 * Static Wi-Fi helpers, each looking up the WifiManager from the application context. They check
 * and switch the Wi-Fi radio, format the current IP, read a signal level and ping a host.
 */
package com.milavan.knight.client.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.CheckResult;

import timber.log.Timber;

public final class WifiUtils {
    private static final String TAG = "WifiUtils";

    private WifiUtils() { }

    // Wi-Fi stuff
    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWiFiEnabled(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager.isWifiEnabled();
    }

    @CheckResult
    public static boolean enableWiFi(Context context) {
        Timber.d("Wifi enabled");
        WifiManager wifiManager = getWifiManager(context);
        // Returns setWifiEnabled's result; @CheckResult makes lint flag callers that ignore it.
        return wifiManager.setWifiEnabled(true);
    }

    public static boolean disableWiFi(Context context) {
        Timber.d("Wifi disabled");
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager.setWifiEnabled(false);
    }

    public static String getIpAddress(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return String.format("%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));
    }

    @Deprecated
    public static int getWiFiRssi(Context context) {
        // Signal level on a scale of 0 to 9
        WifiInfo wifiInfo = getWifiManager(context).getConnectionInfo();
        // With 10 levels, calculateSignalLevel maps the RSSI to 0–9; -1 means no connection info
        // was available.
        if (wifiInfo != null)
            return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 10);

        return -1;
    }

    public static Boolean isOnline(String ip) {
        try {
            // Runs the system ping once; exit code 0 means a reply came back. waitFor blocks the
            // calling thread until ping exits.
            Process ping = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", ip});
            int exitCode = ping.waitFor();
            return (exitCode == 0);
        } catch (Exception e) {
            // Any failure, including interruption, is logged and reported as offline.
            Timber.e(e);
            return false;
        }
    }
}
