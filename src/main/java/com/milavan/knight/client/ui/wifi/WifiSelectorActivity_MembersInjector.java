package com.milavan.knight.client.ui.wifi;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.rx.RxBus;

import dagger.MembersInjector;

public final class WifiSelectorActivity_MembersInjector implements MembersInjector<WifiSelectorActivity> {
  public static void injectDeviceConnector(WifiSelectorActivity instance, DeviceConnector deviceConnector) {
    instance.deviceConnector = deviceConnector;
  }

  public static void injectRxBus(WifiSelectorActivity instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectPresenter(WifiSelectorActivity instance,
      WifiSelectorContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
