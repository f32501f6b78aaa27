/*
 * Turns device replies into calls on the Wi-Fi screen. commandReceived switches on the command: a
 * WIFI_SCAN reply becomes a list of BriefWifiInfo for the view and ends the refresh spinner, a
 * WIFI_GET_INFO reply becomes the active-network record, and any other command is ignored.
 */
package com.milavan.knight.client.ui.wifi;

import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.AbstractPresenter;
import com.milavan.knight.client.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiSelectorPresenter extends AbstractPresenter<WifiSelectorContract.View> implements WifiSelectorContract.Presenter {

    /**
     * Package-private, so the module in this package builds it; note the superclass takes the bus
     * first and the scheduler second.
     */
    WifiSelectorPresenter(BaseSchedulerProvider schedulerProvider, RxBus rxBus) {
        super(rxBus, schedulerProvider);
    }

    @Override
    public void commandReceived(MessageEvent event) {
        JSONObject body = event.getBody();
        switch (event.getCommand()) {
            case WIFI_SCAN: {
                JSONArray wifiArray = JsonUtils.getArray(body, "data");
                ArrayList<BriefWifiInfo> briefWifiInfoList = new ArrayList<>();
                // Builds one BriefWifiInfo per element of the "data" array, in array order.
                // Example: a 3-element array gives a 3-entry list in the same order.
                for (int i = 0; i < wifiArray.length(); ++i) {
                    briefWifiInfoList.add(BriefWifiInfo.fromJson(JsonUtils.getJSONObjectInArray(wifiArray, i)));
                }
                // The list is set before stopRefreshing, so the spinner stops only once the new
                // rows are in the adapter.
                view.setWifiList(briefWifiInfoList);
                view.stopRefreshing();
                break;
            }
            case WIFI_GET_INFO: {
                // The whole body is parsed as the active network, not a nested field.
                BriefWifiInfo activeWiFiInfo = BriefWifiInfo.fromJson(body);
                view.setActiveWiFiInfo(activeWiFiInfo);
                break;
            }
            default: {
                break;
            }
        }
    }
}
