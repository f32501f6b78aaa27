/*
 * Holds a summary of one Wi-Fi connection and builds it from a JSON object. fromJson starts from
 * the field defaults and replaces state only when the JSON has a state key. It always calls the
 * other setters with whatever JsonUtils reads for their keys, so those defaults are overwritten.
 * Lombok @Data supplies the accessors and value equality.
 */
package com.milavan.knight.client.models;

import android.net.NetworkInfo;

import com.milavan.knight.client.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

import lombok.Data;

@Data
public class BriefWifiInfo implements Serializable {
    private NetworkInfo.DetailedState state = NetworkInfo.DetailedState.DISCONNECTED;
    private int securityType = 1;
    private String ssid = "\"<unknown ssid>\"";
    private int rssi = -1;
    private String ip = "0.0.0.0";
    private boolean untrusted;
    private int netId;

    public static BriefWifiInfo fromJson(JSONObject dataObject) {
        BriefWifiInfo briefWifiInfo = new BriefWifiInfo();
        if (dataObject.has("state"))
            briefWifiInfo.setState(NetworkInfo.DetailedState.valueOf(JsonUtils.getString(dataObject, "state")));
        briefWifiInfo.setRssi(JsonUtils.getInt(dataObject, "rssi"));
        briefWifiInfo.setSsid(JsonUtils.getString(dataObject, "ssid"));
        briefWifiInfo.setNetId(JsonUtils.getInt(dataObject, "network_id"));
        briefWifiInfo.setIp(JsonUtils.getString(dataObject, "ip"));
        briefWifiInfo.setSecurityType(JsonUtils.getInt(dataObject, "security_type"));
        briefWifiInfo.setUntrusted(JsonUtils.getBool(dataObject, "untrusted"));
        return briefWifiInfo;
    }
}
