/*
 * Pairs the Wi-Fi screen's view callbacks with its presenter type, each bound to the other through
 * the base interfaces.
 */
package com.milavan.knight.client.ui.wifi;

import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.ui.BasePresenter;
import com.milavan.knight.client.ui.BaseView;

import java.util.ArrayList;

public interface WifiSelectorContract {

    interface View extends BaseView<Presenter> {
        /**
         * Gets the full parsed scan result, which replaces what the adapter showed before.
         */
        void setWifiList(ArrayList<BriefWifiInfo> briefWifiInfoList);

        void setActiveWiFiInfo(BriefWifiInfo activeWiFiInfo);

        void stopRefreshing();
    }

    /**
     * Adds nothing of its own; the takeView and dropView calls the activity makes are inherited.
     */
    interface Presenter extends BasePresenter<View> {

    }
}
