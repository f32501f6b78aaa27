/*
 * Static helpers that cannot be instantiated. getLocalIPAddress walks every interface and each of
 * its addresses, and hands the raw bytes of the first match to getDottedDecimalIP for formatting.
 */
package com.milavan.knight.client.network;

import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class WDUtils
{
    private WDUtils() { }

    /**
     * Looks up the IPv4 address of the first network interface
     * whose name contains "p2p".
     *
     * @return ipv4 address of the p2p interface, or null if none is found
     */
    public static String getLocalIPAddress()
    {
        try
        {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements())
            {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements())
                {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    // The name test runs for each address, so an interface with only IPv6
                    // addresses is passed over. matches must fit the whole name, hence the .* on
                    // each side.
                    if (networkInterface.getName().matches(".*p2p.*") && inetAddress instanceof Inet4Address)
                        return getDottedDecimalIP(inetAddress.getAddress());
                }
            }
        }
        catch (SocketException | NullPointerException e)
        {
            // On a SocketException or NullPointerException during the scan, the error is logged
            // and null is returned.
            Log.e("NetworkAddressFactory", "getLocalIPAddress()", e);
        }

        return null;
    }

    private static String getDottedDecimalIP(byte[] ipAddr)
    {
        String ipAddrStr = "";
        for (int i = 0; i < ipAddr.length; i++)
        {
            if (i > 0) ipAddrStr += ".";
            ipAddrStr += ipAddr[i] &0xFF;
        }
        return ipAddrStr;
    }
}
