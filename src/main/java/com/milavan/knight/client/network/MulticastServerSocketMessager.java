/*
 * Handles multicast socket events. A message is cast to JSONObject, and its "message", "wifiIp"
 * and "port" fields are read. A missing or mistyped field raises JSONException, whose stack trace
 * is printed.
 */
package com.milavan.knight.client.network;

import java.net.SocketAddress;

import org.json.JSONException;
import org.json.JSONObject;

import jalrorio.MulticastSocketEventListener;

public class MulticastServerSocketMessager implements MulticastSocketEventListener {
    private static final String TAG = "MulticastServerSocketMessager";

    @Override
    public void onSocketMessage(SocketAddress socketAddress, Object message) {
        try {
            // A message that is not a JSONObject throws ClassCastException, which this catch does
            // not handle.
            JSONObject jsonObject = (JSONObject) message;
            String signature = jsonObject.getString("message");
            String wifiIp = jsonObject.getString("wifiIp");
            int port = jsonObject.getInt("port");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSocketConnect(SocketAddress socketAddress) {

    }

    @Override
    public void onSocketDisconnect(SocketAddress socketAddress, Exception dueTo) {

    }
}
